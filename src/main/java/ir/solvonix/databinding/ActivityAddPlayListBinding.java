/*
 * Binds the root LinearLayout of activity_add_play_list and eight child views, found by id, into
 * final fields. inflate inflates the layout without attaching it, adds the root to the parent only
 * when asked, and passes it to bind. bind looks up each id in turn; at the first one that is
 * missing it throws a NullPointerException that names that resource.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

/**
 * Typed handles to the views of activity_add_play_list.
 */
public final class ActivityAddPlayListBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the root to it, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSuggSubmit;

  @NonNull
  public final EditText etSuggDesc;

  @NonNull
  public final EditText etSuggTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivSuggSong;

  @NonNull
  public final LinearLayout llSugg;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityAddPlayListBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSuggSubmit, @NonNull EditText etSuggDesc,
      @NonNull EditText etSuggTitle, @NonNull ImageView imgBack, @NonNull ImageView ivSuggSong,
      @NonNull LinearLayout llSugg, @NonNull RadioButton radioButton, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonSuggSubmit = buttonSuggSubmit;
    this.etSuggDesc = etSuggDesc;
    this.etSuggTitle = etSuggTitle;
    this.imgBack = imgBack;
    this.ivSuggSong = ivSuggSong;
    this.llSugg = llSugg;
    this.radioButton = radioButton;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added below only on request; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPlayListBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so the code after the block can name the view that was not found.
    int id;
    // Any break leaves this labeled block, skips the return, and reaches the throw below.
    missingId: {
      id = R.id.button_sugg_submit;
      Button buttonSuggSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuggSubmit == null) {
        break missingId;
      }

      id = R.id.et_sugg_desc;
      EditText etSuggDesc = ViewBindings.findChildViewById(rootView, id);
      if (etSuggDesc == null) {
        break missingId;
      }

      id = R.id.et_sugg_title;
      EditText etSuggTitle = ViewBindings.findChildViewById(rootView, id);
      if (etSuggTitle == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_sugg_song;
      ImageView ivSuggSong = ViewBindings.findChildViewById(rootView, id);
      if (ivSuggSong == null) {
        break missingId;
      }

      id = R.id.ll_sugg;
      LinearLayout llSugg = ViewBindings.findChildViewById(rootView, id);
      if (llSugg == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their views.
      return new ActivityAddPlayListBinding((LinearLayout) rootView, buttonSuggSubmit, etSuggDesc,
          etSuggTitle, imgBack, ivSuggSong, llSugg, radioButton, txtTitle);
    }
    // getResourceName gives the full "package:type/entry" form, e.g. one ending in "id/img_back".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here when the binding is made, instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
