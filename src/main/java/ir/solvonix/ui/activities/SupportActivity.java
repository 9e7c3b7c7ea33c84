/*
 * Validates the trimmed message locally, then sends it with the addSupport call and disables the
 * send button until the answer arrives. Acceptance requires both an HTTP success and body code
 * 200, and only that case closes the screen. Every other outcome re-enables the button and keeps
 * the text so the user can resend.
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
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Report screen: the text is sent to the server under the signed-in user's id (empty when logged
 * out), and the screen closes once the server accepts it.
 */
public class SupportActivity extends AppCompatActivity {
    EditText edit_text_support_message;
    Button button_support_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        edit_text_support_message = findViewById(R.id.edit_text_support_message);
        button_support_send = findViewById(R.id.button_support_send);
        button_support_send.setOnClickListener(v -> send());
    }

    private void send() {
        // Trimming means a message of only whitespace is rejected without a request.
        String message = edit_text_support_message.getText().toString().trim();
        if (message.isEmpty()) {
            Toasty.error(this, "متن گزارش را بنویسید", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks a second send while one is in flight; both callbacks undo this.
        button_support_send.setEnabled(false);
        // Read at send time, so the id is whatever PrefManager holds at the moment of the tap.
        String user = new PrefManager(getApplicationContext()).getString("ID_USER");
        apiClient.getClient().create(apiRest.class).addSupport("", user, message).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                button_support_send.setEnabled(true);
                // An HTTP success whose body code is not 200 is treated as a failure, like an HTTP
                // error.
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                    Toasty.success(SupportActivity.this, "گزارش شما ارسال شد", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toasty.error(SupportActivity.this, "ارسال گزارش ناموفق بود", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // On a network failure the screen stays open with the message intact for another
                // attempt.
                button_support_send.setEnabled(true);
                Toasty.error(SupportActivity.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
