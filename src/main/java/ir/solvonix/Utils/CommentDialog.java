/*
 * Shows a poster's comments in a fading, cancellable dialog and lets a signed-in user post a new
 * one. onCreateView builds the view and gives the adapter the shared list; onViewCreated then
 * calls getComments. Its callbacks refill that list and call showList, which sets the progress
 * bar, the count, the empty image and the RecyclerView together. addComment checks the stored
 * LOGGED flag and the text, and shows a progress bar in place of the send icon until the post
 * answers. On code 200 it clears the field and reloads the list.
 */
package ir.solvonix.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.widget.base.BaseDialog;

import es.dmoral.toasty.Toasty;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.databinding.DialogCommentBinding;
import ir.solvonix.entity.ApiResponse;
import ir.solvonix.entity.Comment;
import ir.solvonix.ui.Adapters.CommentAdapter;
import ir.solvonix.ui.activities.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comments of a poster with their count, or the empty image. A signed-in user adds one; others
 * are sent to LoginActivity. A comment's reply control opens its replies in ReplyCommentDialog.
 */
public class CommentDialog extends BaseDialog<CommentDialog> {
    /**
     * The activity starts LoginActivity and runs its transition; the context serves views,
     * preferences and toasts.
     */
    Activity activity;
    Context context;
    /**
     * Used both to load the comments and as the id of a posted comment.
     */
    int posterId;
    DialogCommentBinding binding;
    /**
     * Only getComments fills this list, and the adapter holds the same instance, so it is changed
     * in place and never replaced.
     */
    List<Comment> list = new ArrayList<>();
    /**
     * Set in onCreateView, so addComment depends on the view having been created first.
     */
    PrefManager prf;

    public CommentDialog(Activity activity, Context context, int posterId) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.posterId = posterId;
    }

    @Override
    public View onCreateView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        showAnim(new FadeEnter());
        dismissAnim(new FadeExit());
        // A transparent window background leaves only the layout's own shape visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        prf = new PrefManager(context);
        binding = DialogCommentBinding.inflate(LayoutInflater.from(context));
        binding.recyclerViewCommentDialogComments.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares list, which getComments refills in place.
        binding.recyclerViewCommentDialogComments.setAdapter(new CommentAdapter(list, context,
                comment -> new ReplyCommentDialog(context, comment.getId()).show()));
        binding.imageViewCommentDialogClose.setOnClickListener(v -> dismiss());
        binding.imageViewCommentDialogAddComment.setOnClickListener(v -> addComment());
        return binding.getRoot();
    }

    @Override
    public void setUiBeforShow() {
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Loading starts here because getComments and showList use binding, which exists only
        // after onCreateView.
        getComments();
    }

    private void getComments() {
        binding.progressBarCommentDialogComments.setVisibility(View.VISIBLE);
        apiClient.getClient().create(apiRest.class).getCommentsByPoster(posterId).enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                // Clearing first makes a reload replace the old comments, not add to them; an
                // error status or a null body leaves the list empty, and then the empty image
                // shows.
                list.clear();
                if (response.isSuccessful() && response.body() != null) {
                    list.addAll(response.body());
                }
                showList();
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                // A failed request also empties the list, so an earlier result is not left on
                // screen under a finished progress bar.
                list.clear();
                showList();
            }
        });
    }

    private void showList() {
        binding.progressBarCommentDialogComments.setVisibility(View.GONE);
        // The whole list may have changed, so the adapter redraws every row.
        binding.recyclerViewCommentDialogComments.getAdapter().notifyDataSetChanged();
        // The size is followed by a word, e.g. 3 comments give "3 " and the word.
        binding.textViewCommentDialogCount.setText(list.size() + " نظر");
        // Exactly one of the empty image and the list is visible: the image for 0 comments, the
        // list otherwise.
        binding.imageViewCommentDialogEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerViewCommentDialogComments.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void addComment() {
        // Any value other than exactly "TRUE", including the "" of an absent key, counts as signed
        // out.
        if (!prf.getString("LOGGED").equals("TRUE")) {
            // The dialog closes first so it does not stay open over the login screen.
            dismiss();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            return;
        }
        // Trimming makes text of spaces only count as empty.
        String text = binding.editTextCommentDialogAddComment.getText().toString().trim();
        if (text.isEmpty()) {
            Toasty.error(context, "متن نظر را بنویسید", Toast.LENGTH_SHORT).show();
            return;
        }
        // Hiding the send icon stops a second tap while the post is in flight.
        binding.progressBarCommentDialogAddComment.setVisibility(View.VISIBLE);
        binding.imageViewCommentDialogAddComment.setVisibility(View.GONE);
        // The stored user id and token go in the user and key fields.
        apiClient.getClient().create(apiRest.class).addPosterComment(prf.getString("ID_USER"), prf.getString("TOKEN_USER"), posterId, text).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // The send icon comes back on every outcome, before the result is checked.
                sent();
                // Success needs an HTTP 2xx, a body, and code 200 inside it; for example, HTTP 200
                // with code 400 in the body shows the error toast.
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                    binding.editTextCommentDialogAddComment.setText("");
                    Toasty.success(context, "نظر شما ثبت شد", Toast.LENGTH_SHORT).show();
                    // Reloads so the new comment appears as the server returns it.
                    getComments();
                } else {
                    Toasty.error(context, "ثبت نظر ناموفق بود", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                sent();
                Toasty.error(context, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sent() {
        binding.progressBarCommentDialogAddComment.setVisibility(View.GONE);
        binding.imageViewCommentDialogAddComment.setVisibility(View.VISIBLE);
    }
}
