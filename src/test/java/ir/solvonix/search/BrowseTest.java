/*
 * Drives the link, best, editor-pick, best-of-year and genre/country screens under Robolectric
 * against the local HTTP server that Ui.start launches, waiting on adapter counts and visibility
 * rather than sleeping. Each test starts its screens through Ui.start, then reads rows with Ui.row
 * and started intents with Ui.next. Config's base URLs are static fields, so a test that calls
 * Ui.serverDown(true) or sets Config.API_URL has to restore the server before the retry it checks;
 * otherwise the reload goes to the closed port again.
 */
package ir.solvonix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ir.solvonix.R;
import ir.solvonix.TestSupport;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.entity.Poster;
import ir.solvonix.ui.Adapters.PosterAdapter;
import ir.solvonix.ui.activities.BestActivity;
import ir.solvonix.ui.activities.CountriesActivity;
import ir.solvonix.ui.activities.Randbestsryal;
import ir.solvonix.ui.activities.SalActivity;
import ir.solvonix.ui.activities.SearchLinkActivity;
import ir.solvonix.ui.activities.SerialActivity;

/** The link, best, editor-pick, best-of-year and genre/country screens, and the poster grid. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Path under API_URL2 of the best-rand-year listing, ending at an empty pageno= value;
     * SearchActivity's history button passes a link with the same ending.
     */
    private static final String YEAR = "api-user/newapi/like.php?action=best-rand-year&pageno=";

    /**
     * Explicit intent for the class on the Robolectric application context; callers chain putExtra
     * for the extras each screen reads.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * Title text of row pos, read only after Ui.row has waited for the list to lay that row out.
     */
    private static String title(RecyclerView rv, int pos) {
        return TestSupport.text(Ui.row(rv, pos), R.id.txt_poster_title);
    }

    /** The link's posters page by page; with type, the English search box queries search-movie-en and taps go to history. */
    @Test
    @Config(qualifiers = "h360dp")
    public void searchLinkPagesAndEnglishSearch() {
        // Page 1 of this listing holds six posters, and scrolling to its end must bring the count
        // to twelve, so a stalled pager fails inside scrollUntil's wait.
        SearchLinkActivity a = Ui.start(SearchLinkActivity.class,
                intent(SearchLinkActivity.class).putExtra("link", ir.solvonix.config.Config.API_URL2 + YEAR).putExtra("title", "t"));
        RecyclerView rv = a.findViewById(R.id.link_rec);
        Ui.waitCount(rv, 6);
        assertEquals("قصه‌های شب", title(rv, 0));
        Ui.scrollUntil(rv, 12);

        // With only the type extra and no link, the screen must show its English search box.
        SearchLinkActivity en = Ui.start(SearchLinkActivity.class, intent(SearchLinkActivity.class).putExtra("type", true));
        RecyclerView grid = en.findViewById(R.id.link_rec);
        SearchView box = en.findViewById(R.id.search_en);
        assertEquals(View.VISIBLE, box.getVisibility());
        Ui.waitShown(grid);
        box.setQuery("breaking", false);
        box.setQuery("the", false); // the answer for "breaking" comes too late and is dropped
        Ui.waitCount(grid, 2);
        // Holds for one second after the count first reaches 2, so a late answer for the earlier
        // query that replaced the list would be caught by the next assertion.
        long settled = System.currentTimeMillis() + 1000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping a result stores it in history, and the DBHelper read must return it as the first
        // entry.
        Ui.row(grid, 1).performClick();
        assertEquals("ماتریکس", new DBHelper(en).getHistory().get(0).getText());
    }

    /** BestActivity and SalActivity list their links; a tap opens SearchLinkActivity on the configured server, which lists posters. */
    @Test
    public void bestAndEditorPicksOpenRewrittenLinks() {
        // Both screens use the same list ids, so one loop checks them; only the counts differ: 4
        // links and then 6 posters for BestActivity, 3 and 5 for SalActivity.
        for (Class<? extends Activity> c : List.of(BestActivity.class, SalActivity.class)) {
            Activity a = Ui.start(c, intent(c));
            RecyclerView links = a.findViewById(R.id.link_recycle);
            Ui.waitCount(links, c == BestActivity.class ? 4 : 3);
            Ui.row(links, 0).performClick();
            Intent next = Ui.next(a);
            // The passed link must begin with the configured API_URL2 followed by
            // api-user/newapi/, so the next screen reaches the local server.
            assertTrue(next.getStringExtra("link").startsWith(ir.solvonix.config.Config.API_URL2 + "api-user/newapi/"));
            // Built from the recorded intent, because Robolectric only records a started activity
            // and does not launch it.
            SearchLinkActivity s = Robolectric.buildActivity(SearchLinkActivity.class, next).setup().get();
            Ui.waitCount(s.findViewById(R.id.link_rec), c == BestActivity.class ? 6 : 5);
        }
    }

    /** Best-rand-year newest first, next page on scroll, refresh back to page 1; a failed load shows try-again, which reloads. */
    @Test
    public void randbestsryalPagesRefreshesAndRetries() {
        Randbestsryal a = Ui.start(Randbestsryal.class, intent(Randbestsryal.class));
        RecyclerView rv = a.findViewById(R.id.recycler_view_activity_search);
        Ui.waitCount(rv, 6);
        // The first row's title checks the newest-first order.
        assertEquals("قصه‌های شب", title(rv, 0));
        Ui.scrollUntil(rv, 12);
        // With the server cut, the refresh reloads page 1 and fails, and the error layout must
        // appear.
        Ui.serverDown(true);
        Ui.pullToRefresh(a.findViewById(R.id.swipe_refresh_layout_list_search_search));
        Ui.waitShown(a.findViewById(R.id.linear_layout_layout_error));
        // The server has to be back before try-again; otherwise the reload fails again and the
        // count wait times out.
        Ui.serverDown(false);
        a.findViewById(R.id.button_try_again).performClick();
        Ui.waitCount(rv, 6);
        // After a successful retry the list is visible again and holds page 1's six rows, not the
        // twelve it held before the refresh.
        assertEquals(View.VISIBLE, rv.getVisibility());
    }

    /** Genres with type, countries without; a failed or empty answer shows try-again, which reloads. */
    @Test
    public void genresCountriesAndTryAgain() throws Exception {
        // With type true the screen lists genres (7 rows); without it, countries (4 rows), both in
        // the same RecyclerView id.
        CountriesActivity g = Ui.start(CountriesActivity.class, intent(CountriesActivity.class).putExtra("type", true));
        RecyclerView genres = g.findViewById(R.id.recycler_view_activity_actors);
        Ui.waitCount(genres, 7);
        assertEquals("درام", TestSupport.text(Ui.row(genres, 0), R.id.txt_genre_title));

        // Port 0 lets the system pick a free port; the handler answers every path with status 200
        // and the two-byte body [], the empty-answer case.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("[]".getBytes());
            ex.close();
        });
        empty.start();
        try {
            // The first base is the closed port that Ui.serverDown also uses (a failed call), the
            // second the empty server (an empty list); each must lead to btn_again.
            for (String base : new String[]{"http://127.0.0.1:9/api/", "http://127.0.0.1:" + empty.getAddress().getPort() + "/api/"}) {
                // Changing the static base here only affects screens built after this line.
                ir.solvonix.config.Config.API_URL = base;
                CountriesActivity c = Ui.start(CountriesActivity.class, intent(CountriesActivity.class));
                View again = c.findViewById(R.id.btn_again);
                Ui.waitShown(again);
                // Restores both base URLs to the local server before the tap, so the reload gets
                // the four countries.
                Ui.serverDown(false);
                again.performClick();
                RecyclerView countries = c.findViewById(R.id.recycler_view_activity_actors);
                Ui.waitCount(countries, 4);
                assertEquals("ایران", TestSupport.text(Ui.row(countries, 0), R.id.txt_country_title));
            }
        } finally {
            // Stops the empty server even when an assertion fails, which frees its port.
            empty.stop(0);
        }
    }

    /** A serie tapped in a grid opens SerialActivity with that poster; a movie opens nothing; the delete flag's control calls onDelete. */
    @Test
    public void posterTapsAndDelete() {
        // In this listing row 0 is a serie and row 1 a movie, as the taps below require.
        SearchLinkActivity a = Ui.start(SearchLinkActivity.class,
                intent(SearchLinkActivity.class).putExtra("link", ir.solvonix.config.Config.API_URL2 + YEAR));
        RecyclerView rv = a.findViewById(R.id.link_rec);
        Ui.waitCount(rv, 6);
        Ui.row(rv, 0).performClick();
        Intent serial = Ui.next(a);
        assertEquals(SerialActivity.class.getName(), serial.getComponent().getClassName());
        Poster p = serial.getParcelableExtra("poster");
        assertEquals(3, (int) p.getId());
        assertEquals("قصه‌های شب", p.getTitle());
        Ui.row(rv, 1).performClick();
        // Tapping the movie starts no activity, so the next recorded intent is null.
        assertNull(Ui.next(a));

        List<Integer> deleted = new ArrayList<>();
        // The third argument true shows each row's delete control; the list holds only the serie
        // poster read from the intent above.
        PosterAdapter adapter = new PosterAdapter(new ArrayList<>(List.of(p)), a, true);
        adapter.setListener(new PosterAdapter.PosterListener() {
            public void onclick(int pos) {
            }

            public void onDelete(int pos) {
                deleted.add(pos);
            }
        });
        // Replacing the screen's adapter makes row 0 that poster and routes its taps to the
        // listener above.
        rv.setAdapter(adapter);
        Ui.row(rv, 0).findViewById(R.id.img_poster_delete).performClick();
        // onDelete receives the adapter position of the tapped row, here 0.
        assertEquals(List.of(0), deleted);
    }
}
