/*
 * Binds activity_search_link: a RecyclerView, a progress bar, a SearchView and a Toolbar under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind needs all four ids to
 * exist below the root; otherwise it throws, naming the first one absent in lookup order.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

/**
 * Typed handles to the views of activity_search_link. searchEn is the framework SearchView.
 */
public final class ActivitySearchLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView linkRec;

  @NonNull
  public final ProgressBar proLink;

  /**
   * The lookup casts to android.widget.SearchView, so a layout that puts the AppCompat SearchView
   * class under this id would fail at that cast.
   */
  @NonNull
  public final SearchView searchEn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each argument is stored as given, and the fields are final, so the binding never points at
   * other views later.
   */
  private ActivitySearchLinkBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView linkRec,
      @NonNull ProgressBar proLink, @NonNull SearchView searchEn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.linkRec = linkRec;
    this.proLink = proLink;
    this.searchEn = searchEn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is done by hand after inflation, which makes a non-null parent mandatory when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.link_rec;
      // Searched first, so a tree missing both link_rec and toolbar reports link_rec.
      RecyclerView linkRec = ViewBindings.findChildViewById(rootView, id);
      if (linkRec == null) {
        break missingId;
      }

      id = R.id.pro_link;
      ProgressBar proLink = ViewBindings.findChildViewById(rootView, id);
      if (proLink == null) {
        break missingId;
      }

      id = R.id.search_en;
      SearchView searchEn = ViewBindings.findChildViewById(rootView, id);
      if (searchEn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySearchLinkBinding((LinearLayout) rootView, linkRec, proLink, searchEn,
          toolbar);
    }
    // The exception carries the resource name, for example the full name of search_en if that was
    // the id that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
