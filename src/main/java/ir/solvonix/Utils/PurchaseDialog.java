/*
 * Asks the server for the current user's subscription state and caches it in preferences.
 * `checkAccount` sends the app's version code and the stored user id in an asynchronous `check`
 * call. On a successful response, it copies the non-null "SUBSCRIBED" and "SUBSCRIBED_DAYS" values
 * into `PrefManager`. `Loading` separately builds and shows a progress dialog kept in
 * `processdialog`.
 */
package ir.solvonix.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseDialog {
    Context context;
    Activity activity;
    SweetAlertDialog processdialog;
    /**
     * Created in `checkAccount` and used again inside the asynchronous callback.
     */
    PrefManager prf;
    public PurchaseDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    private void Loading() {
        processdialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        processdialog.setTitle("در حال دریافت اطلاعات کاربر");
        processdialog.setContentText("در حال دریافت اطلاعات کاربر");
        processdialog.show();
    }

    public void checkAccount() {
        prf=new PrefManager(context);

        // Stays -1 if the package lookup fails, and the request is still sent with that value.
        Integer versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The stored `ID_USER` must be a decimal integer string, or `parseInt` throws
        // `NumberFormatException` before any request is made.
        int ID_USER = Integer.parseInt(prf.getString("ID_USER"));
        apiRest rest = apiClient.getClient().create(apiRest.class);
        // `enqueue` returns at once; the callbacks run later, after the response or failure
        // arrives.
        rest.check(versionCode, ID_USER).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    // Other names are ignored, and null values leave the stored preference as it
                    // was; if a name repeats, the last non-null value is the one kept.
                    for (int i = 0; i < response.body().getValues().size(); i++) {
                        if (response.body().getValues().get(i).getName().equals("SUBSCRIBED")) {
                            if (response.body().getValues().get(i).getValue()!=null){
                                prf.setString("SUBSCRIBED",response.body().getValues().get(i).getValue());
                            }
                        }
                        if (response.body().getValues().get(i).getName().equals("SUBSCRIBED_DAYS")) {
                            if (response.body().getValues().get(i).getValue()!=null){
                                prf.setString("SUBSCRIBED_DAYS",response.body().getValues().get(i).getValue());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }
}
