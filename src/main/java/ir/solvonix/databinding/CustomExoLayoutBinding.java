/*
 * Binds the video player's control layout (custom_exo_layout) to typed fields so callers can reach
 * each control without their own id lookups. Both inflate overloads build the view tree and then
 * pass its root to bind. bind looks up twenty-two required child views by id and hands them, with
 * the root, to the private constructor. Because bind throws as soon as one lookup fails, an
 * instance exists only when every field holds a real view, and the final fields never change after
 * that.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import ir.solvonix.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and it does so only
 * after every lookup succeeds.
 */
public final class CustomExoLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aspectRatioIv;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * The progress bar is the ExoPlayer library's DefaultTimeBar, while the volume control below
   * uses the platform SeekBar, so the two need different listener APIs.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageView externalPlayerIv;

  @NonNull
  public final LinearLayout forwardLayout;

  @NonNull
  public final ImageView imgAudio;

  @NonNull
  public final ImageView imgFullScr;

  @NonNull
  public final ImageView imgServer;

  @NonNull
  public final ImageView imgSubtitle;

  @NonNull
  public final TextView liveTv;

  @NonNull
  public final LinearLayout rewindLayout;

  @NonNull
  public final LinearLayout seekbarLayout;

  @NonNull
  public final ImageView volumnControlIv;

  @NonNull
  public final LinearLayout volumnLayout;

  @NonNull
  public final SeekBar volumnSeekbar;

  @NonNull
  public final TextView volumnTv;

  private CustomExoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aspectRatioIv,
      @NonNull LinearLayout bottomLayout, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull ImageButton exoRew, @NonNull ImageView externalPlayerIv,
      @NonNull LinearLayout forwardLayout, @NonNull ImageView imgAudio, @NonNull ImageView imgFullScr,
      @NonNull ImageView imgServer, @NonNull ImageView imgSubtitle, @NonNull TextView liveTv,
      @NonNull LinearLayout rewindLayout, @NonNull LinearLayout seekbarLayout,
      @NonNull ImageView volumnControlIv, @NonNull LinearLayout volumnLayout,
      @NonNull SeekBar volumnSeekbar, @NonNull TextView volumnTv) {
    this.rootView = rootView;
    this.aspectRatioIv = aspectRatioIv;
    this.bottomLayout = bottomLayout;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.externalPlayerIv = externalPlayerIv;
    this.forwardLayout = forwardLayout;
    this.imgAudio = imgAudio;
    this.imgFullScr = imgFullScr;
    this.imgServer = imgServer;
    this.imgSubtitle = imgSubtitle;
    this.liveTv = liveTv;
    this.rewindLayout = rewindLayout;
    this.seekbarLayout = seekbarLayout;
    this.volumnControlIv = volumnControlIv;
    this.volumnLayout = volumnLayout;
    this.volumnSeekbar = volumnSeekbar;
    this.volumnTv = volumnTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was passed to bind, so it has a parent only if inflate
    // attached it or the caller added it.
    return rootView;
  }

  @NonNull
  public static CustomExoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, so the root keeps
    // whatever the layout itself declares until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomExoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent, and it still returns the layout's own root. With true, the inflater would return the
    // parent instead, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.custom_exo_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomExoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      // The views are checked one at a time, and only the first miss is reported. For example, if
      // exo_play and volumn_tv are both absent, the message names exo_play.
      id = R.id.aspect_ratio_iv;
      ImageView aspectRatioIv = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioIv == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      // exo_ffwd, exo_progress and exo_rew are read from com.codegraphi.simba2.R, not ir.solvonix.R.
      // The layout must give these views ids that resolve to those same values, or the lookup
      // misses and bind throws.
      id = com.codegraphi.simba2.R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = com.codegraphi.simba2.R.id.exo_progress;
      // The generic lookup returns whatever view has this id. If that view is not a
      // DefaultTimeBar, this assignment throws a ClassCastException instead of taking the
      // missing-id exit.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = com.codegraphi.simba2.R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.external_player_iv;
      ImageView externalPlayerIv = ViewBindings.findChildViewById(rootView, id);
      if (externalPlayerIv == null) {
        break missingId;
      }

      id = R.id.forward_layout;
      LinearLayout forwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardLayout == null) {
        break missingId;
      }

      id = R.id.img_audio;
      ImageView imgAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.img_full_scr;
      ImageView imgFullScr = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScr == null) {
        break missingId;
      }

      id = R.id.img_server;
      ImageView imgServer = ViewBindings.findChildViewById(rootView, id);
      if (imgServer == null) {
        break missingId;
      }

      id = R.id.img_subtitle;
      ImageView imgSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (imgSubtitle == null) {
        break missingId;
      }

      id = R.id.live_tv;
      TextView liveTv = ViewBindings.findChildViewById(rootView, id);
      if (liveTv == null) {
        break missingId;
      }

      id = R.id.rewind_layout;
      LinearLayout rewindLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewindLayout == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      LinearLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.volumn_control_iv;
      ImageView volumnControlIv = ViewBindings.findChildViewById(rootView, id);
      if (volumnControlIv == null) {
        break missingId;
      }

      id = R.id.volumn_layout;
      LinearLayout volumnLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumnLayout == null) {
        break missingId;
      }

      id = R.id.volumn_seekbar;
      SeekBar volumnSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumnSeekbar == null) {
        break missingId;
      }

      id = R.id.volumn_tv;
      TextView volumnTv = ViewBindings.findChildViewById(rootView, id);
      if (volumnTv == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The cast throws a
      // ClassCastException if bind was given a root that is not a RelativeLayout.
      return new CustomExoLayoutBinding((RelativeLayout) rootView, aspectRatioIv, bottomLayout,
          exoDuration, exoFfwd, exoPause, exoPlay, exoPosition, exoProgress, exoRew, externalPlayerIv,
          forwardLayout, imgAudio, imgFullScr, imgServer, imgSubtitle, liveTv, rewindLayout,
          seekbarLayout, volumnControlIv, volumnLayout, volumnSeekbar, volumnTv);
    }
    // id still holds the constant assigned just before the failed lookup. getResourceName turns it
    // into the package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
