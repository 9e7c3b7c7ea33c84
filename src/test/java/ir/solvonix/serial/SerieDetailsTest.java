/*
 * Opens SerialActivity through Serie.open, which builds a poster the way the grids do and waits
 * for the first season's episodes, then checks what the screen shows from the local server. Views
 * are read directly, toasts through ShadowToast, and started screens through Serie.next or the
 * activity shadow. Some tests set state before opening the screen: Hawk's episodes_watched list,
 * the favourite stored by a previous screen, or a launcher run before the banner check.
 */
package ir.solvonix.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ir.solvonix.R;
import ir.solvonix.TestSupport;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.entity.Episode;
import ir.solvonix.ui.activities.SerialActivity;
import ir.solvonix.ui.activities.SplashActivity;

/** Details, seasons and episodes, favourite, trailer and report, banner. */
@RunWith(RobolectricTestRunner.class)
public class SerieDetailsTest {
    /**
     * Text of the TextView with that id, as a String.
     */
    private static String text(SerialActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void posterWithoutRatingIsFetchedAndShown() {
        // The poster from Serie.open(1) has only an id, a placeholder title and a type, so every
        // field checked below must come from the server's poster 1.
        SerialActivity a = Serie.open(1);
        assertEquals("بازی تاج و تخت", text(a, R.id.text_view_activity_serie_title));
        assertTrue(text(a, R.id.text_view_activity_serie_description).startsWith("نبرد خاندان"));
        assertEquals("2011", text(a, R.id.text_view_activity_serie_year));
        assertEquals("55 دقیقه", text(a, R.id.text_view_activity_serie_duration));
        // The IMDb text is a fixed prefix, then the server's value 9.2.
        assertEquals("۱۰ / 9.2", text(a, R.id.text_view_activity_serie_imdb_rating));
        assertTrue(text(a, R.id.text_view_activity_serie_country).startsWith("محصول کشور "));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycle_view_activity_serie_genres)).getAdapter().getItemCount());
        assertEquals(4.5f, ((RatingBar) a.findViewById(R.id.rating_bar_activity_serie_rating)).getRating(), 0.3f);
        // The rating, classification, trailer and comment views must all be shown once the fetched
        // poster fills the screen.
        assertTrue(a.findViewById(R.id.linear_layout_activity_serie_rating).isShown());
        assertTrue(a.findViewById(R.id.text_view_activity_serie_classification).isShown());
        assertTrue(a.findViewById(R.id.linear_layout_serie_activity_trailer).isShown());
        assertTrue(a.findViewById(R.id.floating_action_button_activity_serie_comment).isShown());

        // An id the server does not know answers 404: the screen says so instead of crashing.
        Intent unknown = new Intent(a, SerialActivity.class).putExtra("poster", new com.google.gson.Gson().fromJson("{\"id\":999}", ir.solvonix.entity.Poster.class));
        // The screen is only set up, not kept: the check is that the 404 ends in the error toast
        // and that setup throws nothing.
        Robolectric.buildActivity(SerialActivity.class, unknown).setup();
        TestSupport.waitUntil(() -> "✖ ارتباط برقرار نشد".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void seasonsListTheirEpisodesWithWatchedAndDownloadMarks() {
        // Marks episode id 2 as watched in Hawk before the screen opens, so the second row shows
        // the watched mark and the first does not.
        Episode watched = new com.google.gson.Gson().fromJson("{\"id\":2}", Episode.class);
        Hawk.put("episodes_watched", List.of(watched));
        SerialActivity a = Serie.open(1);
        Spinner seasons = a.findViewById(R.id.spinner_activity_serie_season_list);
        assertEquals(2, seasons.getAdapter().getCount());
        RecyclerView list = Serie.episodes(a);
        // Season 1 of serie 1 has three episodes; season 2, chosen below, has two.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("قسمت اول", ((TextView) Serie.row(list, 0).findViewById(R.id.txt_episode_title)).getText().toString());
        assertEquals(View.GONE, Serie.row(list, 0).findViewById(R.id.txt_episode_watched).getVisibility());
        assertEquals(View.VISIBLE, Serie.row(list, 1).findViewById(R.id.txt_episode_watched).getVisibility());
        assertEquals(View.VISIBLE, Serie.row(list, 0).findViewById(R.id.img_episode_download).getVisibility());
        // Choosing the second season reloads the list; the wait covers that asynchronous fetch.
        seasons.setSelection(1);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("قسمت دوم", ((TextView) Serie.row(list, 1).findViewById(R.id.txt_episode_title)).getText().toString());

        // Serie 3's first episode shows no download icon, unlike serie 1's.
        RecyclerView tales = Serie.episodes(Serie.open(3));
        assertEquals(View.GONE, Serie.row(tales, 0).findViewById(R.id.img_episode_download).getVisibility());
    }

    @Test
    public void favouriteTogglesTheRowAndTheHeart() {
        SerialActivity a = Serie.open(1);
        // Reads the favourites table directly, to check what the tap stores or removes.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        ImageView heart = a.findViewById(R.id.image_view_activity_serie_my_list);
        a.findViewById(R.id.linear_layout_activity_serie_my_list).performClick();
        assertTrue(db.checkFav(1));
        // getCreatedFromResId tells which drawable the heart was set from: heart2 when favourite,
        // heart when not.
        assertEquals(R.drawable.heart2, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // A new screen for the same id must read the stored favourite and show heart2 at once.
        a = Serie.open(1);
        heart = a.findViewById(R.id.image_view_activity_serie_my_list);
        assertEquals(R.drawable.heart2, shadowOf(heart.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.linear_layout_activity_serie_my_list).performClick();
        assertFalse(db.checkFav(1));
        assertEquals("⚠ این سریال از لیست علاقه مندی حذف شد!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void trailerPlaysThroughPlayDialogAndReportOpensSupport() {
        SerialActivity a = Serie.open(1);
        // The trailer tap opens a list dialog, and its item 0 plays the trailer.
        a.findViewById(R.id.linear_layout_serie_activity_trailer_clicked).performClick();
        ((AlertDialog) Serie.dialog()).getListView().performItemClick(null, 0, 0);
        // Playing starts AdsActivity with the trailer URL, video type movie and the poster id 1.
        Intent ads = shadowOf(a).getNextStartedActivity();
        assertEquals("ir.solvonix.ui.activities.AdsActivity", ads.getComponent().getClassName());
        assertTrue(ads.getStringExtra("url").endsWith("/media/trailer1.mp4"));
        assertEquals("movie", ads.getStringExtra("videoType"));
        assertEquals(1, ads.getIntExtra("id", 0));
        a.findViewById(R.id.report1).performClick();
        assertEquals("SupportActivity", Serie.next());
    }

    @Test
    public void bannerShowsOnlyWithoutSubscription() {
        TestSupport.startServer();
        // The launcher runs without a signed-in user; the wait lasts until it starts its next
        // screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.waitUntil(() -> Serie.next() != null);
        LinearLayout ads = Serie.open(1).findViewById(R.id.linear_layout_ads);
        // Without a subscription the ads layout must hold exactly one child.
        assertEquals(1, ads.getChildCount());
    }
}
