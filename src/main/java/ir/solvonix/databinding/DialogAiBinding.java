/*
 * Binds the AI dialog layout (dialog_ai) to thirteen typed fields, from an input row and progress
 * bars to the txtContent text view. inflate builds the tree and passes its root to bind. bind
 * looks up each required view by id and builds the instance only when all are present. Otherwise
 * it throws a NullPointerException naming the first id it could not find. Many of the ids it looks
 * up are the same R.id constants the comment dialog binding uses.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

/**
 * Instances come only from bind through the private constructor, so holding one means every public
 * field refers to a found view.
 */
public final class DialogAiBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, matching the cast bind applies to whatever view it is
   * given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnAnalise;

  @NonNull
  public final EditText editTextCommentDialogAddComment;

  @NonNull
  public final ImageView imageViewCommentDialogAddComment;

  @NonNull
  public final ImageView imageViewCommentDialogClose;

  @NonNull
  public final ImageView imageViewCommentDialogEmpty;

  @NonNull
  public final ProgressBar progressBarCommentDialogAddComment;

  @NonNull
  public final ProgressBar progressBarCommentDialogComments;

  @NonNull
  public final RelativeLayout relativeLayoutCommentBack;

  @NonNull
  public final RelativeLayout rycacle;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textViewCommentDialogCount;

  @NonNull
  public final RelativeLayout textt;

  @NonNull
  public final TextView txtContent;

  /**
   * Assigns each reference unchanged; all non-null checks happen in bind before this runs.
   */
  private DialogAiBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnAnalise,
      @NonNull EditText editTextCommentDialogAddComment,
      @NonNull ImageView imageViewCommentDialogAddComment,
      @NonNull ImageView imageViewCommentDialogClose,
      @NonNull ImageView imageViewCommentDialogEmpty,
      @NonNull ProgressBar progressBarCommentDialogAddComment,
      @NonNull ProgressBar progressBarCommentDialogComments,
      @NonNull RelativeLayout relativeLayoutCommentBack, @NonNull RelativeLayout rycacle,
      @NonNull TextView textView12, @NonNull TextView textViewCommentDialogCount,
      @NonNull RelativeLayout textt, @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.btnAnalise = btnAnalise;
    this.editTextCommentDialogAddComment = editTextCommentDialogAddComment;
    this.imageViewCommentDialogAddComment = imageViewCommentDialogAddComment;
    this.imageViewCommentDialogClose = imageViewCommentDialogClose;
    this.imageViewCommentDialogEmpty = imageViewCommentDialogEmpty;
    this.progressBarCommentDialogAddComment = progressBarCommentDialogAddComment;
    this.progressBarCommentDialogComments = progressBarCommentDialogComments;
    this.relativeLayoutCommentBack = relativeLayoutCommentBack;
    this.rycacle = rycacle;
    this.textView12 = textView12;
    this.textViewCommentDialogCount = textViewCommentDialogCount;
    this.textt = textt;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the caller must attach the root itself, for example as a
    // dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attachment is left to the step below so
    // the returned view is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.dialog_ai, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first null jumps to the throw with id still set.
      // So a layout lacking both btn_analise and txt_content reports btn_analise.
      id = R.id.btn_analise;
      LinearLayout btnAnalise = ViewBindings.findChildViewById(rootView, id);
      if (btnAnalise == null) {
        break missingId;
      }

      id = R.id.edit_text_comment_dialog_add_comment;
      EditText editTextCommentDialogAddComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextCommentDialogAddComment == null) {
        break missingId;
      }

      id = R.id.image_view_comment_dialog_add_comment;
      ImageView imageViewCommentDialogAddComment = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCommentDialogAddComment == null) {
        break missingId;
      }

      id = R.id.image_view_comment_dialog_close;
      ImageView imageViewCommentDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCommentDialogClose == null) {
        break missingId;
      }

      id = R.id.image_view_comment_dialog_empty;
      ImageView imageViewCommentDialogEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCommentDialogEmpty == null) {
        break missingId;
      }

      id = R.id.progress_bar_comment_dialog_add_comment;
      ProgressBar progressBarCommentDialogAddComment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCommentDialogAddComment == null) {
        break missingId;
      }

      id = R.id.progress_bar_comment_dialog_comments;
      ProgressBar progressBarCommentDialogComments = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCommentDialogComments == null) {
        break missingId;
      }

      id = R.id.relative_layout_comment_back;
      RelativeLayout relativeLayoutCommentBack = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutCommentBack == null) {
        break missingId;
      }

      id = R.id.rycacle;
      RelativeLayout rycacle = ViewBindings.findChildViewById(rootView, id);
      if (rycacle == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.text_view_comment_dialog_count;
      TextView textViewCommentDialogCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentDialogCount == null) {
        break missingId;
      }

      id = R.id.textt;
      RelativeLayout textt = ViewBindings.findChildViewById(rootView, id);
      if (textt == null) {
        break missingId;
      }

      // txt_content is the only id in this list that the comment dialog binding does not also look
      // up.
      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeeded. The cast fails with a ClassCastException
      // if the view handed to bind is not a RelativeLayout.
      return new DialogAiBinding((RelativeLayout) rootView, btnAnalise, editTextCommentDialogAddComment,
          imageViewCommentDialogAddComment, imageViewCommentDialogClose, imageViewCommentDialogEmpty,
          progressBarCommentDialogAddComment, progressBarCommentDialogComments,
          relativeLayoutCommentBack, rycacle, textView12, textViewCommentDialogCount, textt,
          txtContent);
    }
    // Converts the failing numeric id into its resource name for the message, so the error names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
