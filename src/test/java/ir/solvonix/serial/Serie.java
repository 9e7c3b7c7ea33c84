package ir.solvonix.serial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.TestSupport;
import ir.solvonix.entity.Poster;
import ir.solvonix.ui.activities.LoginActivity;
import ir.solvonix.ui.activities.SerialActivity;

/** Steps shared by the serie screen tests: the screen opened as the poster grids open it, rows, dialogs and sign-in. */
final class Serie {
    private Serie() {
    }

    /** A poster as the grids build it (no rating), so the screen fetches it by id; waits for the first season's episodes. */
    static SerialActivity open(int id) {
        return open("{\"id\":" + id + ",\"title\":\"-\",\"type\":\"serie\",\"playas\":\"\"}");
    }

    static SerialActivity open(String posterJson) {
        TestSupport.startServer();
        Poster poster = new Gson().fromJson(posterJson, Poster.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SerialActivity.class).putExtra("poster", poster);
        SerialActivity activity = Robolectric.buildActivity(SerialActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> episodes(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    static RecyclerView episodes(Activity activity) {
        return activity.findViewById(R.id.recycle_view_activity_activity_serie_episodes);
    }

    /** Lays the list out tall enough for all its rows and returns the row at pos. */
    static View row(RecyclerView list, int pos) {
        layout(list, 8000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view of that class under root (lists that dialogs build in code have no id). */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The simple class name of the next started activity, or null. */
    static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Signs in through LoginActivity (the server creates a new name on first use) and waits for the account check. */
    static void login(String name) {
        TestSupport.startServer();
        LoginActivity login = TestSupport.signIn(name, "1234");
        TestSupport.waitUntil(() -> !new PrefManager(login).getString("SUBSCRIBED").isEmpty());
    }
}
