package ir.solvonix.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.TestSupport;
import ir.solvonix.config.Config;

/** Helpers of the search and browse tests: start a screen against the server, wait for rows, read started screens. */
final class Ui {
    static <T extends Activity> T start(Class<T> c, Intent intent) {
        TestSupport.startServer();
        // As the launcher stores it from the server before any screen opens.
        new PrefManager(RuntimeEnvironment.getApplication()).setString("ADMIN_NATIVE_TYPE", "FALSE");
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Points both base URLs at a closed port (down) or back at the server. */
    static void serverDown(boolean down) {
        String api = Config.getApiUrl(RuntimeEnvironment.getApplication());
        Config.API_URL = down ? "http://127.0.0.1:9/api/" : api;
        Config.API_URL2 = Config.API_URL.replace("api/", "");
    }

    static void waitCount(RecyclerView rv, int n) {
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == n);
    }

    /** The laid-out row at pos, after the list has shown it. */
    static View row(RecyclerView rv, int pos) {
        return TestSupport.waitFor(() -> {
            rv.getRootView().requestLayout();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            return h == null ? null : h.itemView;
        });
    }

    /** Scrolls down until the list holds n rows (the next page arrived). */
    static void scrollUntil(RecyclerView rv, int n) {
        TestSupport.waitUntil(() -> {
            rv.scrollBy(0, 400);
            return rv.getAdapter().getItemCount() == n;
        });
    }

    /** What a pull on the list does: the layout's refresh listener runs. */
    static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void waitShown(View v) {
        TestSupport.waitUntil(() -> v.getVisibility() == View.VISIBLE);
    }
}
