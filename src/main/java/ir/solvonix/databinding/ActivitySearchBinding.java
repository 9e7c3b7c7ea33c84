/*
 * Binds the twelve required views of activity_search under a LinearLayout root: two buttons, an
 * image view, four linear layouts, two RecyclerViews, a ListView, a progress bar and a relative
 * layout. bind runs one child search per field in that order and stops at the first gap, turning
 * its id into the text of a NullPointerException. Otherwise all twelve views go to the private
 * constructor together, so a binding is either complete or never created. inflate is a thin
 * wrapper that creates the tree and calls bind.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

/**
 * Typed handles to the views of activity_search that SearchActivity reaches through the binding.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; getRoot returns this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnSearch;

  @NonNull
  public final Button btnSearchHistory;

  @NonNull
  public final ImageView closeFilter;

  @NonNull
  public final LinearLayout itemHomeMoreActorsContainer;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final LinearLayout linearSpinner;

  @NonNull
  public final LinearLayout linkLinear;

  /**
   * One of two RecyclerView fields; link_recycle and recycler_view_activity_search are distinct
   * ids, and each is found separately.
   */
  @NonNull
  public final RecyclerView linkRecycle;

  /**
   * The framework ListView, held beside the RecyclerViews; the binding sets no adapter on any of
   * them.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final RecyclerView recyclerViewActivitySearch;

  @NonNull
  public final RelativeLayout relativeFiltres;

  /**
   * The four LinearLayout parameters sit next to each other and are matched only by position, so
   * their order must stay in step with the call in bind.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull Button btnEnSearch,
      @NonNull Button btnSearchHistory, @NonNull ImageView closeFilter,
      @NonNull LinearLayout itemHomeMoreActorsContainer, @NonNull LinearLayout layoutFilter,
      @NonNull LinearLayout linearSpinner, @NonNull LinearLayout linkLinear,
      @NonNull RecyclerView linkRecycle, @NonNull ListView listView,
      @NonNull ProgressBar progressBar4, @NonNull RecyclerView recyclerViewActivitySearch,
      @NonNull RelativeLayout relativeFiltres) {
    this.rootView = rootView;
    this.btnEnSearch = btnEnSearch;
    this.btnSearchHistory = btnSearchHistory;
    this.closeFilter = closeFilter;
    this.itemHomeMoreActorsContainer = itemHomeMoreActorsContainer;
    this.layoutFilter = layoutFilter;
    this.linearSpinner = linearSpinner;
    this.linkLinear = linkLinear;
    this.linkRecycle = linkRecycle;
    this.listView = listView;
    this.progressBar4 = progressBar4;
    this.recyclerViewActivitySearch = recyclerViewActivitySearch;
    this.relativeFiltres = relativeFiltres;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built detached, and bind runs on it
    // before anything attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; the attach itself happens below
    // and dereferences parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Set before every search, so the failure path can report which id was missing.
    int id;
    missingId: {
      id = R.id.btn_en_search;
      // findChildViewById returns null when nothing below the root has this id, and also when
      // rootView is not a ViewGroup.
      Button btnEnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnEnSearch == null) {
        break missingId;
      }

      id = R.id.btn_search_history;
      Button btnSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchHistory == null) {
        break missingId;
      }

      id = R.id.close_filter;
      ImageView closeFilter = ViewBindings.findChildViewById(rootView, id);
      if (closeFilter == null) {
        break missingId;
      }

      id = R.id.item_home_more_actors_container;
      LinearLayout itemHomeMoreActorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeMoreActorsContainer == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.linear_spinner;
      LinearLayout linearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linearSpinner == null) {
        break missingId;
      }

      id = R.id.link_linear;
      LinearLayout linkLinear = ViewBindings.findChildViewById(rootView, id);
      if (linkLinear == null) {
        break missingId;
      }

      id = R.id.link_recycle;
      RecyclerView linkRecycle = ViewBindings.findChildViewById(rootView, id);
      if (linkRecycle == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progressBar4;
      // Uses the same id name as activity_best; R.id holds one constant per name, so both layouts
      // resolve to the same R.id.progressBar4 value.
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.recycler_view_activity_search;
      RecyclerView recyclerViewActivitySearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewActivitySearch == null) {
        break missingId;
      }

      id = R.id.relative_filtres;
      RelativeLayout relativeFiltres = ViewBindings.findChildViewById(rootView, id);
      if (relativeFiltres == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new ActivitySearchBinding((LinearLayout) rootView, btnEnSearch, btnSearchHistory,
          closeFilter, itemHomeMoreActorsContainer, layoutFilter, linearSpinner, linkLinear,
          linkRecycle, listView, progressBar4, recyclerViewActivitySearch, relativeFiltres);
    }
    // If, say, list_view is missing, the eight views before it were found, the three after it are
    // never searched, and the message names list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
