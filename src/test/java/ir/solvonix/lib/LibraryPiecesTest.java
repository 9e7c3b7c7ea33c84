/*
 * Uses adapters, view bindings, PersianDate, FaNum, SharePref and Log as a caller would, hosted in
 * a bare Robolectric activity. The adapter checks lay out a RecyclerView so real rows exist. They
 * then read row texts, tap rows, and collect listener values in one shared list. The other tests
 * compare plain return values and stored state against fixed expectations.
 */
package ir.solvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.google.gson.Gson;

import ir.solvonix.R;
import ir.solvonix.Utils.FaNum;
import ir.solvonix.Utils.Log;
import ir.solvonix.Utils.PersianDate;
import ir.solvonix.Utils.SharePref;
import ir.solvonix.config.Config;
import ir.solvonix.databinding.DialogAiBinding;
import ir.solvonix.databinding.DialogPlayerSettingsBinding;
import ir.solvonix.databinding.IncludeUpdateBoxBinding;
import ir.solvonix.entity.Source;
import ir.solvonix.entity.ZabanHomeModel;
import ir.solvonix.entity.entity_colec2;
import ir.solvonix.ui.Adapters.SourceAdapter;
import ir.solvonix.ui.Adapters.ZabanAdapter;
import ir.solvonix.ui.Adapters.colec2adabter;
import ir.solvonix.ui.activities.SearchActivity;

/** The library pieces nothing in the tree calls yet, each used as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * One bare activity hosts every adapter list, and serves as the context for inflating and for
     * the started-activity check.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Measures and lays the list out at 480 by 800 so view holders exist. An unlaid position would
     * return null and make this helper throw.
     */
    private View row(RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void adaptersShowTheirRowsAndAnswerTaps() {
        List<Integer> taps = new ArrayList<>();
        // The flag address is built from Config.API_URL2 so the image load points at the
        // configured server.
        String flag = Config.API_URL2 + "media/flag.png";
        Gson gson = new Gson();
        ZabanAdapter zaban = new ZabanAdapter(host, List.of(gson.fromJson("{\"title\":\"فارسی\",\"pic\":\"" + flag + "\"}", ZabanHomeModel.class),
                gson.fromJson("{\"title\":\"English\",\"pic\":\"" + flag + "\"}", ZabanHomeModel.class)));
        // Both listeners add to the same taps list, which the last assertion checks.
        zaban.setListenerAdapter(taps::add);
        View zabanRow = row(zaban, 1);
        assertEquals("English", ((TextView) zabanRow.findViewById(R.id.txt_title)).getText().toString());
        zabanRow.performClick();

        // The row text is expected to be the img field, a blank line, then the title.
        View colecRow = row(new colec2adabter(List.of(gson.fromJson("{\"img\":\"🎬\",\"title\":\"Matrix\"}", entity_colec2.class)), host), 0);
        assertEquals("🎬\n\nMatrix", ((TextView) colecRow.findViewById(R.id.txt_title)).getText().toString());
        colecRow.performClick();
        // Tapping the row starts SearchActivity with the row's title as its query extra.
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Matrix", search.getStringExtra("query"));

        Source mp4 = new Gson().fromJson("{\"id\":3,\"type\":\"mp4\",\"quality\":\"720p\",\"url\":\"http://h/v.mp4\"}", Source.class);
        // Two equal sources, so the row at position 1 proves the adapter reports a position rather
        // than a source field: the id is 3, yet 1 is recorded.
        View sourceRow = row(new SourceAdapter(List.of(mp4, mp4), host, taps::add), 1);
        assertEquals("720p", ((TextView) sourceRow.findViewById(R.id.text_view_item_source_type)).getText().toString());
        assertEquals("http://h/v.mp4", ((TextView) sourceRow.findViewById(R.id.text_view_item_source_source)).getText().toString());
        assertNotNull(((ImageView) sourceRow.findViewById(R.id.image_view_item_source_type_image)).getDrawable());
        sourceRow.findViewById(R.id.image_view_item_source_type_play).performClick();
        // One 1 comes from the second language row and one from the second source row's play
        // button.
        assertEquals(List.of(1, 1), taps);
    }

    @Test
    public void bindingsBindTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(host);
        assertNotNull(DialogAiBinding.inflate(inflater).txtContent);
        assertNotNull(DialogPlayerSettingsBinding.inflate(inflater).settingsVolumeSeek);
        IncludeUpdateBoxBinding box = IncludeUpdateBoxBinding.inflate(inflater);
        // The binding's root and its container field are the same view.
        assertSame(box.getRoot(), box.updateBoxContainer);
    }

    @Test
    public void persianDateGivesTheSameDayInThreeCalendars() {
        PersianDate nowruz = new PersianDate(2024, 3, 20);
        // The constructor takes a Gregorian date, and 2024-03-20 maps to 1403/1/1.
        assertEquals("1403/1/1", nowruz.getShortDate());
        assertEquals("1 فروردین 1403", nowruz.getIranianDate());
        assertEquals("چهارشنبه", nowruz.getIranianWeekDayStr());
        // The Julian date runs 13 days behind the Gregorian one here: 20 March becomes 7 March.
        assertEquals("2024/3/7", nowruz.getJulianDate());
        nowruz.previousDay();
        assertEquals("1402/12/29", nowruz.getShortDate()); // 1402 is a common year

        PersianDate d = new PersianDate();
        d.setIranianDate(1403, 12, 30); // 1403 is a leap year: its Esfand has 30 days
        // 1403/12/30 exists only because 1403 is a leap year, and it maps to 2025-03-20.
        assertEquals("2025/3/20", d.getGregorianDate());
        d.nextDay();
        assertEquals("1404/1/1 2025/3/21 جمعه", d.getShortDate() + " " + d.getGregorianDate() + " " + d.getWeekDayStr());
        d.setIranianDate("99/7/1"); // a short year is 13xx
        assertEquals("1399/7/1 2020/9/22 مهر", d.getShortDate() + " " + d.getGregorianDate() + " " + d.getIranianMonthStr());
        d.setJulianDate(2024, 3, 7);
        // Setting the Julian date 2024/3/7 lands back on 1403/1/1, matching the earlier
        // conversion.
        assertEquals("1403/1/1", d.getShortDate());
        // Minutes are not zero-padded, so 10:05 reads as 10:5.
        assertEquals("10:5", new PersianDate("2024-03-20T10:05:00").getTime());
        assertTrue(new PersianDate().IsLeap(1403));
        assertFalse(d.IsLeap(1407));
        // The date set from the Julian value is still 2024/3/20 in Gregorian terms after
        // IsLeap(1407) is called.
        assertEquals("2024/3/20", d.getGregorianDate()); // IsLeap leaves the stored date alone
    }

    @Test
    public void faNumSharePrefAndLog() {
        // Only the digits change; the colon, space and letter stay as they were.
        assertEquals("۱۲:۳۰ ب", FaNum.convert("12:30 ب"));
        Context context = RuntimeEnvironment.getApplication();
        // A fresh application has nothing stored, so the flag reads false until setShow writes it.
        assertFalse(SharePref.isShow(context));
        SharePref.setShow(context, true);
        assertTrue(SharePref.isShow(context));
        Log.log(null);
        // A null message is logged as the text null under the tag Nzm, without throwing.
        assertEquals("null", ShadowLog.getLogsForTag("Nzm").get(0).msg);
    }
}
