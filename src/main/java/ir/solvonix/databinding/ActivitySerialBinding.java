/*
 * Binds the twenty-eight required views of activity_serial under a RelativeLayout root. inflate
 * builds the tree and optionally attaches it before calling bind. bind searches each id in field
 * order and wraps the pills_container view through LayoutPillsContainerBinding.bind. Only when
 * every search succeeds does it hand all views to the private constructor in one call. The first
 * null search ends the chain, and its id is turned into a resource name for the
 * NullPointerException message. Because many parameters share a type, the argument order between
 * bind and the constructor must be kept aligned.
 */
package ir.solvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.solvonix.R;

/**
 * Typed handles to the views of activity_serial. pillsContainer is an include binding.
 */
public final class ActivitySerialBinding implements ViewBinding {
  /**
   * The top of the tree: bind casts it to RelativeLayout, so it must be this layout's root
   * element, and getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A material FloatingActionButton; a view of a plain framework button class under this id would
   * throw ClassCastException during bind.
   */
  @NonNull
  public final FloatingActionButton floatingActionButtonActivitySerieComment;

  @NonNull
  public final ImageView imageViewActivitySerieBackground;

  @NonNull
  public final ImageView imageViewActivitySerieCover;

  @NonNull
  public final ImageView imageViewActivitySerieMyList;

  @NonNull
  public final ImageView imageViewActivitySeriePoster;

  /**
   * One of nine LinearLayout fields besides report1; they share a type, so only their ids keep
   * them apart in bind.
   */
  @NonNull
  public final LinearLayout linearLayoutActivityMovieCountry;

  @NonNull
  public final LinearLayout linearLayoutActivitySerieMyList;

  @NonNull
  public final LinearLayout linearLayoutActivitySerieRating;

  @NonNull
  public final LinearLayout linearLayoutActivitySerieSeasons;

  @NonNull
  public final LinearLayout linearLayoutMovieActivityPishnahad;

  @NonNull
  public final LinearLayout linearLayoutMovieActivityPlaylist;

  @NonNull
  public final LinearLayout linearLayoutSerieActivityRate;

  @NonNull
  public final LinearLayout linearLayoutSerieActivityTrailer;

  @NonNull
  public final LinearLayout linearLayoutSerieActivityTrailerClicked;

  /**
   * Holds the nested binding rather than the View that was found, so the include's root view is
   * not stored directly in this class.
   */
  @NonNull
  public final LayoutPillsContainerBinding pillsContainer;

  /**
   * The lookup casts to android.widget.RatingBar, so any rating class used under this id must
   * extend it to pass.
   */
  @NonNull
  public final RatingBar ratingBarActivitySerieRating;

  /**
   * Both RecyclerView fields are found by their own ids, and this class gives neither of them an
   * adapter or a layout manager.
   */
  @NonNull
  public final RecyclerView recycleViewActivityActivitySerieEpisodes;

  @NonNull
  public final RecyclerView recycleViewActivitySerieGenres;

  /**
   * A RelativeLayout inside the RelativeLayout root; bind only checks that it exists and does not
   * touch its visibility.
   */
  @NonNull
  public final RelativeLayout relativeLayoutSubtitlesLoading;

  /**
   * Required like the rest: a layout without report1 makes bind throw before any field is
   * assigned.
   */
  @NonNull
  public final LinearLayout report1;

  /**
   * bind only finds the Spinner; it attaches no adapter or selection listener.
   */
  @NonNull
  public final Spinner spinnerActivitySerieSeasonList;

  @NonNull
  public final TextView textViewActivitySerieClassification;

  @NonNull
  public final TextView textViewActivitySerieCountry;

  /**
   * A view class from the readmoretextview library, held under its own type so its extra methods
   * are reachable without a cast.
   */
  @NonNull
  public final ReadMoreTextView textViewActivitySerieDescription;

  @NonNull
  public final TextView textViewActivitySerieDuration;

  /**
   * A plain TextView; bind writes no text into it or into any other TextView here.
   */
  @NonNull
  public final TextView textViewActivitySerieImdbRating;

  @NonNull
  public final TextView textViewActivitySerieTitle;

  @NonNull
  public final TextView textViewActivitySerieYear;

  /**
   * Twenty-nine parameters: ten share the LinearLayout type and six the TextView type, so a
   * swapped pair in bind's call would compile and quietly bind the wrong view.
   */
  private ActivitySerialBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton floatingActionButtonActivitySerieComment,
      @NonNull ImageView imageViewActivitySerieBackground,
      @NonNull ImageView imageViewActivitySerieCover,
      @NonNull ImageView imageViewActivitySerieMyList,
      @NonNull ImageView imageViewActivitySeriePoster,
      @NonNull LinearLayout linearLayoutActivityMovieCountry,
      @NonNull LinearLayout linearLayoutActivitySerieMyList,
      @NonNull LinearLayout linearLayoutActivitySerieRating,
      @NonNull LinearLayout linearLayoutActivitySerieSeasons,
      @NonNull LinearLayout linearLayoutMovieActivityPishnahad,
      @NonNull LinearLayout linearLayoutMovieActivityPlaylist,
      @NonNull LinearLayout linearLayoutSerieActivityRate,
      @NonNull LinearLayout linearLayoutSerieActivityTrailer,
      @NonNull LinearLayout linearLayoutSerieActivityTrailerClicked,
      @NonNull LayoutPillsContainerBinding pillsContainer,
      @NonNull RatingBar ratingBarActivitySerieRating,
      @NonNull RecyclerView recycleViewActivityActivitySerieEpisodes,
      @NonNull RecyclerView recycleViewActivitySerieGenres,
      @NonNull RelativeLayout relativeLayoutSubtitlesLoading, @NonNull LinearLayout report1,
      @NonNull Spinner spinnerActivitySerieSeasonList,
      @NonNull TextView textViewActivitySerieClassification,
      @NonNull TextView textViewActivitySerieCountry,
      @NonNull ReadMoreTextView textViewActivitySerieDescription,
      @NonNull TextView textViewActivitySerieDuration,
      @NonNull TextView textViewActivitySerieImdbRating,
      @NonNull TextView textViewActivitySerieTitle, @NonNull TextView textViewActivitySerieYear) {
    // Plain assignments with no null checks: the non-null guarantee comes entirely from bind
    // rejecting every null lookup first.
    this.rootView = rootView;
    this.floatingActionButtonActivitySerieComment = floatingActionButtonActivitySerieComment;
    this.imageViewActivitySerieBackground = imageViewActivitySerieBackground;
    this.imageViewActivitySerieCover = imageViewActivitySerieCover;
    this.imageViewActivitySerieMyList = imageViewActivitySerieMyList;
    this.imageViewActivitySeriePoster = imageViewActivitySeriePoster;
    this.linearLayoutActivityMovieCountry = linearLayoutActivityMovieCountry;
    this.linearLayoutActivitySerieMyList = linearLayoutActivitySerieMyList;
    this.linearLayoutActivitySerieRating = linearLayoutActivitySerieRating;
    this.linearLayoutActivitySerieSeasons = linearLayoutActivitySerieSeasons;
    this.linearLayoutMovieActivityPishnahad = linearLayoutMovieActivityPishnahad;
    this.linearLayoutMovieActivityPlaylist = linearLayoutMovieActivityPlaylist;
    this.linearLayoutSerieActivityRate = linearLayoutSerieActivityRate;
    this.linearLayoutSerieActivityTrailer = linearLayoutSerieActivityTrailer;
    this.linearLayoutSerieActivityTrailerClicked = linearLayoutSerieActivityTrailerClicked;
    this.pillsContainer = pillsContainer;
    this.ratingBarActivitySerieRating = ratingBarActivitySerieRating;
    this.recycleViewActivityActivitySerieEpisodes = recycleViewActivityActivitySerieEpisodes;
    this.recycleViewActivitySerieGenres = recycleViewActivitySerieGenres;
    this.relativeLayoutSubtitlesLoading = relativeLayoutSubtitlesLoading;
    this.report1 = report1;
    this.spinnerActivitySerieSeasonList = spinnerActivitySerieSeasonList;
    this.textViewActivitySerieClassification = textViewActivitySerieClassification;
    this.textViewActivitySerieCountry = textViewActivitySerieCountry;
    this.textViewActivitySerieDescription = textViewActivitySerieDescription;
    this.textViewActivitySerieDuration = textViewActivitySerieDuration;
    this.textViewActivitySerieImdbRating = textViewActivitySerieImdbRating;
    this.textViewActivitySerieTitle = textViewActivitySerieTitle;
    this.textViewActivitySerieYear = textViewActivitySerieYear;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySerialBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root has no layout params from a container until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; when attachToParent is true it must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_serial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so if bind throws, the root may already be a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySerialBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the code after the labeled block knows which view was
    // missing.
    int id;
    missingId: {
      id = R.id.floating_action_button_activity_serie_comment;
      // findChildViewById looks only beneath rootView, searching each child's subtree, and returns
      // null when rootView is not a ViewGroup.
      FloatingActionButton floatingActionButtonActivitySerieComment = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonActivitySerieComment == null) {
        break missingId;
      }

      id = R.id.image_view_activity_serie_background;
      ImageView imageViewActivitySerieBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewActivitySerieBackground == null) {
        break missingId;
      }

      id = R.id.image_view_activity_serie_cover;
      ImageView imageViewActivitySerieCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewActivitySerieCover == null) {
        break missingId;
      }

      id = R.id.image_view_activity_serie_my_list;
      ImageView imageViewActivitySerieMyList = ViewBindings.findChildViewById(rootView, id);
      if (imageViewActivitySerieMyList == null) {
        break missingId;
      }

      id = R.id.image_view_activity_serie_poster;
      ImageView imageViewActivitySeriePoster = ViewBindings.findChildViewById(rootView, id);
      if (imageViewActivitySeriePoster == null) {
        break missingId;
      }

      id = R.id.linear_layout_activity_movie_country;
      LinearLayout linearLayoutActivityMovieCountry = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutActivityMovieCountry == null) {
        break missingId;
      }

      id = R.id.linear_layout_activity_serie_my_list;
      LinearLayout linearLayoutActivitySerieMyList = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutActivitySerieMyList == null) {
        break missingId;
      }

      id = R.id.linear_layout_activity_serie_rating;
      LinearLayout linearLayoutActivitySerieRating = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutActivitySerieRating == null) {
        break missingId;
      }

      id = R.id.linear_layout_activity_serie_seasons;
      LinearLayout linearLayoutActivitySerieSeasons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutActivitySerieSeasons == null) {
        break missingId;
      }

      id = R.id.linear_layout_movie_activity_pishnahad;
      LinearLayout linearLayoutMovieActivityPishnahad = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMovieActivityPishnahad == null) {
        break missingId;
      }

      id = R.id.linear_layout_movie_activity_playlist;
      LinearLayout linearLayoutMovieActivityPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMovieActivityPlaylist == null) {
        break missingId;
      }

      // linear_layout_serie_activity_rate and linear_layout_activity_serie_rating are different
      // ids with separate fields; the lookup of one does not find the other.
      id = R.id.linear_layout_serie_activity_rate;
      LinearLayout linearLayoutSerieActivityRate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSerieActivityRate == null) {
        break missingId;
      }

      id = R.id.linear_layout_serie_activity_trailer;
      LinearLayout linearLayoutSerieActivityTrailer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSerieActivityTrailer == null) {
        break missingId;
      }

      id = R.id.linear_layout_serie_activity_trailer_clicked;
      LinearLayout linearLayoutSerieActivityTrailerClicked = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSerieActivityTrailerClicked == null) {
        break missingId;
      }

      id = R.id.pills_container;
      // Found as a plain View because only the include's root is needed here; the typed wrapper
      // comes from the nested bind on the next line.
      View pillsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pillsContainer == null) {
        break missingId;
      }
      // Runs only after the null check above; any exception it raises propagates out of this bind
      // directly, bypassing the message built below.
      LayoutPillsContainerBinding binding_pillsContainer = LayoutPillsContainerBinding.bind(pillsContainer);

      id = R.id.rating_bar_activity_serie_rating;
      RatingBar ratingBarActivitySerieRating = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarActivitySerieRating == null) {
        break missingId;
      }

      id = R.id.recycle_view_activity_activity_serie_episodes;
      RecyclerView recycleViewActivityActivitySerieEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewActivityActivitySerieEpisodes == null) {
        break missingId;
      }

      id = R.id.recycle_view_activity_serie_genres;
      RecyclerView recycleViewActivitySerieGenres = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewActivitySerieGenres == null) {
        break missingId;
      }

      id = R.id.relative_layout_subtitles_loading;
      RelativeLayout relativeLayoutSubtitlesLoading = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSubtitlesLoading == null) {
        break missingId;
      }

      // Searched after the subtitles-loading layout and before the spinner; reordering the lookups
      // changes which id is reported when several are missing, not whether bind fails.
      id = R.id.report1;
      LinearLayout report1 = ViewBindings.findChildViewById(rootView, id);
      if (report1 == null) {
        break missingId;
      }

      id = R.id.spinner_activity_serie_season_list;
      // The generic cast accepts any subclass of android.widget.Spinner, such as AppCompatSpinner.
      Spinner spinnerActivitySerieSeasonList = ViewBindings.findChildViewById(rootView, id);
      if (spinnerActivitySerieSeasonList == null) {
        break missingId;
      }

      id = R.id.text_view_activity_serie_classification;
      TextView textViewActivitySerieClassification = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivitySerieClassification == null) {
        break missingId;
      }

      id = R.id.text_view_activity_serie_country;
      TextView textViewActivitySerieCountry = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivitySerieCountry == null) {
        break missingId;
      }

      id = R.id.text_view_activity_serie_description;
      // The assignment casts to ReadMoreTextView, so a plain TextView with this id fails here with
      // ClassCastException rather than with the missing-view message.
      ReadMoreTextView textViewActivitySerieDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivitySerieDescription == null) {
        break missingId;
      }

      id = R.id.text_view_activity_serie_duration;
      TextView textViewActivitySerieDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivitySerieDuration == null) {
        break missingId;
      }

      id = R.id.text_view_activity_serie_imdb_rating;
      TextView textViewActivitySerieImdbRating = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivitySerieImdbRating == null) {
        break missingId;
      }

      id = R.id.text_view_activity_serie_title;
      TextView textViewActivitySerieTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivitySerieTitle == null) {
        break missingId;
      }

      id = R.id.text_view_activity_serie_year;
      TextView textViewActivitySerieYear = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivitySerieYear == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; binding_pillsContainer, not
      // the raw include View, fills the LayoutPillsContainerBinding slot.
      return new ActivitySerialBinding((RelativeLayout) rootView,
          floatingActionButtonActivitySerieComment, imageViewActivitySerieBackground,
          imageViewActivitySerieCover, imageViewActivitySerieMyList, imageViewActivitySeriePoster,
          linearLayoutActivityMovieCountry, linearLayoutActivitySerieMyList,
          linearLayoutActivitySerieRating,
          linearLayoutActivitySerieSeasons, linearLayoutMovieActivityPishnahad,
          linearLayoutMovieActivityPlaylist, linearLayoutSerieActivityRate,
          linearLayoutSerieActivityTrailer, linearLayoutSerieActivityTrailerClicked,
          binding_pillsContainer, ratingBarActivitySerieRating,
          recycleViewActivityActivitySerieEpisodes, recycleViewActivitySerieGenres,
          relativeLayoutSubtitlesLoading, report1, spinnerActivitySerieSeasonList,
          textViewActivitySerieClassification, textViewActivitySerieCountry,
          textViewActivitySerieDescription, textViewActivitySerieDuration,
          textViewActivitySerieImdbRating, textViewActivitySerieTitle, textViewActivitySerieYear);
    }
    // For example, if only text_view_activity_serie_year is absent, all twenty-seven earlier
    // lookups succeed and id holds R.id.text_view_activity_serie_year at the break. The message is
    // then the fixed prefix plus that resource's full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
