package ir.solvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.ui.activities.SearchActivity;
import ir.solvonix.ui.activities.SplashActivity;

/** The README's start command: the launcher stores the settings and opens SearchActivity with the server's posters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensSearchWithServerPosters() throws Exception {
        TestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitFor pumps the main looper until the splash callback has started an activity, because
        // the start happens only after the HTTP answer or failure.
        Intent next = TestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // A settings value present here shows the server answer was stored, not just that the
        // failure path opened the screen.
        assertEquals("ADMOB", new PrefManager(splash).getString("ADMIN_BANNER_TYPE"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        RecyclerView grid = search.findViewById(R.id.recycler_view_activity_search);
        // The adapter only gains items once the server's poster answer is delivered on the main
        // looper.
        TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        View root = search.getWindow().getDecorView();
        // Layout is requested on every poll because items arriving later do not by themselves
        // attach child views; without this the grid could be drawn empty.
        TestSupport.waitUntil(() -> { root.requestLayout(); return grid.getChildCount() > 0; });

        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("SearchActivity shows:\n" + texts);
        assertTrue(texts.length() > 0);

        // Native graphics mode makes draw render real pixels, so the PNG matches the sizes the
        // layout produced.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/search-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view ends the walk for its whole subtree, so only what is on screen is
        // collected.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
