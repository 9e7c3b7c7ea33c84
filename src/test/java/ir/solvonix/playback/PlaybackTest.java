/*
 * Drives the ad screen, the built-in player, the watch-history screen and a sliding panel under
 * Robolectric, mostly against a local HTTP server that serves the ad list and a short generated
 * sound file. adServer points Config.API_URL2 at that server, so in the tests that call it the ad
 * list, the ad media and the player URL all resolve there, and the After method stops it. step and
 * row poll the UI by advancing the main looper and waiting, because player and network work
 * finishes on other threads. The player test writes position and launch extras into the
 * watch-history database, and the history test reads rows from that same database.
 */
package ir.solvonix.playback;

import static ir.solvonix.TestSupport.text;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ir.solvonix.R;
import ir.solvonix.TestSupport;
import ir.solvonix.Utils.Constant;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.Utils.PersianDate;
import ir.solvonix.adsplayer.videoplayer.AndExoPlayerView;
import ir.solvonix.config.Config;
import ir.solvonix.entity.WatchTimeModel;
import ir.solvonix.ui.activities.AdsActivity;
import ir.solvonix.ui.activities.AudioActivity;
import ir.solvonix.ui.activities.PlayerActivity;
import ir.solvonix.ui.activities.SerieActivity;
import ir.solvonix.ui.activities.WatchHistoryActivity;

/** The ad screen, the built-in player, the watch history and the audio screen's panel. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * The Robolectric application, used as the context for intents, system services and the
     * database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The extras PlayDialog passes for the trailer of poster 6 with the chosen player. */
    private Intent adIntent(int player) {
        // The url is built from Config.API_URL2 at call time, so it follows whichever server the
        // test has just started.
        return new Intent(app, AdsActivity.class).putExtra("title", "تلقین").putExtra("id", 6).putExtra("type", "mp4")
                .putExtra("url", Config.API_URL2 + "media/trailer6.mp4").putExtra("videoType", "movie")
                .putExtra("image", "img6").putExtra("player", player);
    }

    /**
     * Polls until the condition holds. Each of up to 1000 rounds advances the main looper clock by
     * ms and runs due tasks, then sleeps 10 ms of real time so background threads can progress.
     * The final assert fails the test if the condition never held. With ms 0 the looper clock
     * stays put, so only real time passes, at most about 10 s.
     */
    private static void step(long ms, BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 1000 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            Thread.sleep(10);
        }
        assertTrue(until.getAsBoolean());
    }

    /**
     * The AndExoPlayerView holds a StyledPlayerView as its first child; this cast chain depends on
     * that layout.
     */
    private static Player adPlayer(AdsActivity a) {
        return ((StyledPlayerView) ((AndExoPlayerView) a.findViewById(R.id.video_player)).getChildAt(0)).getPlayer();
    }

    /**
     * Set only by adServer, so it stays null in tests that use TestSupport's server, which the
     * null check in stopAdServer allows.
     */
    private HttpServer server;
    /**
     * Body answered for adsVideo.php. Each test sets it before the activity asks for the ad list,
     * and "{}" turns that request into a 404.
     */
    private String ads;

    @After
    public void stopAdServer() {
        if (server != null) server.stop(0);
    }

    /** A local ad source: adsVideo.php answers {@code ads}, ad.wav is 2 s of µ-law sound (no renderer here plays it,
     * so it runs on the main looper's clock), anything else is 404. */
    private String adServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] b = path.endsWith("adsVideo.php") ? ads.getBytes(UTF_8) : path.endsWith("ad.wav") ? muLawWav() : "{}".getBytes(UTF_8);
            // A two-byte body, such as the "{}" fallback, is sent with status 404, so the app sees
            // a failed request.
            ex.sendResponseHeaders(b.length == 2 ? 404 : 200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // Assigns the app-wide static base URL and returns the same string, so callers can build
        // ad and media URLs from it.
        return Config.API_URL2 = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static byte[] muLawWav() {
        // A 44-byte WAV header plus 16000 data bytes. One channel at 8000 samples per second, one
        // byte per sample, gives 16000 / 8000 = 2 s.
        ByteBuffer b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: RIFF size 36 + 16000, fmt chunk size 16, format code 7 (µ-law),
        // 1 channel, 8000 Hz, byte rate 8000, block align 1, 8 bits per sample, then the data
        // chunk of 16000 bytes.
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + 16000).put("WAVEfmt ".getBytes(UTF_8)).putInt(16).putShort((short) 7).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes(UTF_8)).putInt(16000);
        while (b.hasRemaining()) b.put((byte) 0xFF);
        return b.array();
    }

    @Test
    public void adShowsLinkAndCloseAfterFiveSecondsThenBuiltInPlayer() throws Exception {
        // en 1 enables the ad, and pic points at the generated sound so the ad player has real
        // media. adServer must run before this string is built.
        ads = "[{\"en\":1,\"msg\":\"پیشنهاد\",\"link\":\"https://example.invalid/offer\",\"pic\":\"" + adServer() + "ad.wav\"}]";
        AdsActivity a = Robolectric.buildActivity(AdsActivity.class, adIntent(Constant.DEFAULTPLAYER)).setup().get();
        TextView link = a.findViewById(R.id.btn_link);
        View close = a.findViewById(R.id.img_close);
        // The link shows only after the ad list arrives over the network, so this waits instead of
        // asserting at once.
        TestSupport.waitUntil(() -> link.getVisibility() == View.VISIBLE);
        assertEquals("پیشنهاد", link.getText().toString());
        link.performClick();
        // Clicking the link starts an activity whose data is the ad's link.
        assertEquals("https://example.invalid/offer", shadowOf(a).getNextStartedActivity().getDataString());

        Player player = adPlayer(a);
        // Advances the looper in 10 ms steps until the ad media is loaded and ready; the close
        // control is still hidden at that point.
        step(10, () -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.GONE, close.getVisibility());
        // The clock stands still from here: the ad keeps playing while real time runs to the close control.
        long start = System.currentTimeMillis();
        step(0, () -> close.getVisibility() == View.VISIBLE);
        // More than 4 s of real time passed from readiness to the close control appearing, while
        // the looper clock was held.
        assertTrue(System.currentTimeMillis() - start > 4000);
        assertFalse(a.isFinishing());
        // Because adIntent chose DEFAULTPLAYER, closing the ad hands the original extras to the
        // built-in player, and the ad screen finishes.
        close.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Config.API_URL2 + "media/trailer6.mp4", next.getStringExtra("url"));
        assertEquals(6, next.getIntExtra("id", 0));
        assertEquals("movie", next.getStringExtra("videoType"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void adEndStartsInstalledExternalPlayer() throws Exception {
        // TestSupport's server supplies the ad list and media here; adServer is not used.
        TestSupport.startServer();
        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        // Registering the package makes the external player count as installed.
        shadowOf(app.getPackageManager()).installPackage(mx);
        AdsActivity a = Robolectric.buildActivity(AdsActivity.class, adIntent(Constant.MXPLAYER)).setup().get();
        // The ad plays to its end and the screen finishes. The next intent is an ACTION_VIEW
        // limited to that package, with the trailer URL as its data.
        step(20, a::isFinishing);
        assertEquals(Player.STATE_ENDED, adPlayer(a).getPlaybackState());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("com.mxtech.videoplayer.ad", next.getPackage());
        assertEquals(Config.API_URL2 + "media/trailer6.mp4", next.getDataString());
    }

    /** No ad (en 0), a failed ad request: the player at once; an ad whose media fails: the player too; VLC needs a subscription. */
    @Test
    public void noAdAndFailingAdLeadToThePlayer() throws Exception {
        String base = adServer();
        // en 0 means no ad, so no link is shown and the flow goes straight on. The chosen player
        // is not installed here, so its store page opens.
        ads = "[{\"en\":0,\"msg\":\"m\",\"pic\":\"" + base + "ad.wav\"}]";
        AdsActivity a = Robolectric.buildActivity(AdsActivity.class, adIntent(Constant.KMPLAYER)).setup().get();
        TestSupport.waitUntil(a::isFinishing);
        assertEquals(View.GONE, a.findViewById(R.id.btn_link).getVisibility());
        assertEquals("https://play.google.com/store/apps/details?id=com.kmplayer", shadowOf(a).getNextStartedActivity().getDataString());

        // This ad is enabled, but its media answers 404. The link has already been shown, playback
        // fails, and the flow still moves on.
        ads = "[{\"en\":1,\"msg\":\"m\",\"link\":\"l\",\"pic\":\"" + base + "missing.mp4\"}]";
        AdsActivity b = Robolectric.buildActivity(AdsActivity.class, adIntent(Constant.VLCPLAYER)).setup().get();
        step(20, b::isFinishing);
        assertEquals(View.VISIBLE, b.findViewById(R.id.btn_link).getVisibility());
        // With the VLCPLAYER choice no activity starts; only the subscription toast appears.
        assertNull(shadowOf(b).getNextStartedActivity());
        assertEquals("باید اشتراک خرید کنید", ShadowToast.getTextOfLatestToast());

        ads = "{}"; // adsVideo.php answers 404, then no server answers at all: the player still starts
        AdsActivity notFound = Robolectric.buildActivity(AdsActivity.class, adIntent(Constant.KMPLAYER)).setup().get();
        TestSupport.waitUntil(notFound::isFinishing);
        // Pointing the base URL at port 9 makes the ad request fail without any answer.
        Config.API_URL2 = "http://127.0.0.1:9/";
        AdsActivity offline = Robolectric.buildActivity(AdsActivity.class, adIntent(Constant.KMPLAYER)).setup().get();
        TestSupport.waitUntil(offline::isFinishing);
    }

    @Test
    public void playerStartsAtTimeOrSavedPositionAndSavesHistoryOnPause() throws Exception {
        // The player plays the generated 2 s sound from adServer, so positions up to 2000 ms can
        // be reached.
        String url = adServer() + "ad.wav";
        Intent in = new Intent(app, PlayerActivity.class).putExtra("id", 6).putExtra("url", url).putExtra("videoType", "movie")
                .putExtra("title", "تلقین").putExtra("image", "img6");
        // new Intent(in) copies the extras, so the 700 ms time extra applies only to this launch
        // and the later launch from in has none.
        ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, new Intent(in).putExtra("time", 700L)).setup();
        Player player = ((PlayerView) c.get().findViewById(R.id.player_view)).getPlayer();
        // Playback starts within 50 ms of the requested time.
        assertEquals(700, player.getCurrentPosition(), 50);
        SeekBar volume = c.get().findViewById(R.id.volumn_seekbar);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The volume seek bar spans the music stream's full range. Setting progress to 3 writes
        // both the stream volume and the label.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("3", ((TextView) c.get().findViewById(R.id.volumn_tv)).getText().toString());
        // Lets playback run to at least 1200 ms, below the 2000 ms length, before pausing.
        step(10, () -> player.getCurrentPosition() >= 1200);
        c.get().findViewById(R.id.exo_pause).performClick();
        assertFalse(player.getPlayWhenReady());
        // Read after the pause so it matches the position the pause lifecycle step saves.
        long position = player.getCurrentPosition();

        // Pausing the activity writes the watch-history row for poster 6 with the current position
        // and the launch extras.
        c.pause();
        DBHelper db = new DBHelper(app);
        assertEquals(position, db.getTime(6));
        WatchTimeModel saved = db.GetWatchTime().get(0);
        assertEquals(6, saved.getPosterId());
        assertEquals("movie", saved.getVideoType());
        assertEquals(url, saved.getUrl());
        assertEquals("تلقین", saved.getVideoTitle());
        assertEquals(position, saved.getTime());

        // Launched without a time extra, the player resumes from the saved position.
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, in).setup().get();
        assertEquals(position, ((PlayerView) again.findViewById(R.id.player_view)).getPlayer().getCurrentPosition(), 50);
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView at child 0. A page that is not yet
     * bound gives null, which callers treat as not ready.
     */
    private static RecyclerView rows(WatchHistoryActivity a, int tab) {
        RecyclerView pages = (RecyclerView) ((ViewPager2) a.findViewById(R.id.view_pager)).getChildAt(0);
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(tab);
        return page == null ? null : page.itemView.findViewById(R.id.recyclerView);
    }

    /**
     * Waits until the tab's list holds exactly count items, then returns the view at pos.
     * Requesting layout on each poll lets the pager and its lists bind new data.
     */
    private static View row(WatchHistoryActivity a, int tab, int count, int pos) {
        return TestSupport.waitFor(() -> {
            a.getWindow().getDecorView().requestLayout();
            RecyclerView rv = rows(a, tab);
            RecyclerView.ViewHolder h = rv == null || rv.getAdapter().getItemCount() != count ? null : rv.findViewHolderForAdapterPosition(pos);
            return h == null ? null : h.itemView;
        });
    }

    @Test
    public void watchHistoryTabsListNewestFirstDeleteAndResume() {
        DBHelper db = new DBHelper(app);
        db.insertWatchTime(5, "movie", "جدایی نادر از سیمین", "img5", 1000, "u5");
        // Movies 5 and 6 go to the first tab and serie 101 to the second. The looper is idled a
        // second between inserts, and the list is expected to show 6 before 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        db.insertWatchTime(101, "serie", "بازی تاج و تخت - قسمت ۱", "img101", 2000, "u101");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        db.insertWatchTime(6, "movie", "تلقین", "img6", 3000, "u6");
        WatchHistoryActivity a = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();

        View first = row(a, 0, 2, 0);
        assertEquals("تلقین", text(first, R.id.tvTitle));
        // The date column shows the stored date converted through PersianDate.
        assertEquals(new PersianDate(db.GetWatchTime().get(0).getDate()).getIranianDate(), text(first, R.id.tvDate));
        assertEquals("جدایی نادر از سیمین", text(row(a, 0, 2, 1), R.id.tvTitle));
        // Tapping a row resumes it: PlayerActivity gets the stored time, url and poster id.
        first.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3000, next.getLongExtra("time", 0));
        assertEquals("u6", next.getStringExtra("url"));
        assertEquals(6, next.getIntExtra("id", 0));

        // Deleting the second row (poster 5) leaves one row in the tab and two rows in the
        // database.
        row(a, 0, 2, 1).findViewById(R.id.btnDelete).performClick();
        assertEquals("تلقین", text(row(a, 0, 1, 0), R.id.tvTitle));
        assertEquals(2, db.GetWatchTime().size());

        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // The second tab holds only the serie entry.
        assertEquals("بازی تاج و تخت - قسمت ۱", text(row(a, 1, 1, 0), R.id.tvTitle));
    }

    @Test
    public void slidingThePanelCrossFadesTheHeaders() {
        // Only the root type of the audio screen is checked here. The sliding itself is driven on
        // SerieActivity's panel and its small and large headers.
        assertTrue(Robolectric.buildActivity(AudioActivity.class).setup().get().binding.getRoot() instanceof SlidingUpPanelLayout);
        SerieActivity a = Robolectric.buildActivity(SerieActivity.class).setup().get();
        SlidingUpPanelLayout panel = a.binding.slidingLayout;
        View min = a.binding.rlMinHeader.rlMinHeader, max = a.binding.llMaxHeader.llTopplayer;
        // Records whether any frame had both headers visible at once, that is, mid-slide.
        boolean[] faded = {false};
        for (SlidingUpPanelLayout.PanelState target : new SlidingUpPanelLayout.PanelState[]{SlidingUpPanelLayout.PanelState.EXPANDED, SlidingUpPanelLayout.PanelState.COLLAPSED}) {
            panel.setPanelState(target);
            // Runs up to 200 frames of 16 ms, calling computeScroll by hand each frame to advance
            // the slide.
            for (int i = 0; i < 200 && panel.getPanelState() != target; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                panel.computeScroll();
                if (min.getVisibility() == View.VISIBLE && max.getVisibility() == View.VISIBLE) {
                    faded[0] = true;
                    // While both headers show, their alphas are complementary, for example 0.3 and
                    // 0.7.
                    assertEquals(1f, min.getAlpha() + max.getAlpha(), 0.001f);
                }
            }
            assertEquals(target, panel.getPanelState());
        }
        assertTrue(faded[0]);
        // After collapsing, the activity's flag is cleared and only the small header is visible.
        assertFalse(a.isExpand);
        assertEquals(View.VISIBLE, min.getVisibility());
        assertEquals(View.INVISIBLE, max.getVisibility());
    }
}
