/*
 * Shows the privacy policy page in a WebView under an RTL toolbar, loading an address derived from
 * the configured API URL, with the toolbar's home button returning to the previous screen.
 */
package ir.solvonix.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.solvonix.R;
import ir.solvonix.config.Config;

public class PolicyActivity extends AppCompatActivity {


    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.policy_privacy));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView=findViewById(R.id.web_view);
        // Replaces "/api/" in the API URL with "/privacy_policy.html", so a base ending in "/api/"
        // points to that page beside it; a URL without "/api/" loads unchanged.
        webView.loadUrl(Config.getApiUrl(getApplicationContext()).replace("/api/","/privacy_policy.html"));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //	ToolBar Back Button...
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts as back and reports the item as handled.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
