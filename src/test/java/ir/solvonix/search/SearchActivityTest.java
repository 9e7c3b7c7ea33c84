package ir.solvonix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.solvonix.R;
import ir.solvonix.TestSupport;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.ui.activities.BestActivity;
import ir.solvonix.ui.activities.SalActivity;
import ir.solvonix.ui.activities.SearchActivity;
import ir.solvonix.ui.activities.SearchLinkActivity;
import ir.solvonix.ui.activities.SplashActivity;

/** SearchActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity a;
    private RecyclerView grid;

    /** Opens SearchActivity with the extras given and waits for its first page. */
    private void open(String query) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        if (query != null) i.putExtra("query", query);
        a = Ui.start(SearchActivity.class, i);
        grid = a.findViewById(R.id.recycler_view_activity_search);
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() > 0);
    }

    private String title(int pos) {
        return TestSupport.text(Ui.row(grid, pos), R.id.txt_poster_title);
    }

    private void type(String text, boolean submit) {
        ((SearchView) a.findViewById(R.id.lst_search)).setQuery(text, submit);
    }

    /** Row pos of the history / top-searches list, as its adapter makes it. */
    private View listRow(int pos) {
        ListView lv = a.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, lv.getVisibility());
        return lv.getAdapter().getView(pos, null, lv);
    }

    /** No extra shows best-rand-top (highest rating first), also after a refresh, and the bartar.php link row. */
    @Test
    public void defaultGridAndLinkRow() {
        open(null);
        Ui.waitCount(grid, 6);
        assertEquals("Breaking Bad", title(0));
        Ui.pullToRefresh(a.findViewById(R.id.swipe_refresh_layout_list_search_search));
        Ui.waitCount(grid, 6); // the default list again, not a search
        assertEquals("Breaking Bad", title(0));
        RecyclerView links = a.findViewById(R.id.link_recycle);
        Ui.waitCount(links, 4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.link_linear).getVisibility());
    }

    /** Typing searches, scrolling to the end loads page 2, refresh and submit go back to page 1. */
    @Test
    public void typedQueryPagesRefreshesAndSubmits() {
        open(null);
        type("Coco", false);
        type("e", false); // the answer for "Coco" comes too late and is dropped
        Ui.waitCount(grid, 6);
        assertEquals("بازی تاج و تخت", title(0));
        Ui.scrollUntil(grid, 10);
        Ui.pullToRefresh(a.findViewById(R.id.swipe_refresh_layout_list_search_search));
        Ui.waitCount(grid, 6);
        Ui.scrollUntil(grid, 10);
        type("e", true);
        Ui.waitCount(grid, 6);
    }

    /** The query extra (as colec2adabter passes it) searches at once. */
    @Test
    public void queryExtraSearchesAtOnce() {
        open("The Matrix");
        Ui.waitCount(grid, 1);
        assertEquals("ماتریکس", title(0));
        assertEquals("The Matrix", ((SearchView) a.findViewById(R.id.lst_search)).getQuery().toString());
    }

    /** A tapped poster is stored; the history lists it, its row opens its search, its close icon removes it. */
    @Test
    public void historyStoresListsOpensAndRemoves() {
        open("Inception");
        Ui.waitCount(grid, 1);
        Ui.row(grid, 0).performClick();
        a.findViewById(R.id.btn_search_history).performClick();
        View row = listRow(0);
        assertEquals("تلقین", TestSupport.text(row, R.id.txt_item));
        row.performClick();
        Intent link = Ui.next(a);
        assertEquals(SearchLinkActivity.class.getName(), link.getComponent().getClassName());
        SearchLinkActivity results = Robolectric.buildActivity(SearchLinkActivity.class, link).setup().get();
        Ui.waitCount(results.findViewById(R.id.link_rec), 1);

        row.findViewById(R.id.img_type).performClick();
        assertEquals(0, ((ListView) a.findViewById(R.id.list_view)).getAdapter().getCount());
        assertTrue(new DBHelper(a).getHistory().isEmpty());
    }

    /** Top searches list the most searched titles; a row opens its search. */
    @Test
    public void topSearchesListAndOpen() {
        open(null);
        a.findViewById(R.id.btn_topsearch).performClick();
        ListView lv = a.findViewById(R.id.list_view);
        int row = TestSupport.waitFor(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++)
                if (TestSupport.text(listRow(i), R.id.txt_item).equals("بازی تاج و تخت")) return i;
            return null;
        });
        listRow(row).performClick();
        SearchLinkActivity results = Robolectric.buildActivity(SearchLinkActivity.class, Ui.next(a)).setup().get();
        RecyclerView rv = results.findViewById(R.id.link_rec);
        Ui.waitCount(rv, 1);
        assertEquals("بازی تاج و تخت", TestSupport.text(Ui.row(rv, 0), R.id.txt_poster_title));
    }

    /** The buttons open their screens; help toggles its four texts; the filter box opens and closes. */
    @Test
    public void buttonsHelpAndFilter() {
        open(null);
        a.findViewById(R.id.btn_history).performClick();
        assertTrue(Ui.next(a).getStringExtra("link").endsWith("like.php?action=best-rand-year&pageno="));
        a.findViewById(R.id.btn_en_search).performClick();
        assertTrue(Ui.next(a).getBooleanExtra("type", false));
        a.findViewById(R.id.btn_sal).performClick();
        assertEquals(SalActivity.class.getName(), Ui.next(a).getComponent().getClassName());
        a.findViewById(R.id.item_home_more_actors_container).performClick();
        assertEquals(BestActivity.class.getName(), Ui.next(a).getComponent().getClassName());

        int[] help = {R.id.text22, R.id.text23, R.id.text24, R.id.text25};
        for (int shown : new int[]{View.VISIBLE, View.GONE}) {
            a.findViewById(R.id.btn_learn).performClick();
            for (int id : help) assertEquals(shown, a.findViewById(id).getVisibility());
        }
        View close = a.findViewById(R.id.close_filter);
        a.findViewById(R.id.layout_filter).performClick();
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(-1, a.findViewById(R.id.relative_filtres).getLayoutParams().width);
        close.performClick();
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linear_spinner).getVisibility());
    }

    /** A server down on the first start: the launcher still opens SearchActivity, which shows its error view. */
    @Test
    public void serverDownOnFirstStartShowsError() {
        TestSupport.startServer();
        Ui.serverDown(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = TestSupport.waitFor(() -> Ui.next(splash));
        a = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        Ui.waitShown(a.findViewById(R.id.linear_layout_layout_error));
    }

    /** Down, failed top searches say so; a failed search shows the error view, try-again reloads; no match shows the empty image. */
    @Test
    public void downAndEmptyAnswersShowOwnViews() {
        open(null);
        Ui.serverDown(true);
        a.findViewById(R.id.btn_topsearch).performClick();
        TestSupport.waitUntil(() -> {
            ListView lv = a.findViewById(R.id.list_view);
            lv.requestLayout();
            return lv.getChildCount() == 1 && TestSupport.text(lv.getChildAt(0), R.id.txt_item).equals("فیلمی دریافت نشد");
        });
        type("Coco", false);
        Ui.waitShown(a.findViewById(R.id.linear_layout_layout_error));
        Ui.serverDown(false);
        a.findViewById(R.id.button_try_again).performClick();
        Ui.waitCount(grid, 1);
        assertEquals(View.GONE, a.findViewById(R.id.linear_layout_layout_error).getVisibility());
        type("zzqq", false);
        Ui.waitShown(a.findViewById(R.id.image_view_empty_list));
    }
}
