/*
 * Reads a trimmed name and an untrimmed password and rejects empty ones locally. Otherwise it
 * sends them with the Retrofit login call. On an accepted answer, the response values are scanned
 * for id and token, written to PrefManager, and PurchaseDialog.checkAccount is started before the
 * screen finishes. The button is disabled while the request is pending and re-enabled in both
 * callbacks, so the user cannot start a second request by tapping again.
 */
package ir.solvonix.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.Utils.PurchaseDialog;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.ApiResponse;
import ir.solvonix.entity.ApiValue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in with a name and a password. On success the user is stored (LOGGED, ID_USER, TOKEN_USER)
 * and the account check then stores the subscription state; nothing is stored on a refusal.
 */
public class LoginActivity extends AppCompatActivity {
    EditText edit_text_login_name;
    EditText edit_text_login_password;
    Button button_login;
    /**
     * Built once in onCreate from the application context, and used later inside the callback to
     * store the signed-in user.
     */
    PrefManager prf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        prf = new PrefManager(getApplicationContext());
        edit_text_login_name = findViewById(R.id.edit_text_login_name);
        edit_text_login_password = findViewById(R.id.edit_text_login_password);
        button_login = findViewById(R.id.button_login);
        button_login.setOnClickListener(v -> login());
    }

    private void login() {
        String name = edit_text_login_name.getText().toString().trim();
        // Only the name is trimmed; the password is sent exactly as typed, so leading or trailing
        // spaces are part of it.
        String password = edit_text_login_password.getText().toString();
        // A name made only of spaces is empty after trimming, so it also stops here with a toast
        // and no request.
        if (name.isEmpty() || password.isEmpty()) {
            Toasty.error(this, "نام کاربری و رمز عبور را وارد کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        // Re-enabled by whichever callback runs first, whether the answer is accepted, refused or
        // fails.
        button_login.setEnabled(false);
        apiClient.getClient().create(apiRest.class).login(name, password).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                button_login.setEnabled(true);
                ApiResponse body = response.body();
                // All three must hold. For example, an HTTP 200 whose body carries code 401 still
                // goes to the refusal branch, and so does a body that could not be parsed.
                if (response.isSuccessful() && body != null && body.getCode() == 200) {
                    // If the values lack an id or token entry, an empty string is stored for it;
                    // if a name appears twice, the last value wins.
                    String id = "";
                    String token = "";
                    for (ApiValue value : body.getValues()) {
                        if ("id".equals(value.getName())) id = value.getValue();
                        if ("token".equals(value.getName())) token = value.getValue();
                    }
                    prf.setString("LOGGED", "TRUE");
                    prf.setString("ID_USER", id);
                    prf.setString("TOKEN_USER", token);
                    Toasty.success(LoginActivity.this, "با موفقیت وارد شدید", Toast.LENGTH_SHORT).show();
                    // finish() only ends the screen after this callback returns, so the check is
                    // started while the activity is still alive.
                    new PurchaseDialog(LoginActivity.this, LoginActivity.this).checkAccount();
                    finish();
                } else {
                    // A refusal comes as an HTTP error or as a body code other than 200.
                    String message = body != null && body.getMessage() != null ? body.getMessage() : "نام کاربری یا رمز عبور اشتباه است";
                    Toasty.error(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A network or parsing failure also re-enables the button so the user can retry;
                // nothing is stored.
                button_login.setEnabled(true);
                Toasty.error(LoginActivity.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
