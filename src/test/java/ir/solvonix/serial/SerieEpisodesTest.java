/*
 * Drives a serie screen under Robolectric to check episode playback, audio playback and downloads
 * against the app's API. Each test opens a SerialActivity with Serie.open, taps icons on episode
 * rows, and reads the activity, dialog or toast that follows. The helpers play, download and
 * firstSource chain the dialog steps that a play or download tap opens, and idle advances the main
 * looper so posted work and media preparation run. Login state, the SUBSCRIBED preference, the
 * Hawk store, AudioService's static player and Billing.paid are shared across the app, so the test
 * that sets Billing.paid resets it in a finally block.
 */
package ir.solvonix.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.TestSupport;
import ir.solvonix.Utils.Constant;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.Episode;
import ir.solvonix.services.AudioService;
import ir.solvonix.ui.activities.PackageBuyActivity;
import ir.solvonix.ui.activities.SerialActivity;
import ir.solvonix.ui.activities.SplashActivity;

/** Playing an episode, audio playback, the download dialog; with the banner, their subscribed branches. */
@RunWith(RobolectricTestRunner.class)
public class SerieEpisodesTest {
    /**
     * Each call goes through addEpisodeView, so it is not a pure read; the expected counts in the
     * first test take that into account.
     */
    private static int views(int episode) throws Exception {
        return apiClient.getClient().create(apiRest.class).addEpisodeView(episode).execute().body();
    }

    /** Play on the row, the first source, the app's own player: the AdsActivity intent. */
    private static Intent play(SerialActivity a, int row) {
        // Opens the sources dialog for the row; the next line finds that dialog's list by
        // searching its view tree for the first RecyclerView.
        Serie.click(Serie.row(Serie.episodes(a), row), R.id.img_episode_play);
        RecyclerView sources = Serie.find(Serie.dialog().getWindow().getDecorView(), RecyclerView.class);
        Serie.click(Serie.row(sources, 0), R.id.image_view_item_source_type_play);
        ((AlertDialog) Serie.dialog()).getListView().performItemClick(null, 0, 0);
        // Takes the most recently started activity from the activity's shadow, which also removes
        // it from the queue, so a later call sees only newer starts.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Playing two free episodes of one serie should open the app's player through the ads screen
     * and add only one view to the server's counts.
     */
    @Test
    public void freeEpisodesPlayThroughPlayDialogAndCountOneViewPerSerie() throws Exception {
        SerialActivity a = Serie.open(1);
        // Both counts are read before playing, and each read is itself a view-counting call, so it
        // is part of the expected totals below.
        int first = views(1), second = views(2);
        Intent ads = play(a, 0);
        assertEquals("ir.solvonix.ui.activities.AdsActivity", ads.getComponent().getClassName());
        assertEquals("بازی تاج و تخت - قسمت اول", ads.getStringExtra("title"));
        assertEquals(1, ads.getIntExtra("id", 0));
        assertEquals("mp4", ads.getStringExtra("type"));
        assertTrue(ads.getStringExtra("url").endsWith("/media/s1e1.mp4"));
        assertEquals("serie", ads.getStringExtra("videoType"));
        assertEquals(Constant.DEFAULTPLAYER, ads.getIntExtra("player", -1));
        // Playing marks the row as watched on screen straight away.
        assertTrue(Serie.row(Serie.episodes(a), 0).findViewById(R.id.txt_episode_watched).isShown());
        play(a, 1);
        // Both plays are recorded in the Hawk list episodes_watched, one entry per episode played.
        assertEquals(2, ((List<Episode>) Hawk.get("episodes_watched")).size());
        OkHttpClient http = (OkHttpClient) apiClient.getClient().callFactory();
        // The view requests run asynchronously on OkHttp's dispatcher; waiting until it has no
        // running call ensures they reached the server before the counts are read again.
        TestSupport.waitUntil(() -> http.dispatcher().runningCallsCount() == 0);
        // Episode 1 gains two views: one from playing it and one from this read. Episode 2 gains
        // only the read, because a second play within the same serie adds no view.
        assertEquals(first + 2, views(1));
        assertEquals(second + 1, views(2));
    }

    @Test
    public void lockedEpisodeSendsToLoginOrToPurchase() {
        SerialActivity a = Serie.open(1);
        // Row 2 is the locked third episode; with nobody logged in, the tap goes to login instead
        // of opening any dialog.
        Serie.click(Serie.row(Serie.episodes(a), 2), R.id.img_episode_play);
        assertEquals("LoginActivity", Serie.next());
        Serie.login("play-user");
        // The screen is opened again so that the tap is handled by an activity created after the
        // login.
        a = Serie.open(1);
        Serie.click(Serie.row(Serie.episodes(a), 2), R.id.img_episode_play);
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals("ir.solvonix.ui.activities.PackageBuyActivity", buy.getComponent().getClassName());
        // type_form tells the purchase screen which action started it: play here, and download in
        // the download tests.
        assertEquals("play", buy.getStringExtra("type_form"));
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within the next 100 ms of the shadow clock;
        // that is enough for zero-delay media preparation and the UI updates it posts.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void audioPlaysTheSeasonWithItsControlsAndAsksForSubscriptionOnALockedNext() {
        // Every prepared source reports a duration of 125000 ms and no preparation delay, so the
        // shown length is 2:5 (125 s is 2 min 5 s, with the seconds not padded).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        // Serie 3's season holds three audio tales, and the counter reads position/size.
        SerialActivity a = Serie.open(3);
        RecyclerView list = Serie.episodes(a);
        Serie.click(Serie.row(list, 0), R.id.img_episode_audio);
        idle();
        assertTrue(AudioService.getIsPlayling());
        assertEquals("2:5", a.binding.txtDuration.getText().toString());
        assertEquals("1/3", a.binding.txtCount.getText().toString());
        assertEquals("قصه اول", a.binding.txtName.getText().toString());
        assertEquals("قصه اول", a.binding.rlMinHeader.txtTitle.getText().toString());
        assertTrue(Constant.arrayList_play.get(0).getImage().endsWith("/media/cover3.png"));
        assertTrue(Serie.row(list, 0).findViewById(R.id.txt_episode_playing).isShown());

        // The play button toggles: the first tap pauses and the second resumes.
        a.binding.imgPlay.performClick();
        assertFalse(AudioService.getIsPlayling());
        a.binding.imgPlay.performClick();
        assertTrue(AudioService.getIsPlayling());
        SeekBar seek = a.binding.seekBar;
        // Calls the listener directly with fromUser true, as a drag would. Progress 30000 ms shows
        // as 0:30 at once, and after idle the player has sought there.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 30000, true);
        assertEquals("0:30", a.binding.txtCurrent.getText().toString());
        idle();
        assertTrue(AudioService.mediaPlayer.getCurrentPosition() >= 30000);
        // The volume bar sets the music stream volume directly: progress 3 gives volume 3.
        shadowOf(a.binding.seekbarVolume).getOnSeekBarChangeListener().onProgressChanged(a.binding.seekbarVolume, 3, true);
        assertEquals(3, ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        a.binding.imgNext.performClick();
        idle();
        assertEquals("2/3", a.binding.txtCount.getText().toString());
        assertTrue(Serie.row(list, 1).findViewById(R.id.txt_episode_playing).isShown());
        assertFalse(Serie.row(list, 0).findViewById(R.id.txt_episode_playing).isShown());
        a.binding.imgNext.performClick(); // the third tale needs a subscription
        // Moving on to the locked tale stops playback and shows a dialog; nothing is started until
        // its positive button is pressed.
        assertFalse(AudioService.getIsPlayling());
        AlertDialog ask = (AlertDialog) Serie.dialog();
        assertNull(Serie.next());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("LoginActivity", Serie.next());

        // Prev steps back from the second tale, because the player never entered the third, so the
        // counter returns to 1/3.
        a.binding.imgPrev.performClick();
        idle();
        assertEquals("1/3", a.binding.txtCount.getText().toString());
        // Stop releases the player: AudioService.mediaPlayer becomes null and the row's playing
        // marker is hidden.
        a.binding.rlMinHeader.imgStop.performClick();
        assertNull(AudioService.mediaPlayer);
        assertFalse(Serie.row(list, 0).findViewById(R.id.txt_episode_playing).isShown());
    }

    @Test
    public void audioKeepsItsSeasonWhenAnotherSeasonIsShown() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        // With SUBSCRIBED set to TRUE, the third episode of serie 1 plays without a login.
        new PrefManager(RuntimeEnvironment.getApplication()).setString("SUBSCRIBED", "TRUE");
        SerialActivity a = Serie.open(1);
        RecyclerView list = Serie.episodes(a);
        // Audio starts from row 2, the third episode, so the counter is at 3/3 before the season
        // changes and prev later gives 2/3.
        Serie.click(Serie.row(list, 2), R.id.img_episode_audio);
        idle();
        ((Spinner) a.findViewById(R.id.spinner_activity_serie_season_list)).setSelection(1);
        // Season 2 loads asynchronously; a list of two rows means it is now shown.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The controls still act on the season 1 queue held by AudioService, not on the list now
        // on screen.
        a.binding.imgPlay.performClick();
        assertFalse(AudioService.getIsPlayling());
        a.binding.imgPlay.performClick();
        assertTrue(AudioService.getIsPlayling());
        // No row of the newly shown season is marked as playing.
        assertFalse(Serie.row(list, 1).findViewById(R.id.txt_episode_playing).isShown());
        a.binding.imgPrev.performClick();
        idle();
        assertEquals("2/3", a.binding.txtCount.getText().toString());
        assertEquals("قسمت دوم", a.binding.rlMinHeader.txtTitle.getText().toString());
        assertEquals("Play", Constant.arrayList_play.get(1).getStatus());
        a.binding.imgNext.performClick();
        idle();
        assertEquals("قسمت سوم", a.binding.rlMinHeader.txtTitle.getText().toString());
        a.binding.rlMinHeader.imgStop.performClick();
        assertNull(AudioService.mediaPlayer);
    }

    /** Download on the row, then IDM or ADM in the Download dialog. */
    private static void download(SerialActivity a, int row, int manager) {
        Serie.click(Serie.row(Serie.episodes(a), row), R.id.img_episode_download);
        Serie.dialog().findViewById(manager).performClick();
    }

    private static Intent firstSource() {
        Dialog d = Serie.dialog();
        // Tapping the first source row starts the chosen manager with the source URL as its data
        // and the manager's package set.
        Serie.row(d.findViewById(R.id.recycle_view_activity_dialog_sources), 0).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void freeDownloadNeedsTheManagerThenOpensTheSourceInIt() {
        SerialActivity a = Serie.open(1);
        // IDM is not installed yet, so choosing it only shows a toast that names it.
        download(a, 0, R.id.idm);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("internet download manager"));
        PackageInfo idm = new PackageInfo();
        idm.packageName = "idm.internet.download.manager";
        // Registering a package under this name is enough for the app to treat IDM as installed,
        // so the second attempt reaches the sources dialog.
        shadowOf(a.getPackageManager()).installPackage(idm);
        download(a, 0, R.id.idm);
        Intent open = firstSource();
        assertEquals("idm.internet.download.manager", open.getPackage());
        assertTrue(open.getDataString().endsWith("/media/s1e1.mp4"));
    }

    @Test
    public void paidAndAdDownloadsSendLoggedOutUsersToLogin() {
        SerialActivity a = Serie.open(1);
        // Row 2 is paid and row 1 needs an ad; with nobody logged in, both stop at login whichever
        // manager is chosen.
        download(a, 2, R.id.idm);
        assertEquals("LoginActivity", Serie.next());
        download(a, 1, R.id.adm);
        assertEquals("LoginActivity", Serie.next());
    }

    @Test
    public void loggedInPaidDownloadOpensPurchaseAndAdDownloadResumesAfterTheAd() {
        Serie.login("download-user");
        SerialActivity a = Serie.open(1);
        download(a, 2, R.id.idm);
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals("ir.solvonix.ui.activities.PackageBuyActivity", buy.getComponent().getClassName());
        assertEquals("download", buy.getStringExtra("type_form"));
        // Row 1 plays a rewarded ad first. Once idle lets it finish, the toast confirms free use
        // and the sources dialog opens for ADM.
        download(a, 1, R.id.adm);
        idle(); // the rewarded ad stand-in loads, shows and rewards
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(a.getString(R.string.use_content_for_free)));
        Intent open = firstSource();
        assertEquals("com.dv.adm", open.getPackage());
        assertTrue(open.getDataString().endsWith("/media/s1e2.mp4"));
    }

    @Test
    public void aSubscriptionBoughtWithPaidBillingPlaysAndDownloadsLockedEpisodesWithoutBanner() {
        TestSupport.startServer();
        Robolectric.buildActivity(SplashActivity.class).setup(); // stores the banner settings
        // Waiting until the splash screen starts its next activity ensures the settings it fetched
        // are stored before the serie screen is opened.
        TestSupport.waitUntil(() -> Serie.next() != null);
        Serie.login("subscribed-user");
        Serie.click(Serie.row(Serie.episodes(Serie.open(1)), 2), R.id.img_episode_play);
        // The purchase screen is built from the intent the locked play produced, so it carries
        // type_form play.
        PackageBuyActivity buy = Robolectric.buildActivity(PackageBuyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Billing.paid is static and shared by all tests, so it is set only around the click and
        // reset in finally, even if the click throws.
        billing.Billing.paid = true;
        try {
            buy.findViewById(R.id.button_package_buy).performClick();
        } finally {
            billing.Billing.paid = false;
        }
        assertTrue(buy.isFinishing());
        SerialActivity a = Serie.open(1);
        // With the subscription, the reopened screen adds no view to the banner container.
        assertEquals(0, ((android.view.ViewGroup) a.findViewById(R.id.linear_layout_ads)).getChildCount());
        Intent ads = play(a, 2); // episode 3: playas "2"
        assertEquals("ir.solvonix.ui.activities.AdsActivity", ads.getComponent().getClassName());
        assertTrue(ads.getStringExtra("url").endsWith("/media/s1e3.mkv"));
        download(a, 2, R.id.idm); // downloadas "2", and IDM not installed
        Intent open = firstSource();
        assertEquals("idm.internet.download.manager", open.getPackage());
        assertTrue(open.getDataString().endsWith("/media/s1e3.mkv"));
    }
}
