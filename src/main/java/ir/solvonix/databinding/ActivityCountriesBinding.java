/*
 * Binds activity_countries: a retry button, a progress indicator, a RecyclerView and a Toolbar
 * under a LinearLayout root. Callers use inflate, which adds the root to a parent when asked and
 * then calls bind; bind can also wrap a tree inflated elsewhere. A lookup that returns null stops
 * the chain and becomes a NullPointerException carrying that id's resource name.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Typed handles to the views of activity_countries.
 */
public final class ActivityCountriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgain;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerViewActivityActors;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private ActivityCountriesBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgain,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerViewActivityActors,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAgain = btnAgain;
    this.progress = progress;
    this.recyclerViewActivityActors = recyclerViewActivityActors;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated on its own, and its layout params stay unset until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountriesBinding bind(@NonNull View rootView) {
    int id;
    // The label scopes the lookups; a break jumps past the return to the code that reports id.
    missingId: {
      id = R.id.btn_again;
      Button btnAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnAgain == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view_activity_actors;
      // The search goes down through each child's subtree, so this view may sit at any depth, but
      // the root view itself is never matched.
      RecyclerView recyclerViewActivityActors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewActivityActors == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCountriesBinding((LinearLayout) rootView, btnAgain, progress,
          recyclerViewActivityActors, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
