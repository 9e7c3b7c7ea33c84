/*
 * Exercises the dialogs SerialActivity opens (suggestions, playlists, rating, comments and
 * replies) against the local server. Each dialog is read through Serie.dialog, which returns the
 * latest shown dialog, so the helpers read it right after the tap that opens it. Tests that need
 * an account call Serie.login first; the server creates the name on first use, which is why each
 * such test uses its own user name. The private helpers open a dialog and wait until its list has
 * loaded; tapList also waits until the progress state ends before it returns.
 */
package ir.solvonix.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ir.solvonix.R;
import ir.solvonix.TestSupport;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.ui.activities.AddPlayLIstActivity;
import ir.solvonix.ui.activities.SerialActivity;

/** Suggestions, playlist dialog, rating, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class SerieDialogsTest {
    /**
     * Current adapter item count, read anew on each pass of a wait.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void suggestionsListTheFirstGenreAndLoadTheNextPageOnScroll() {
        SerialActivity a = Serie.open(1);
        // The suggestions dialog lists posters of the serie's first genre, six to a page.
        a.findViewById(R.id.linear_layout_movie_activity_pishnahad).performClick();
        Dialog d = Serie.dialog();
        assertEquals("پیشنهادی ها", ((TextView) d.findViewById(R.id.textView9)).getText().toString());
        RecyclerView list = d.findViewById(R.id.recycle_view_activity_dialog_sources);
        TestSupport.waitUntil(() -> count(list) >= 6);
        Serie.layout(list, 10); // only the first row shows, then the whole page: a scroll to its end
        Serie.layout(list, 8000);
        TestSupport.waitUntil(() -> count(list) == 8); // genre 1 has 8 posters, 6 a page
    }

    /** Waits for the title the playlist row tap ends on. */
    private static String tapList(Dialog d) {
        RecyclerView list = d.findViewById(R.id.recycle_view_activity_dialog_sources);
        Serie.row(list, 0).performClick();
        // The row tap shows a SweetAlertDialog in progress state; once the server answers its type
        // changes, and its title then holds the outcome.
        SweetAlertDialog progress = (SweetAlertDialog) Serie.dialog();
        TestSupport.waitUntil(() -> progress.getAlertType() != SweetAlertDialog.PROGRESS_TYPE);
        return progress.getTitleText();
    }

    private static Dialog playlists(SerialActivity a) {
        a.findViewById(R.id.linear_layout_movie_activity_playlist).performClick();
        Dialog d = Serie.dialog();
        RecyclerView list = d.findViewById(R.id.recycle_view_activity_dialog_sources);
        // Waits for either rows or the empty layout, because a user without playlists gets an
        // empty list.
        TestSupport.waitUntil(() -> count(list) > 0 || d.findViewById(R.id.ll_empty).isShown());
        return d;
    }

    @Test
    public void playlistDialogAddsAListThenThePosterOnceAndRemovesTheList() {
        // This new user has no playlists yet, so the dialog first shows ll_empty.
        Serie.login("lists-user");
        SerialActivity a = Serie.open(1);
        Dialog d = playlists(a);
        assertTrue(d.findViewById(R.id.ll_empty).isShown());
        d.findViewById(R.id.btn_add).performClick();
        // The add button starts AddPlayLIstActivity for a result with request code 123; the form
        // is built from that recorded intent.
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(123, add.requestCode);
        AddPlayLIstActivity form = Robolectric.buildActivity(AddPlayLIstActivity.class, add.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_sugg_title)).setText("my list");
        ((EditText) form.findViewById(R.id.et_sugg_desc)).setText("my note");
        form.findViewById(R.id.button_sugg_submit).performClick();
        // The form reports success in a SweetAlertDialog after the server stores the list.
        TestSupport.waitUntil(() -> ((SweetAlertDialog) Serie.dialog()).getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        // Even a RESULT_CANCELED result must lead the dialog to the new list; the wait below
        // checks that it holds one row.
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        RecyclerView list = d.findViewById(R.id.recycle_view_activity_dialog_sources);
        TestSupport.waitUntil(() -> count(list) == 1);

        assertEquals("با موفقیت ثبت شد", tapList(d));
        // Adding poster 2 from another screen puts a second poster into the same list.
        SerialActivity other = Serie.open(2);
        assertEquals("با موفقیت ثبت شد", tapList(playlists(other)));
        // The list now holds posters 1 and 2: poster 1 is found though it is not the last.
        d.show();
        // Adding poster 1 again must answer with the already-in-list title rather than success.
        assertEquals("این فیلم در لیست وجود دارد", tapList(d));

        d.show();
        // Delete first asks for confirmation; the list only empties after the confirm button.
        Serie.click(Serie.row(list, 0), R.id.img_playlist_delete);
        ((SweetAlertDialog) Serie.dialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        TestSupport.waitUntil(() -> count(list) == 0);
    }

    @Test
    public void rateOpensLoginWhenLoggedOutAndShowsTheServersNewRate() throws Exception {
        SerialActivity a = Serie.open(3);
        // While logged out, sending a rate opens LoginActivity instead of posting.
        a.findViewById(R.id.linear_layout_serie_activity_rate).performClick();
        Serie.dialog().findViewById(R.id.buttun_send).performClick();
        assertEquals("LoginActivity", Serie.next());

        Serie.login("rate-user");
        // Unlike Serie.open(int), this poster carries a rating, here 0, and the rating row starts
        // hidden.
        a = Serie.open("{\"id\":3,\"title\":\"-\",\"type\":\"serie\",\"rating\":0}");
        View row = a.findViewById(R.id.linear_layout_activity_serie_rating);
        assertEquals(View.GONE, row.getVisibility());
        a.findViewById(R.id.linear_layout_serie_activity_rate).performClick();
        Dialog d = Serie.dialog();
        ((RatingBar) d.findViewById(R.id.AppCompatRatingBar_dialog_rating_app)).setRating(5);
        d.findViewById(R.id.buttun_send).performClick();
        // After five stars are sent the row shows again, and the bar must match, within 0.05, the
        // rating the server now returns for poster 3, read through a direct API call.
        TestSupport.waitUntil(() -> row.getVisibility() == View.VISIBLE);
        float rate = apiClient.getClient().create(apiRest.class).getPosterById(3).execute().body().getRating();
        assertEquals(rate, ((RatingBar) a.findViewById(R.id.rating_bar_activity_serie_rating)).getRating(), 0.05f);
    }

    private static RecyclerView comments(SerialActivity a, int min) {
        a.findViewById(R.id.floating_action_button_activity_serie_comment).performClick();
        RecyclerView list = Serie.dialog().findViewById(R.id.recycler_view_comment_dialog_comments);
        // Waits until the progress bar is gone and at least min rows have arrived; with min 0 the
        // wait ends as soon as loading stops.
        TestSupport.waitUntil(() -> !Serie.dialog().findViewById(R.id.progress_bar_comment_dialog_comments).isShown() && count(list) >= min);
        return list;
    }

    private static RecyclerView replies(RecyclerView comments) {
        // Newest first: the seed's comment 1 is the last row.
        Serie.click(Serie.row(comments, count(comments) - 1), R.id.txt_comment_reply);
        RecyclerView list = Serie.dialog().findViewById(R.id.rec_reply);
        // Waits for at least two rows in the reply dialog.
        TestSupport.waitUntil(() -> count(list) >= 2);
        return list;
    }

    @Test
    public void commentsShowCountOrEmptyAndLoggedOutUsersAreSentToLogin() {
        // Serie 2 has no comments, so the empty image and a zero count show.
        comments(Serie.open(2), 0);
        assertTrue(Serie.dialog().findViewById(R.id.image_view_comment_dialog_empty).isShown());
        assertEquals("0 نظر", ((TextView) Serie.dialog().findViewById(R.id.text_view_comment_dialog_count)).getText().toString());

        RecyclerView list = comments(Serie.open(1), 2);
        Dialog d = Serie.dialog();
        // The count text must equal the number of loaded rows.
        assertEquals(count(list) + " نظر", ((TextView) d.findViewById(R.id.text_view_comment_dialog_count)).getText().toString());
        replies(list);
        // While logged out, the reply dialog shows its login layout, and the comment dialog's add
        // control opens LoginActivity.
        assertTrue(Serie.dialog().findViewById(R.id.ll_login).isShown());
        d.findViewById(R.id.image_view_comment_dialog_add_comment).performClick();
        assertEquals("LoginActivity", Serie.next());
    }

    @Test
    public void loggedInUserAddsACommentAndAReply() throws Exception {
        Serie.login("comment-user");
        RecyclerView list = comments(Serie.open(1), 2);
        // Keeps the count from before adding, so the wait can expect exactly one more row.
        int n = count(list);
        Dialog d = Serie.dialog();
        ((EditText) d.findViewById(R.id.edit_text_comment_dialog_add_comment)).setText("my comment");
        d.findViewById(R.id.image_view_comment_dialog_add_comment).performClick();
        TestSupport.waitUntil(() -> count(list) == n + 1);
        // The new comment appears as row 0, because the list is newest first.
        assertEquals("my comment", ((TextView) Serie.row(list, 0).findViewById(R.id.txt_comment_content)).getText().toString());

        replies(list);
        Dialog r = Serie.dialog();
        ((EditText) r.findViewById(R.id.txt_reply)).setText("my reply");
        r.findViewById(R.id.btn_send).performClick();
        // A toast confirms the reply, and the server's reply list for comment 1, fetched through
        // getClient2, must contain it.
        TestSupport.waitUntil(() -> "پاسخ شما ثبت شد".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apiClient.getClient2().create(apiRest.class).replyComment_list("api-user", 1).execute().body()
                .stream().anyMatch(x -> x.getContent().equals("my reply")));
    }
}
