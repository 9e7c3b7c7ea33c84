/*
 * Binds the layout_pills_container layout, a LinearLayout holding a play icon and its label.
 * inflate creates the tree and passes the root to bind. bind requires both children and builds the
 * instance only when each is found; otherwise it throws a NullPointerException naming the missing
 * id.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

/**
 * Typed handles to the views of layout_pills_container, the play pill of the serie screen.
 */
public final class LayoutPillsContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionButtonPlay;

  @NonNull
  public final TextView textViewBtnPlay;

  private LayoutPillsContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionButtonPlay, @NonNull TextView textViewBtnPlay) {
    this.rootView = rootView;
    this.actionButtonPlay = actionButtonPlay;
    this.textViewBtnPlay = textViewBtnPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPillsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPillsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so root is the pill itself; with true, inflate
    // would return the parent instead.
    View root = inflater.inflate(R.layout.layout_pills_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPillsContainerBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked first: if both views are absent, only action_button_play is reported,
    // since the break happens before text_view_btn_play is searched.
    missingId: {
      id = R.id.action_button_play;
      ImageView actionButtonPlay = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonPlay == null) {
        break missingId;
      }

      id = R.id.text_view_btn_play;
      TextView textViewBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtnPlay == null) {
        break missingId;
      }

      return new LayoutPillsContainerBinding((LinearLayout) rootView, actionButtonPlay,
          textViewBtnPlay);
    }
    // getResourceName turns the numeric id left by the break into its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
