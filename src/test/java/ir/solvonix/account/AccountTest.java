package ir.solvonix.account;

import static ir.solvonix.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;
import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.TestSupport;
import ir.solvonix.Utils.Utils;
import ir.solvonix.ui.activities.LoginActivity;
import ir.solvonix.ui.activities.PackageBuyActivity;

/** Sign-in and purchase. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * All instances built from the application share the same stored values, so writes made by the
     * activities are visible here.
     */
    private final PrefManager prf = new PrefManager(RuntimeEnvironment.getApplication());

    @Test
    public void signInStoresTheUserThenTheServersUnpaidState() {
        TestSupport.startServer();
        prf.setString("SUBSCRIBED", "TRUE"); // a stale value the account check must replace
        LoginActivity login = signIn("new-user", "pw");
        // Waiting for FALSE, rather than for LOGGED, ensures the asynchronous account check has
        // also finished.
        TestSupport.waitUntil(() -> prf.getString("SUBSCRIBED").equals("FALSE"));
        assertEquals("TRUE", prf.getString("LOGGED"));
        assertTrue(Integer.parseInt(prf.getString("ID_USER")) > 0);
        assertFalse(prf.getString("TOKEN_USER").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldOrRefusalStoresNothing() {
        TestSupport.startServer();
        // An empty password is rejected before any request, so exactly one toast has been shown at
        // this point.
        LoginActivity login = signIn("ali", "");
        assertEquals(1, ShadowToast.shownToastCount());
        ((EditText) login.findViewById(R.id.edit_text_login_password)).setText("wrong");
        login.findViewById(R.id.button_login).performClick();
        // The second toast appears only after the server's refusal has been delivered on the main
        // looper.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("✖"));
        // The three values are concatenated, so the string is empty only if every one of them is
        // empty.
        assertEquals("", prf.getString("LOGGED") + prf.getString("ID_USER") + prf.getString("TOKEN_USER"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void billingAnswersUnpaidSoNothingIsUnlocked() {
        TestSupport.startServer();
        prf.setString("LOGGED", "TRUE");
        prf.setString("ID_USER", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageBuyActivity.class).putExtra("type_form", "download");
        PackageBuyActivity buy = Robolectric.buildActivity(PackageBuyActivity.class, intent).setup().get();
        buy.findViewById(R.id.button_package_buy).performClick();
        // A non-empty result text is the visible sign of the unpaid branch.
        assertFalse(((TextView) buy.findViewById(R.id.text_view_package_buy_result)).getText().toString().isEmpty());
        assertFalse(Utils.checkSUBSCRIBED(buy));
        assertFalse(buy.isFinishing());

        // Only a test sets the stand-in to paid: then the screen closes.
        Billing.paid = true;
        // The finally block resets the flag even if the click throws, so later tests see the
        // unpaid answer again.
        try {
            buy.findViewById(R.id.button_package_buy).performClick();
        } finally {
            Billing.paid = false;
        }
        assertTrue(buy.isFinishing());
    }
}
