/*
 * Picks the title from the type_form extra, and on each tap calls Billing.purchase() directly on
 * the main thread. A true result writes SUBSCRIBED as TRUE and closes the screen. A false result
 * writes nothing and leaves the screen open with a result text and a toast, so the user can tap
 * again.
 */
package ir.solvonix.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import billing.Billing;

import es.dmoral.toasty.Toasty;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;

/**
 * Purchase screen. type_form says what the package is for ("play" or "download"). The buy button
 * asks the billing service; only a paid answer marks the user as subscribed.
 */
public class PackageBuyActivity extends AppCompatActivity {
    TextView text_view_package_buy_title;
    TextView text_view_package_buy_result;
    Button button_package_buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_buy);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        text_view_package_buy_title = findViewById(R.id.text_view_package_buy_title);
        text_view_package_buy_result = findViewById(R.id.text_view_package_buy_result);
        button_package_buy = findViewById(R.id.button_package_buy);
        // Any other value, including a missing extra, shows the watching title.
        if ("download".equals(getIntent().getStringExtra("type_form"))) {
            text_view_package_buy_title.setText("برای دانلود باید اشتراک تهیه کنید");
        } else {
            text_view_package_buy_title.setText("برای تماشا باید اشتراک تهیه کنید");
        }
        button_package_buy.setOnClickListener(v -> buy());
    }

    private void buy() {
        // Each tap makes a fresh purchase call, and nothing prevents repeated taps.
        if (Billing.purchase()) {
            // SUBSCRIBED is the only preference this screen writes.
            new PrefManager(getApplicationContext()).setString("SUBSCRIBED", "TRUE");
            Toasty.success(this, "اشتراک شما فعال شد", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            text_view_package_buy_result.setText("پرداخت انجام نشد؛ اشتراکی فعال نشد");
            Toasty.error(this, "پرداخت انجام نشد", Toast.LENGTH_SHORT).show();
        }
    }
}
