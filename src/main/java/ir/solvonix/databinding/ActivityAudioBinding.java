/*
 * Holds typed references to every view activity_audio needs, so callers find each view once and
 * need no casts. inflate builds the tree and hands it to bind, and bind can also wrap a tree built
 * elsewhere. bind searches for each id in a fixed order inside a labeled block and records which
 * id it is searching for. If all views are found it passes them to the private constructor; at the
 * first one missing it throws with that id's resource name. The root view is reused as
 * slidingLayout, and the two header views are wrapped by their own binding classes.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ir.solvonix.R;

/**
 * Typed handles to the views of activity_audio. The two headers are include bindings;
 * content_frame is looked up by id.
 */
public final class ActivityAudioBinding implements ViewBinding {
  /**
   * bind casts the given view to SlidingUpPanelLayout, so binding a tree whose root is another
   * type fails with ClassCastException.
   */
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgPrev;

  @NonNull
  public final LayoutMaxHeaderBinding llMaxHeader;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LayoutMinHeaderBinding rlMinHeader;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekbarVolume;

  /**
   * Same object as rootView; bind takes it from the root by a cast, not from a lookup among the
   * children.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtCurrent;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtName;

  private ActivityAudioBinding(@NonNull SlidingUpPanelLayout rootView, @NonNull ImageView imgBg,
      @NonNull ImageView imgCover, @NonNull ImageView imgNext, @NonNull ImageView imgPlay,
      @NonNull ImageView imgPrev, @NonNull LayoutMaxHeaderBinding llMaxHeader,
      @NonNull ProgressBar loading, @NonNull LayoutMinHeaderBinding rlMinHeader,
      @NonNull SeekBar seekBar, @NonNull SeekBar seekbarVolume,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull TextView txtArtist,
      @NonNull TextView txtCount, @NonNull TextView txtCurrent, @NonNull TextView txtDuration,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgCover = imgCover;
    this.imgNext = imgNext;
    this.imgPlay = imgPlay;
    this.imgPrev = imgPrev;
    this.llMaxHeader = llMaxHeader;
    this.loading = loading;
    this.rlMinHeader = rlMinHeader;
    this.seekBar = seekBar;
    this.seekbarVolume = seekbarVolume;
    this.slidingLayout = slidingLayout;
    this.txtArtist = txtArtist;
    this.txtCount = txtCount;
    this.txtCurrent = txtCurrent;
    this.txtDuration = txtDuration;
    this.txtName = txtName;
  }

  /**
   * Returns the view given to bind, typed as SlidingUpPanelLayout so the whole tree can be
   * attached without a cast.
   */
  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root afterward, so attachToParent true with a
   * null parent fails at addView. The add happens before bind, so a missing-view error leaves the
   * root already inside the parent.
   */
  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioBinding bind(@NonNull View rootView) {
    // Set before each search, so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      id = R.id.img_bg;
      // findChildViewById searches below the root and never matches the root itself. The
      // assignment also casts, so a view of another class under this id throws ClassCastException
      // instead of the missing-view error.
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.img_prev;
      ImageView imgPrev = ViewBindings.findChildViewById(rootView, id);
      if (imgPrev == null) {
        break missingId;
      }

      id = R.id.ll_max_header;
      View llMaxHeader = ViewBindings.findChildViewById(rootView, id);
      if (llMaxHeader == null) {
        break missingId;
      }
      // The nested bind runs only after the include root was found; any exception it throws passes
      // straight out of this method.
      LayoutMaxHeaderBinding binding_llMaxHeader = LayoutMaxHeaderBinding.bind(llMaxHeader);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rl_min_header;
      View rlMinHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlMinHeader == null) {
        break missingId;
      }
      LayoutMinHeaderBinding binding_rlMinHeader = LayoutMinHeaderBinding.bind(rlMinHeader);

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      // Needs no lookup or null check, because findChildViewById would not match the root and
      // rootView is annotated non-null.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      id = R.id.txt_artist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_current;
      TextView txtCurrent = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrent == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new ActivityAudioBinding((SlidingUpPanelLayout) rootView, imgBg, imgCover, imgNext,
          imgPlay, imgPrev, binding_llMaxHeader, loading, binding_rlMinHeader, seekBar,
          seekbarVolume, slidingLayout, txtArtist, txtCount, txtCurrent, txtDuration, txtName);
    }
    // Example: with img_bg and img_cover present but img_next absent, id still holds
    // R.id.img_next, so the message ends with that id's full resource name; the later views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
