/*
 * Binds the layout_max_header layout: a FrameLayout root holding one required LinearLayout,
 * ll_topplayer. inflate creates the tree and calls bind, which checks that this child is present
 * before building the instance.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

/**
 * Typed handles to the views of layout_max_header, the top of the expanded audio player.
 */
public final class LayoutMaxHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llTopplayer;

  private LayoutMaxHeaderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llTopplayer) {
    this.rootView = rootView;
    this.llTopplayer = llTopplayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaxHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMaxHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the FrameLayout root itself;
    // attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.layout_max_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMaxHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure can only concern ll_topplayer, so the thrown message always
    // names that id. The root must be a FrameLayout or the cast below fails.
    missingId: {
      id = R.id.ll_topplayer;
      LinearLayout llTopplayer = ViewBindings.findChildViewById(rootView, id);
      if (llTopplayer == null) {
        break missingId;
      }

      return new LayoutMaxHeaderBinding((FrameLayout) rootView, llTopplayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
