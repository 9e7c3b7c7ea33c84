/*
 * Binds the layout_min_header layout: a RelativeLayout root with a stop image plus title and
 * description text views. inflate builds the tree and calls bind. bind looks up img_stop, txt_des
 * and txt_title and throws naming the first one missing. The binding exposes the root twice,
 * through getRoot and as rlMinHeader.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

/**
 * Typed handles to the views of layout_min_header, the mini header of the audio panel.
 */
public final class LayoutMinHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgStop;

  @NonNull
  public final RelativeLayout rlMinHeader;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final TextView txtTitle;

  private LayoutMinHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgStop,
      @NonNull RelativeLayout rlMinHeader, @NonNull TextView txtDes, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgStop = imgStop;
    this.rlMinHeader = rlMinHeader;
    this.txtDes = txtDes;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMinHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMinHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_min_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMinHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried as img_stop, txt_des, txt_title. id is set before each lookup, so a break
    // leaves it at the one that failed; for example, it holds R.id.txt_des when the image was
    // found but the description was not.
    missingId: {
      id = R.id.img_stop;
      ImageView imgStop = ViewBindings.findChildViewById(rootView, id);
      if (imgStop == null) {
        break missingId;
      }

      // rl_min_header is the root itself, so it is cast rather than searched for and can never be
      // the reported id. rlMinHeader and getRoot return the same object.
      RelativeLayout rlMinHeader = (RelativeLayout) rootView;

      id = R.id.txt_des;
      TextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new LayoutMinHeaderBinding((RelativeLayout) rootView, imgStop, rlMinHeader, txtDes,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
