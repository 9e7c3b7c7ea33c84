/*
 * Exercises the playlist screens against the server started by TestSupport. A user is registered
 * over the API and stored in preferences as the login screen would, lists and their posters are
 * created directly through like.php, and then the activities are built to show, page, like, delete
 * and add them. row polls a RecyclerView until its adapter holds an exact count, scrolling down to
 * trigger the next page, so each assertion waits for the network. The public-list test reads the
 * row count at run time instead of fixing it in advance.
 */
package ir.solvonix.playlist;

import static ir.solvonix.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.TestSupport;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.config.Config;
import ir.solvonix.entity.ApiResponse;
import ir.solvonix.entity.ApiValue;
import ir.solvonix.ui.activities.AddPlayLIstActivity;
import ir.solvonix.ui.activities.PlayLIstActivity;
import ir.solvonix.ui.activities.VideoInPlayListActivity;

/** Playlists, a new playlist and the posters of one, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Id of the user signed in by login. It is null until login runs, and the like.php helpers put
     * it into the query as is.
     */
    private String uid;

    @Before
    public void server() {
        // Starts the shared server before each test; each test that needs a user calls login
        // itself.
        TestSupport.startServer();
    }

    /** Signs a new user in and stores it as LoginActivity does. */
    private void login() throws IOException {
        // The nanoTime suffix gives a new user name on each call.
        ApiResponse r = apiClient.getClient().create(apiRest.class).login("lists-" + System.nanoTime(), "1234").execute().body();
        PrefManager prefs = new PrefManager(app);
        prefs.setString("LOGGED", "TRUE");
        // A value named id goes to ID_USER and every other value to TOKEN_USER, so with several
        // non-id values the last one wins.
        for (ApiValue v : r.getValues()) prefs.setString(v.getName().equals("id") ? "ID_USER" : "TOKEN_USER", v.getValue());
        uid = prefs.getString("ID_USER");
    }

    private static String like(String query) throws IOException {
        // The query is appended unencoded, so callers must encode any free text, as newList does
        // for the name.
        try (InputStream in = new URL(Config.API_URL2 + "api-user/newapi/like.php?action=" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Creates a list of the user on the server (pv "0" public, "1" private) and returns its id. */
    private String newList(String name, int pv) throws IOException {
        // The first entry of the response's values array holds the new list's id as a string.
        return JsonParser.parseString(like("addlist&uid=" + uid + "&note=&pv=" + pv + "&name=" + Uri.encode(name)))
                .getAsJsonObject().getAsJsonArray("values").get(0).getAsJsonObject().get("value").getAsString();
    }

    private static JsonArray posters(String list) throws IOException {
        // Returns the posters of a list as a JSON array, used to check deletes on the server side.
        return JsonParser.parseString(like("show-list_fav&listid=" + list)).getAsJsonArray();
    }

    /** The row at pos once the list holds count rows. */
    private static View row(Activity a, int count, int pos) {
        RecyclerView rv = a.findViewById(R.id.recycler_view_activity_actors);
        return TestSupport.waitFor(() -> {
            a.getWindow().getDecorView().requestLayout();
            // If the count differs, scrolls far down so the list asks for its next page, then
            // polls again.
            if (rv.getAdapter().getItemCount() != count) {
                rv.scrollBy(0, 10000);
                return null;
            }
            // Scrolls first so the holder at pos is bound even when it starts off screen.
            rv.scrollToPosition(pos);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            return h == null ? null : h.itemView;
        });
    }

    /**
     * Presses confirm on the most recent SweetAlertDialog, which here is the delete or success
     * dialog.
     */
    private static void confirm() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    /**
     * The boolean type extra shows public lists when true and the user's own lists when false, as
     * the tests below check.
     */
    private static Intent open(Class<?> c, boolean type) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("type", type);
    }

    @Test
    public void myPlaylistsOpenLikeDeleteAndAdd() throws IOException {
        login();
        // Both lists are private; the one created second is listed first.
        String first = newList("اول", 1), second = newList("دوم", 1);
        PlayLIstActivity a = Robolectric.buildActivity(PlayLIstActivity.class, open(PlayLIstActivity.class, false)).setup().get();
        View row = row(a, 2, 0);
        assertEquals("دوم", text(row, R.id.txt_playlist_name));
        assertEquals("0", text(row, R.id.txt_playlist_like));
        // A like raises the count to 1 on the server and records the list id under the user in the
        // local database.
        row.findViewById(R.id.img_playlist_like).performClick();
        TestSupport.waitUntil(() -> text(row(a, 2, 0), R.id.txt_playlist_like).equals("1"));
        assertTrue(new DBHelper(app).getlike(Integer.parseInt(uid)).contains(Integer.parseInt(second)));

        // Opening a row passes the list id, its name and the type flag to the next screen.
        row(a, 2, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoInPlayListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(second, next.getStringExtra("Id"));
        assertEquals("دوم", next.getStringExtra("title"));
        assertFalse(next.getBooleanExtra("type", true));

        // Deleting the older list and confirming leaves one row, and the server then answers 404
        // for that list.
        row(a, 2, 1).findViewById(R.id.img_playlist_delete).performClick();
        confirm();
        assertEquals("دوم", text(row(a, 1, 0), R.id.txt_playlist_name));
        assertTrue(like("delete-list&id=" + first).contains("404"));

        // The add button leads to AddPlayLIstActivity.
        a.findViewById(R.id.floating_action_button).performClick();
        assertEquals(AddPlayLIstActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Public lists: only pv "0", no add or delete control; own lists: paged, try-again reloads; logged out: the toast. */
    @Test
    public void publicListsPagingTryAgainAndLoggedOut() throws IOException {
        // When logged out, the own-lists screen shows only a toast and loads nothing.
        PlayLIstActivity out = Robolectric.buildActivity(PlayLIstActivity.class, open(PlayLIstActivity.class, false)).setup().get();
        assertEquals("✖ باید ثبت نام کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) out.findViewById(R.id.recycler_view_activity_actors)).getAdapter().getItemCount());

        login();
        newList("عمومی", 0);
        newList("خصوصی", 1);
        PlayLIstActivity pub = Robolectric.buildActivity(PlayLIstActivity.class, open(PlayLIstActivity.class, true)).setup().get();
        RecyclerView pubRows = pub.findViewById(R.id.recycler_view_activity_actors);
        TestSupport.waitUntil(() -> pubRows.getAdapter().getItemCount() > 0);
        View top = row(pub, pubRows.getAdapter().getItemCount(), 0);
        assertEquals("عمومی", text(top, R.id.txt_playlist_name));
        // Public lists offer no delete control on rows and no add button.
        assertEquals(View.GONE, top.findViewById(R.id.img_playlist_delete).getVisibility());
        assertEquals(View.GONE, pub.findViewById(R.id.floating_action_button).getVisibility());

        // Five more lists bring the user's total to seven, so row has to page through to reach the
        // last one.
        for (int i = 0; i < 5; i++) newList("لیست " + i, 1);
        PlayLIstActivity mine = Robolectric.buildActivity(PlayLIstActivity.class, open(PlayLIstActivity.class, false)).setup().get();
        // The oldest list, created first, lands at position 6 of 7.
        assertEquals("عمومی", text(row(mine, 7, 6), R.id.txt_playlist_name));
        newList("تازه", 1);
        // Try again reloads from the server, now with eight lists and the newest at the top.
        mine.findViewById(R.id.button_try_again).performClick();
        assertEquals("تازه", text(row(mine, 8, 0), R.id.txt_playlist_name));
    }

    @Test
    public void addPlaylistSendsItAndClosesOnConfirm() throws IOException {
        login();
        AddPlayLIstActivity a = Robolectric.buildActivity(AddPlayLIstActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.et_sugg_title)).setText("لیست تازه");
        ((TextView) a.findViewById(R.id.et_sugg_desc)).setText("یادداشت");
        ((RadioButton) a.findViewById(R.id.radio_button)).setChecked(true);
        // Title, note and the radio choice are sent on submit; the dialog changes to its success
        // type once the server accepts.
        a.findViewById(R.id.button_sugg_submit).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> dialog.getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        confirm();
        assertTrue(a.isFinishing());
        // Reads page 1 of lists back from the server, where the new list is the first entry.
        String lists = apiClient.getClient2().create(apiRest.class).getPlayList("api-user", 1).execute().body().get(0).getName();
        assertEquals("لیست تازه", lists);
    }

    /** Logged out or no title: the error toast and nothing sent; a picked picture is shown. */
    @Test
    public void addPlaylistRefusesAndShowsPickedPicture() throws IOException {
        AddPlayLIstActivity a = Robolectric.buildActivity(AddPlayLIstActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.et_sugg_title)).setText("x");
        // When logged out, submit is refused with a toast before any dialog appears.
        a.findViewById(R.id.button_sugg_submit).performClick();
        assertEquals("✖ باید ثبت نام یا ورود کنید", ShadowToast.getTextOfLatestToast());
        login();
        ((TextView) a.findViewById(R.id.et_sugg_title)).setText("");
        ((TextView) a.findViewById(R.id.et_sugg_desc)).setText("یادداشت");
        // When logged in with an empty title, the fields toast appears and no dialog is shown.
        a.findViewById(R.id.button_sugg_submit).performClick();
        assertEquals("✖ همه فیلدها را پر کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        ImageView picture = a.findViewById(R.id.iv_sugg_song);
        // The picture area starts a pick for result. Returning a resource URI of the placeholder
        // drawable makes that drawable show.
        a.findViewById(R.id.ll_sugg).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.drawable.placeholder)));
        assertEquals(R.drawable.placeholder, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void postersOfAListAndDeleteOne() throws IOException {
        login();
        String list = newList("فیلم‌ها", 1);
        // Posters 5 and 8 are added in that order, and the rows follow that order.
        like("addmovielist&listid=" + list + "&vidid=5");
        like("addmovielist&listid=" + list + "&vidid=8");
        Intent in = open(VideoInPlayListActivity.class, false).putExtra("Id", list).putExtra("title", "فیلم‌ها");
        VideoInPlayListActivity a = Robolectric.buildActivity(VideoInPlayListActivity.class, in).setup().get();
        assertEquals("Interstellar", text(row(a, 2, 1), R.id.txt_poster_title));
        View first = row(a, 2, 0);
        assertEquals("جدایی نادر از سیمین", text(first, R.id.txt_poster_title));
        // Deleting the first row removes poster 5 on the server, leaving only poster 8.
        first.findViewById(R.id.img_poster_delete).performClick();
        confirm();
        assertEquals("Interstellar", text(row(a, 1, 0), R.id.txt_poster_title));
        assertEquals(1, posters(list).size());
        assertEquals(8, posters(list).get(0).getAsJsonObject().get("id").getAsInt());
    }

    /** A list of seven posters loads its second page; a public list has no delete control; an empty list shows the empty image. */
    @Test
    public void postersPagedAndEmptyList() throws IOException {
        login();
        String list = newList("هفت", 0), empty = newList("خالی", 0);
        // Seven posters are added, so the screen must load a second page to reach the last one.
        for (int id = 1; id <= 7; id++) like("addmovielist&listid=" + list + "&vidid=" + id);
        VideoInPlayListActivity a = Robolectric.buildActivity(VideoInPlayListActivity.class,
                open(VideoInPlayListActivity.class, true).putExtra("Id", list)).setup().get();
        View last = row(a, 7, 6);
        assertEquals(View.GONE, last.findViewById(R.id.img_poster_delete).getVisibility());
        // The load-more bar hides once the second page has arrived.
        TestSupport.waitUntil(() -> a.findViewById(R.id.relative_layout_load_more).getVisibility() == View.GONE);

        VideoInPlayListActivity b = Robolectric.buildActivity(VideoInPlayListActivity.class,
                open(VideoInPlayListActivity.class, true).putExtra("Id", empty)).setup().get();
        // An empty list shows the empty image and hides the loading layout.
        TestSupport.waitUntil(() -> b.findViewById(R.id.image_view_empty_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.linear_layout_load_actors_activity).getVisibility());
    }
}
