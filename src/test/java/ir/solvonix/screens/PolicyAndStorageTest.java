/*
 * Checks that the policy screen loads the server's privacy page into its WebView and closes on the
 * home button. It also checks that the storage setup dialog saves a picked folder URI only when
 * done is pressed. pickFolder shows the dialog, runs the folder-picker round trip and returns the
 * dialog's view, so each test chooses which button to press.
 */
package ir.solvonix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.solvonix.R;
import ir.solvonix.TestSupport;
import ir.solvonix.Utils.SetupStorageDialog;
import ir.solvonix.config.Config;
import ir.solvonix.ui.activities.PolicyActivity;

/** PolicyActivity and SetupStorageDialog. */
@RunWith(RobolectricTestRunner.class)
public class PolicyAndStorageTest {
    @Test
    public void policyLoadsTheServersPageWithTitleAndBack() throws Exception {
        // The page URL is built from the base URL that the test server sets.
        TestSupport.startServer();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        String url = shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(Config.API_URL2 + "privacy_policy.html", url);
        // Fetches the same URL to confirm the server serves an HTML page.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }
        assertEquals(policy.getString(R.string.policy_privacy), ((Toolbar) policy.findViewById(R.id.toolbar)).getTitle());
        // The toolbar's home item finishes the activity.
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void pickedFolderIsSavedOnDoneAndDiscardedOnCancel() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialog writes the picked folder to this preferences file under recording_folder_uri.
        SharedPreferences prefs = host.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        Uri folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ARecordings");

        // Cancel discards the picked folder, so nothing is stored.
        pickFolder(host, folder).findViewById(R.id.btn_cancel).performClick();
        assertFalse(prefs.contains("recording_folder_uri"));

        pickFolder(host, folder).findViewById(R.id.btn_done).performClick();
        // Idles so the dismissal runs; after that the URI is saved and no fragment remains.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(folder.toString(), prefs.getString("recording_folder_uri", null));
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }

    private static View pickFolder(AppCompatActivity host, Uri folder) {
        SetupStorageDialog dialog = new SetupStorageDialog();
        dialog.show(host.getSupportFragmentManager(), "storage");
        // Idles so the show transaction commits and requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.requireView().findViewById(R.id.btn_pick_folder).performClick();
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The result carries read and write grant flags along with the tree URI.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(folder)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        return dialog.requireView();
    }
}
