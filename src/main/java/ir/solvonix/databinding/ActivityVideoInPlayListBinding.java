/*
 * Binds the views of the activity_video_in_play_list layout to typed final fields, so callers need
 * no lookups of their own. Callers either use inflate, which builds the tree and hands its root to
 * bind, or call bind on a tree that is already inflated. bind checks seven child ids in a fixed
 * order and builds the instance only when all seven are present.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.solvonix.R;

/**
 * Typed handles to the views of activity_video_in_play_list.
 */
public final class ActivityVideoInPlayListBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to LinearLayout; it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewEmptyList;

  @NonNull
  public final LinearLayout linearLayoutLayoutError;

  @NonNull
  public final LinearLayout linearLayoutLoadActorsActivity;

  @NonNull
  public final RecyclerView recyclerViewActivityActors;

  @NonNull
  public final RelativeLayout relativeLayoutLoadMore;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutListActorsSearch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes only non-null views it found under
   * rootView.
   */
  private ActivityVideoInPlayListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewEmptyList, @NonNull LinearLayout linearLayoutLayoutError,
      @NonNull LinearLayout linearLayoutLoadActorsActivity,
      @NonNull RecyclerView recyclerViewActivityActors,
      @NonNull RelativeLayout relativeLayoutLoadMore,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutListActorsSearch, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageViewEmptyList = imageViewEmptyList;
    this.linearLayoutLayoutError = linearLayoutLayoutError;
    this.linearLayoutLoadActorsActivity = linearLayoutLoadActorsActivity;
    this.recyclerViewActivityActors = recyclerViewActivityActors;
    this.relativeLayoutLoadMore = relativeLayoutLoadMore;
    this.swipeRefreshLayoutListActorsSearch = swipeRefreshLayoutListActorsSearch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoInPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoInPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies the root's
    // layout params. With true, inflate would return the parent instead of the layout root, which
    // bind could not use.
    View root = inflater.inflate(R.layout.activity_video_in_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoInPlayListBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and set before every lookup, so after a break it still
    // holds the id that failed.
    int id;
    // The first null lookup breaks out, so only one id is reported even when several views are
    // absent. For example, if image_view_empty_list and linear_layout_layout_error are found but
    // linear_layout_load_actors_activity is not, id is left at that third id and the last four are
    // never searched.
    missingId: {
      id = R.id.image_view_empty_list;
      ImageView imageViewEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmptyList == null) {
        break missingId;
      }

      id = R.id.linear_layout_layout_error;
      LinearLayout linearLayoutLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLayoutError == null) {
        break missingId;
      }

      id = R.id.linear_layout_load_actors_activity;
      LinearLayout linearLayoutLoadActorsActivity = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLoadActorsActivity == null) {
        break missingId;
      }

      id = R.id.recycler_view_activity_actors;
      RecyclerView recyclerViewActivityActors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewActivityActors == null) {
        break missingId;
      }

      id = R.id.relative_layout_load_more;
      RelativeLayout relativeLayoutLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutLoadMore == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout_list_actors_search;
      SwipeRefreshLayout swipeRefreshLayoutListActorsSearch = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutListActorsSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivityVideoInPlayListBinding((LinearLayout) rootView, imageViewEmptyList,
          linearLayoutLayoutError, linearLayoutLoadActorsActivity, recyclerViewActivityActors,
          relativeLayoutLoadMore, swipeRefreshLayoutListActorsSearch, toolbar);
    }
    // Turns the failing numeric id into its resource name, such as one ending in id/toolbar, so
    // the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
