/*
 * Shows a bottom-anchored dialog for rating one poster and sends the chosen star value to the
 * server through Retrofit. The constructor only stores the poster id, title, context and activity.
 * show must then be called with an OnSend listener, which is kept in a field for the asynchronous
 * callbacks. Pressing send reads the login state and credentials from PrefManager. A logged-in
 * user's rating is posted with addPosterRate; otherwise the dialog closes and LoginActivity opens.
 * The outcome is reported through OnSend.Send with the server's rate value, or through
 * OnSend.Error.
 */
package ir.solvonix.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;

import es.dmoral.toasty.Toasty;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.ApiResponse;
import ir.solvonix.ui.activities.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateDialog {
    /**
     * Poster id sent with every rating request from this dialog.
     */
    int posterid;
    /**
     * Set on each show call and read by the network callbacks, so a later show replaces the
     * listener for requests still in flight.
     */
    OnSend listener;
    Activity activity;
    Context context;
    String title;
    public RateDialog(Activity activity, String title, Context context , int posterid) {
        this.posterid = posterid;
        this.context = context;
        this.activity = activity;
        this.title = title;
    }

    public void show(OnSend listener) {
        this.listener = listener;
        final Dialog rateDialog = new Dialog(context,R.style.dialogman);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);
        // With the transparent background, full width, wrap-content height and bottom gravity, the
        // dialog sits as a sheet across the bottom of the screen.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        rateDialog.setContentView(R.layout.dialog_rate);

        final AppCompatRatingBar AppCompatRatingBar_dialog_rating_app = rateDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        Button buttun_send = rateDialog.findViewById(R.id.buttun_send);
        Button button_cancel = rateDialog.findViewById(R.id.button_cancel);
        TextView text_view_rate_title = rateDialog.findViewById(R.id.text_view_rate_title);
        text_view_rate_title.setText(title);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        buttun_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefManager prf = new PrefManager(context);

                // Login state is stored as the string "TRUE"; any other value sends the user to
                // log in instead.
                if (prf.getString("LOGGED").toString().equals("TRUE")) {

                    // Assumes ID_USER holds a decimal integer whenever LOGGED is "TRUE"; it is
                    // turned back into a string for the request.
                    Integer userId = Integer.parseInt(prf.getString("ID_USER"));
                    String token = prf.getString("TOKEN_USER");

                    // getRating returns a float, for example 3.5 for three and a half stars, and
                    // it is posted as-is with the poster id.
                    Call<ApiResponse> submitRate = apiClient.getClient().create(apiRest.class).addPosterRate(userId + "", token, posterid, AppCompatRatingBar_dialog_rating_app.getRating());
                    submitRate.enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                            // An HTTP error status calls neither listener method, but the dialog
                            // still closes below.
                            if (response.isSuccessful()) {

                                if (response.body().getCode() == 200) {
                                    Toasty.success(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    // Send fires only if the first returned value is named "rate":
                                    // values [{name "rate", value "4.2"}] pass "4.2", while an
                                    // empty list or another name shows only the success toast.
                                    if (response.body().getValues().size() > 0) {
                                        if (response.body().getValues().get(0).getName().equals("rate")) {
                                            listener.Send(response.body().getValues().get(0).getValue());
                                        }
                                    }

                                } else {
                                    listener.Error();
                                    Toasty.error(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }


                            // Dismissed after every HTTP response, successful or not.
                            rateDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // A network failure reports Error without showing a toast.
                            listener.Error();
                            rateDialog.dismiss();
                        }
                    });
                } else {
                    rateDialog.dismiss();
                    Intent i = new Intent(context,LoginActivity.class);
                    context.startActivity(i);
                    activity.overridePendingTransition(R.anim.enter,R.anim.exit);
                }
            }
        });
        rateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for every key, so the dialog consumes all key events; only back
                // dismisses it.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                } else {
                    rateDialog.dismiss();
                }
                return true;
            }
        });
        rateDialog.show();
    }


    /**
     * Callback for the outcome of a submitted rating; Send receives the server's rate value as a
     * string.
     */
    public interface OnSend{
        void Send(String rate);
        void Error();

    }

}
