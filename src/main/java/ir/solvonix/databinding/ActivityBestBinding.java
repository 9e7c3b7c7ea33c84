/*
 * Binds the three required views of activity_best, a RecyclerView, a ProgressBar and a Toolbar,
 * under a LinearLayout root. inflate builds the tree and hands it to bind. bind finds each view by
 * id in order and either builds the instance or throws, naming the first id it could not find.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

/**
 * Typed handles to the views of activity_best, shared by BestActivity and SalActivity.
 */
public final class ActivityBestBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so it must be the root of this
   * layout or of a tree with the same shape.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView linkRecycle;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBestBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView linkRecycle,
      @NonNull ProgressBar progressBar4, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.linkRecycle = linkRecycle;
    this.progressBar4 = progressBar4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params while the add is
    // left to the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_best, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBestBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with id still set to that view's id.
    missingId: {
      id = R.id.link_recycle;
      RecyclerView linkRecycle = ViewBindings.findChildViewById(rootView, id);
      if (linkRecycle == null) {
        break missingId;
      }

      id = R.id.progressBar4;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBestBinding((LinearLayout) rootView, linkRecycle, progressBar4, toolbar);
    }
    // For example, with link_recycle present and progressBar4 absent, the exception names
    // progressBar4's resource, and toolbar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
