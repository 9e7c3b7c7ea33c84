package ir.solvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ir.solvonix.BuildConfig;
import ir.solvonix.Provider.PrefManager;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.ApiResponse;
import ir.solvonix.entity.ApiValue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. Stores the app settings the server returns (ad types, ad unit ids, native ad lines)
 * with PrefManager, with the account state of a logged-in user, then opens SearchActivity.
 */
public class SplashActivity extends AppCompatActivity {
    PrefManager prf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prf = new PrefManager(getApplicationContext());
        // An empty ID_USER means no user, sent as 0.
        int idUser = prf.getString("ID_USER").equals("") ? 0 : Integer.parseInt(prf.getString("ID_USER"));
        apiClient.getClient().create(apiRest.class).check(BuildConfig.VERSION_CODE, idUser).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getValues() != null) {
                    for (ApiValue value : response.body().getValues()) {
                        if (value.getName() != null && value.getValue() != null) {
                            prf.setString(value.getName(), value.getValue());
                        }
                    }
                }
                openSearch();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Without the settings the app still opens; the screens keep their defaults.
                openSearch();
            }
        });
    }

    private void openSearch() {
        // No answer on the first start leaves ADMIN_NATIVE_TYPE absent, and the screens parse the
        // absent ADMIN_NATIVE_LINES unless it is "FALSE": store that, the screens' no-native-ads value.
        if (prf.getString("ADMIN_NATIVE_TYPE").equals("")) prf.setString("ADMIN_NATIVE_TYPE", "FALSE");
        startActivity(new Intent(this, SearchActivity.class));
        finish();
    }
}
