/*
 * Shows one serial's detail screen. The header is filled from the poster passed in the intent, or
 * from a fuller copy fetched by id when its rating is missing. getSeasons loads the seasons into a
 * spinner, and each spinner selection swaps episodeList and refreshes the episode adapter. Play
 * taps on episodes pass a subscription check before reaching PlayDialog for video or getAudio for
 * the inherited audio player controls, while download taps go to Download. Favorites live in the
 * local DBHelper, and playlists and genre suggestions are paged from the server into bottom
 * dialogs. Playback state is shared across screens through the static Constant.arrayList_play and
 * Constant.playPos, and the static Config.API_URL2 is rebuilt before each playlist request.
 */
package ir.solvonix.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import es.dmoral.toasty.Toasty;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.Utils.CommentDialog;
import ir.solvonix.Utils.Constant;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.Utils.Download;
import ir.solvonix.Utils.MobileAd;
import ir.solvonix.Utils.PlayDialog;
import ir.solvonix.Utils.RateDialog;
import ir.solvonix.Utils.Utils;
import ir.solvonix.api.Server;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.audio.AudioListener;
import ir.solvonix.audio.AudioManagement;
import ir.solvonix.config.Config;
import ir.solvonix.databinding.ActivitySerialBinding;
import ir.solvonix.entity.Episode;
import ir.solvonix.entity.PlayListModel;
import ir.solvonix.entity.Poster;
import ir.solvonix.entity.Season;
import ir.solvonix.entity.Source;
import ir.solvonix.services.AudioService;
import ir.solvonix.ui.Adapters.EpisodeAdapter;
import ir.solvonix.ui.Adapters.GenreAdapter;
import ir.solvonix.ui.Adapters.PlayListAdapter;
import ir.solvonix.ui.Adapters.PlaylistListener;
import ir.solvonix.ui.Adapters.PosterAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AudioActivity. The binding and seek bar views used in onCreate and getAudio are not
 * declared here, so they come from that superclass.
 */
public class SerialActivity extends AudioActivity {
    /**
     * Binding for the serial layout inflated in onCreate. It is separate from the inherited
     * binding, which holds the audio player views.
     */
    ActivitySerialBinding binding_serial;
    PlayDialog playDialog;
    /**
     * Starts as the Parcelable from the intent extra "poster" and is replaced by the server copy
     * when onCreate has to fetch one. Nearly every method reads it, so it must be non-null before
     * getSerial, initAction or any listener runs.
     */
    Poster poster;
    List<Source> playableList;
    /**
     * Replaced on each season selection with that season's episodes. Adapter positions and the
     * audio callbacks' status resets always refer to whichever list is current.
     */
    List<Episode> episodeList;
    /**
     * Filled by getSeasons in the same order as the spinner entries, so a spinner position indexes
     * straight into it.
     */
    List<Season> seasonArrayList;
    private LinearLayoutManager linearLayoutManagerSources;
    EpisodeAdapter episodeAdapter;
    DBHelper db;
    String from;
    GenreAdapter genreAdapter;
    PrefManager prefManager;
    MobileAd ad;
    /**
     * Holds the Download created by the latest episode download tap. The rewarded-ad callbacks in
     * onCreate call afterAds on it, so it is null until the first download tap.
     */
    Download download;
    /**
     * Kept as a field so onActivityResult can reload the playlists into the same dialog after a
     * new list is created.
     */
    Dialog playlist_dialog;

    /**
     * System audio service, read and written for the music stream by the volume bar.
     */
    AudioManager audioManager;

    /**
     * Starts the season request first, so it runs alongside the header filling below. Each
     * optional header view is made visible only when its value is present and non-empty; otherwise
     * it keeps the visibility set in the layout.
     */
    private void getSerial() {
        getSeasons();
        // Inside the cover check, the cover goes into the cover view and the poster image is also
        // requested into a Target with empty callbacks. That second request therefore runs only
        // when a cover exists.
        if (poster.getCover() != null) {
            Picasso.with(getApplicationContext()).load(poster.getCover()).into(binding_serial.imageViewActivitySerieCover);
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap _bitmap, Picasso.LoadedFrom from) {
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.with(getApplicationContext()).load(poster.getImage()).into(target);
            // Picasso holds Targets through weak references, so tagging the background view with
            // this one keeps it reachable for as long as the view lives.
            binding_serial.imageViewActivitySerieBackground.setTag(target);
        }
        if (poster.getImage() != null) {
            // A present poster image fills the poster view whether or not a cover exists.
            Picasso.with(getApplicationContext()).load(poster.getImage()).into(binding_serial.imageViewActivitySeriePoster);
            // Gives the cover view the transition name "imageMain". A shared-element transition
            // pairs views only when both ends use the same name.
            ViewCompat.setTransitionName(this.binding_serial.imageViewActivitySerieCover, "imageMain");
        }

        binding_serial.textViewActivitySerieTitle.setText(poster.getTitle());
        checkFavorite();
        binding_serial.textViewActivitySerieDescription.setText(poster.getDescription());
        // These are the labels the expandable description shows: the first while the text is
        // trimmed, the second while it is expanded.
        binding_serial.textViewActivitySerieDescription.setTrimCollapsedText("بیشتر");
        binding_serial.textViewActivitySerieDescription.setTrimExpandedText("خلاصه");

        if (poster.getYear() != null && !poster.getYear().isEmpty()) {
            binding_serial.textViewActivitySerieYear.setVisibility(View.VISIBLE);
            binding_serial.textViewActivitySerieYear.setText(poster.getYear());
        }
        if (poster.getClassification() != null && !poster.getClassification().isEmpty()) {
            binding_serial.textViewActivitySerieClassification.setVisibility(View.VISIBLE);
            binding_serial.textViewActivitySerieClassification.setText(poster.getClassification());
        }
        if (poster.getDuration() != null && !poster.getDuration().isEmpty()) {
            binding_serial.textViewActivitySerieDuration.setVisibility(View.VISIBLE);
            binding_serial.textViewActivitySerieDuration.setText(poster.getDuration());
        }
        if (poster.getImdb() != null && !poster.getImdb().isEmpty()) {
            // The getImdb string must parse as a double. The pattern "##.0" keeps exactly one
            // decimal and drops a zero integer part, using DecimalFormat's default half-even
            // rounding: "8" shows as 8.0, "7.25" as 7.2 and "0.5" as .5.
            double rate = Double.parseDouble(poster.getImdb());
            DecimalFormat df = new DecimalFormat("##.0");
            binding_serial.textViewActivitySerieImdbRating.setText("۱۰ / " + df.format(rate));
            binding_serial.textViewActivitySerieImdbRating.setVisibility(View.VISIBLE);
        }
        if (poster.getCountry() != null && !poster.getCountry().isEmpty()) {
            // Only the first country in the list is shown. The non-empty check above guarantees
            // that index 0 exists.
            binding_serial.textViewActivitySerieCountry.setText("محصول کشور " + (poster.getCountry().get(0)).getTitle());
            binding_serial.linearLayoutActivityMovieCountry.setVisibility(View.VISIBLE);
        }
        // Chooses the play button label. A subscribed user gets the play label whatever playas
        // holds. Otherwise playas "2" gets a subscription label, and "3" depends on whether the
        // LOGGED preference equals "TRUE". Any other playas value, or an empty one, leaves the
        // label from the layout.
        if (Utils.checkSUBSCRIBED(getApplicationContext())) {
            binding_serial.pillsContainer.textViewBtnPlay.setText("پخش");
        } else if (poster.getPlayas() != null && !poster.getPlayas().isEmpty()) {
            if (poster.getPlayas().equals("2")) {
                binding_serial.pillsContainer.textViewBtnPlay.setText("خرید اشتراک");
            } else if (poster.getPlayas().equals("3")) {
                if (prefManager.getString("LOGGED").toString().equals("TRUE")) {
                    binding_serial.pillsContainer.textViewBtnPlay.setText("پخش");
                } else {
                    binding_serial.pillsContainer.textViewBtnPlay.setText("ورود و تماشا");
                }
            }
        }
        if (poster.getRating() != null) {
            binding_serial.ratingBarActivitySerieRating.setRating(poster.getRating());
            // The bar takes the rating, but a rating of exactly 0 hides the whole rating row.
            binding_serial.linearLayoutActivitySerieRating.setVisibility(poster.getRating() == 0 ? View.GONE : View.VISIBLE);
        }
        if (poster.getGenres() != null) {
            // Genres are laid out in one horizontal, non-reversed row.
            LinearLayoutManager linearLayoutManagerGenres = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            genreAdapter = new GenreAdapter(poster.getGenres(), this);
            binding_serial.recycleViewActivitySerieGenres.setHasFixedSize(true);
            binding_serial.recycleViewActivitySerieGenres.setAdapter(genreAdapter);
            binding_serial.recycleViewActivitySerieGenres.setLayoutManager(linearLayoutManagerGenres);
        }
        // Only a null trailer hides the trailer row. Any non-null value, even an empty string,
        // leaves the row as the layout has it.
        if (poster.getTrailer() == null) {
            binding_serial.linearLayoutSerieActivityTrailer.setVisibility(View.GONE);
        }
        // getComment is a boolean, so the comment button's visibility is set one way or the other
        // on every call.
        if (poster.getComment()) {
            binding_serial.floatingActionButtonActivitySerieComment.setVisibility(View.VISIBLE);
        } else {
            binding_serial.floatingActionButtonActivitySerieComment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 123 is the one playlistDialog uses to open AddPlayLIstActivity. The result
        // code is not checked, so the playlists are reloaded into playlist_dialog whenever that
        // screen closes, whether or not a list was created.
        if (requestCode == 123) {
            getmyplaylist(playlist_dialog);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private PosterAdapter Pishnahadadapter;
    /**
     * Reads the favorite state from DBHelper by poster id and shows heart2 when the poster is
     * stored, heart otherwise. getSerial calls it so the icon matches the database when the
     * details are drawn.
     */
    private void checkFavorite() {
        if (db.checkFav(poster.getId())) {
            binding_serial.imageViewActivitySerieMyList.setImageResource(R.drawable.heart2);
        } else {
            binding_serial.imageViewActivitySerieMyList.setImageResource(R.drawable.heart);
        }
    }

    /**
     * Toggles the poster in the local favorites. A missing id is inserted with the whole poster
     * and the icon becomes heart2; a present id is removed and the icon goes back to heart. Each
     * branch shows its own toast.
     */
    private void addFavotite() {
        if (!db.checkFav(poster.getId())) {
            db.InsertFav(poster.getId(), poster);
            binding_serial.imageViewActivitySerieMyList.setImageDrawable(getResources().getDrawable(R.drawable.heart2));
            Toasty.info(this, "این سریال به لیست علاقه مندی اضافه شد", Toast.LENGTH_SHORT).show();
        } else {
            db.removeFav(poster.getId());
            binding_serial.imageViewActivitySerieMyList.setImageDrawable(getResources().getDrawable(R.drawable.heart));
            Toasty.warning(this, "این سریال از لیست علاقه مندی حذف شد!", Toast.LENGTH_SHORT).show();
        }
    }

    public void share() {
        Toast.makeText(getApplicationContext(), "ممنون از اینکه کمک میکنی سریال های خوب پیدا بشن", Toast.LENGTH_LONG).show();
        addShare();
    }

    /**
     * Counts a share on the server at most once per poster while the PrefManager value persists.
     * The key is the poster id plus "_share", so poster 42 uses "42_share". The flag is written
     * before the request is sent and both callbacks ignore the result, so a failed request is not
     * repeated later.
     */
    public void addShare() {
        PrefManager prefManager = new PrefManager(this);
        if (!prefManager.getString(poster.getId() + "_share").equals("true")) {
            prefManager.setString(poster.getId() + "_share", "true");
            (apiClient.getClient().create(apiRest.class)).addPosterShare(poster.getId()).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Wires the screen's click and selection listeners. The season listener refreshes
     * episodeAdapter, which onCreate creates before either caller of this method can run. The
     * trailer listener uses playDialog when tapped.
     */
    private void initAction() {
        binding_serial.report1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SupportActivity.class);
                startActivity(intent);
            }
        });
        binding_serial.spinnerActivitySerieSeasonList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // For the ArrayAdapter set in getSeasons, the item id equals the position, so
                // (int) id indexes seasonArrayList in spinner order.
                episodeList = seasonArrayList.get((int) id).getEpisodes();
                // determine episode hide or show download button

                for (int i = 0; i < episodeList.size(); i++) {
                    try {
                        // Takes the text after the last dot of the first source's URL. For
                        // example, a URL ending in "part1.mp3" gives "mp3" and hides that
                        // episode's download button. An episode with no sources throws inside the
                        // try and is skipped, so it also misses the song title set below.
                        String ext = episodeList.get(i).getSources().get(0).getUrl().substring(episodeList.get(i).getSources().get(0).getUrl().lastIndexOf('.') + 1);
                        if (ext.contains("mp3")) {
                            episodeList.get(i).setHideDownload(true);
                        }
                        episodeList.get(i).setSongTitle(poster.getTitle());
                    } catch (Exception e) {

                    }
                }
                // Statuses are rewritten only while audio is playing. The episode whose id matches
                // the current play-list item becomes "Play" and every other one becomes "Stop".
                // When nothing is playing, the statuses stay as they were.
                if (AudioService.getIsPlayling()) {
                    int playingId = Constant.arrayList_play.get(Constant.playPos).getId();

                    for (int i = 0; i < episodeList.size(); i++) {
                        if (playingId == episodeList.get(i).getId()) {
                            episodeList.get(i).setStatus("Play");
                        } else {

                            episodeList.get(i).setStatus("Stop");
                        }
                    }
                }


                // Hands the newly selected season's list to the adapter, which otherwise keeps
                // showing the previous one.
                episodeAdapter.refresh(episodeList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Opening the playlist dialog needs a stored ID_USER. An empty id shows an error toast
        // instead.
        binding_serial.linearLayoutMovieActivityPlaylist.setOnClickListener(v -> {
            String id = new PrefManager(getApplicationContext()).getString("ID_USER");
            if (!id.equals("")) {
                playlistDialog();
            } else {
                Toasty.error(getApplicationContext(), "لطفا ثبت نام یا ورود کنید").show();
            }
        });
        binding_serial.linearLayoutMovieActivityPishnahad.setOnClickListener(v -> {

            // Suggestions are filtered by the first genre's id, so this tap needs a non-null,
            // non-empty genre list.
            getPishnahad(this.poster.getGenres().get(0).getId());
        });
        binding_serial.linearLayoutActivitySerieMyList.setOnClickListener(v -> addFavotite());
        binding_serial.linearLayoutSerieActivityTrailerClicked.setOnClickListener(v -> playDialog.playTrailer());
        binding_serial.pillsContainer.actionButtonPlay.setVisibility(View.GONE);
        binding_serial.linearLayoutSerieActivityRate.setOnClickListener(view -> {
            rateDialog();
        });
        binding_serial.floatingActionButtonActivitySerieComment.setOnClickListener(view -> {
            showCommentsDialog();
        });

    }

    /**
     * Starts true, so the suggestion scroll listener requests nothing until a page has arrived and
     * cleared it. pishnahad_page is the next page to request and is only ever incremented, so a
     * later opening continues where the last one stopped.
     */
    boolean pishnahad_isLoading = true;
    int pishnahad_page = 1;
    /**
     * page and isLoading serve the playlist dialog. getmyplaylist resets them to 1 and true, and
     * each non-empty page that arrives moves page on by one.
     */
    int page = 1;
    boolean isLoading = false;
    /**
     * Shared by every opening of the suggestions dialog. Items from earlier openings stay in the
     * list, and new pages are appended after them.
     */
    ArrayList<Poster> PishnahadArrayList = new ArrayList<>();
    /**
     * Builds a bottom dialog with a three-column grid of suggested posters for genreId. The first
     * page is requested when the dialog opens. Later pages load when the last item becomes
     * completely visible and no request is pending.
     */
    private void getPishnahad(int genreId) {
        Dialog play_source_dialog = new Dialog(this);
        play_source_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        play_source_dialog.setCancelable(true);
        Window window = play_source_dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // param holds the dialog window's attributes. Gravity BOTTOM anchors the dialog at the
        // bottom once the attributes are written back.
        param.gravity = Gravity.BOTTOM;
        window.setAttributes(param);
        // Reuses the playlist layout, so its add button is hidden and its title text is replaced.
        play_source_dialog.setContentView(R.layout.dialog_playlist);
        FloatingActionButton add = play_source_dialog.findViewById(R.id.btn_add);
        add.setVisibility(View.GONE);
        ProgressBar progressBar = play_source_dialog.findViewById(R.id.progressBar3);
        LinearLayout ll_empty = play_source_dialog.findViewById(R.id.ll_empty);
        RecyclerView recyclerViewSources = play_source_dialog.findViewById(R.id.recycle_view_activity_dialog_sources);
        TextView title = play_source_dialog.findViewById(R.id.textView9);
        title.setText("پیشنهادی ها");
        Pishnahadadapter = new PosterAdapter(PishnahadArrayList, this, false);

        progressBar.setVisibility(View.VISIBLE);

        recyclerViewSources.setAdapter(Pishnahadadapter);
        // GridLayoutManager extends LinearLayoutManager, which is what lets the scroll listener
        // below cast to LinearLayoutManager.
        recyclerViewSources.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        recyclerViewSources.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = null;

                if (!pishnahad_isLoading) {
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Loads more once the last loaded item is completely visible. With 30
                    // suggestions, for example, that happens when position 29 is fully on screen.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == PishnahadArrayList.size() - 1) {
                        Server server = new Server(getApplicationContext());
                        // The flag is set before the request, so further scroll events do not
                        // start a second load for the same page. Every callback clears it again.
                        pishnahad_isLoading = true;
                        // Built from the static API_URL2 with newlines stripped. This method does
                        // not rebuild API_URL2, so it uses the value from the last assignment.
                        server.get(Config.API_URL2.replace("\n", "") + "api-user/newapi/" + "filter.php?action=pishnahad" + "&garid=" + genreId + "&pageno=" + pishnahad_page, new Server.ServerListener() {
                            @Override
                            public void OnSuccess(JSONArray jsonArray) {
                                progressBar.setVisibility(View.GONE);
                                // The page counter moves on only after a JSON array arrives, so an
                                // error retries the same page on the next qualifying scroll.
                                pishnahad_page++;
                                pishnahad_isLoading = false;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = null;
                                    try {
                                        item = jsonArray.getJSONObject(i);
                                        Poster entertainment = new Poster();
                                        entertainment.setImage(item.getString("image"));
                                        entertainment.setTitle(item.getString("title"));
                                        entertainment.setTypeView(1);
                                        entertainment.setType(item.getString("type"));
                                        entertainment.setId(item.getInt("id"));
                                        entertainment.setImdb(item.getString("imdb"));
                                        entertainment.setYear(item.getString("year"));
                                        entertainment.setCountry(null);
                                        entertainment.setPlayas("");

                                        PishnahadArrayList.add(entertainment);

                                    } catch (JSONException e) {
                                        // A missing key or wrong type in any item ends the
                                        // callback with a RuntimeException, after the earlier
                                        // items were already added.
                                        throw new RuntimeException(e);
                                    }
                                }
                                Pishnahadadapter.notifyDataSetChanged();
                            }

                            @Override
                            public void OnSuccess(JSONObject jsonObject) {
                                // A JSON object instead of an array clears the flag without adding
                                // items or advancing the page.
                                pishnahad_isLoading = false;

                            }

                            @Override
                            public void OnError() {
                                progressBar.setVisibility(View.GONE);
                                pishnahad_isLoading = false;
                            }
                        });

                    }
                }
            }
        });
        Server server = new Server(getApplicationContext());
        // Requests the page held in pishnahad_page, which is 1 only on the first opening.
        server.get(Config.API_URL2.replace("\n", "") + "api-user/newapi/" + "filter.php" + "?action=pishnahad&garid=" + genreId + "&pageno=" + pishnahad_page, new Server.ServerListener() {
            @Override
            public void OnSuccess(JSONArray jsonArray) {
                progressBar.setVisibility(View.GONE);
                pishnahad_page++;
                // Clearing the flag here enables the scroll listener above, which ignores
                // scrolling while the flag is true.
                pishnahad_isLoading = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = null;
                    try {
                        item = jsonArray.getJSONObject(i);
                        Poster entertainment = new Poster();
                        entertainment.setImage(item.getString("image"));
                        entertainment.setTitle(item.getString("title"));
                        entertainment.setTypeView(1);
                        entertainment.setType(item.getString("type"));
                        entertainment.setId(item.getInt("id"));
                        entertainment.setImdb(item.getString("imdb"));
                        entertainment.setYear(item.getString("year"));
                        entertainment.setCountry(null);
                        entertainment.setPlayas("");

                        PishnahadArrayList.add(entertainment);

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    Pishnahadadapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnSuccess(JSONObject jsonObject) {
            }

            @Override
            public void OnError() {
                progressBar.setVisibility(View.GONE);
            }
        });

        play_source_dialog.show();


    }

    /**
     * Fills the given dialog with the user's playlists, one page at a time. Each call makes a new
     * list and adapter, resets page to 1 and marks loading, so a reload after onActivityResult
     * starts again from the first page. Each call also adds one scroll listener to the
     * RecyclerView.
     */
    private void getmyplaylist(Dialog play_source_dialog) {
        List<PlayListModel> playlist = new ArrayList<>();
        isLoading = true;
        page = 1;
        ProgressBar progressBar = play_source_dialog.findViewById(R.id.progressBar3);
        LinearLayout ll_empty = play_source_dialog.findViewById(R.id.ll_empty);
        RecyclerView recyclerViewSources = play_source_dialog.findViewById(R.id.recycle_view_activity_dialog_sources);
        PlayListAdapter adapter = new PlayListAdapter(playlist, true, SerialActivity.this);
        recyclerViewSources.setHasFixedSize(true);
        recyclerViewSources.setAdapter(adapter);
        recyclerViewSources.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        progressBar.setVisibility(View.VISIBLE);
        // API_URL2 is rebuilt from Config.getApiUrl by removing every "api/" and every newline.
        // The same rebuild runs before each playlist request in this method.
        Config.API_URL2 = Config.getApiUrl(getApplicationContext()).replace("api/", "").replace("\n", "");
        String userId = new PrefManager(getApplicationContext()).getString("ID_USER");
        if (!userId.equals("")) {
            (apiClient.getClient2().create(apiRest.class)).getmyPlayList("api-user", Integer.parseInt(userId), this.page).enqueue(new Callback<List<PlayListModel>>() {
                @Override
                public void onResponse(Call<List<PlayListModel>> call, Response<List<PlayListModel>> response) {
                    if (response.isSuccessful()) {
                        // A successful but empty first page shows the empty-state layout. An
                        // unsuccessful status leaves that layout hidden and only stops the
                        // progress bar.
                        if (response.body().size() > 0) {
                            for (int index = 0; index < response.body().size(); index++) {
                                playlist.add(response.body().get(index));
                            }
                            adapter.notifyDataSetChanged();
                            // page advances only after a non-empty page, so the next scroll
                            // request asks for the following page number.
                            SerialActivity.this.page++;
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    }
                    SerialActivity.this.isLoading = false;
                    progressBar.setVisibility(View.GONE);
                }

                public void onFailure(Call<List<PlayListModel>> call, Throwable t) {
                    SerialActivity.this.isLoading = false;
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            Toasty.error(getApplicationContext(), "باید ثبت نام یا ورود کنید").show();
        }

        recyclerViewSources.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!SerialActivity.this.isLoading) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Asks for the next page when no request is pending and the last loaded
                    // playlist is completely visible.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == playlist.size() - 1) {
                        Config.API_URL2 = Config.getApiUrl(SerialActivity.this.getApplicationContext()).replace("api/", "").replace("\n", "");
                        apiRest ApiRest = apiClient.getClient2().create(apiRest.class);
                        String idUser = new PrefManager(getApplicationContext()).getString("ID_USER");
                        if (!idUser.equals("")) {
                            ApiRest.getmyPlayList("api-user", Integer.valueOf(idUser), SerialActivity.this.page).enqueue(new Callback<List<PlayListModel>>() {
                                public void onResponse(Call<List<PlayListModel>> call, Response<List<PlayListModel>> response) {
                                    if (response.isSuccessful() && response.body().size() > 0) {
                                        for (int index = 0; index < response.body().size(); index++) {
                                            playlist.add(response.body().get(index));
                                        }
                                        adapter.notifyDataSetChanged();
                                        SerialActivity.this.page++;
                                    }
                                    SerialActivity.this.isLoading = false;
                                    progressBar.setVisibility(View.GONE);
                                }

                                public void onFailure(Call<List<PlayListModel>> call, Throwable t) {
                                    SerialActivity.this.isLoading = false;
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            Toasty.error(getApplicationContext(), "باید ثبت نام یا ورود کنید").show();

                        }
                    }
                }
            }
        });

        // Handles the three playlist row actions. onClick adds this serial to the tapped list if
        // it is absent, remove deletes the whole list after confirmation, and like adds the serial
        // without a lookup.
        adapter.setListener(new PlaylistListener() {

            @Override
            public void onClick(int position) {

                Config.API_URL2 = Config.getApiUrl(SerialActivity.this.getApplicationContext()).replace("api/", "").replace("\n", "");

                // A progress dialog stays up through both requests. Whichever callback ends the
                // flow turns it into a success or error dialog.
                SweetAlertDialog dialog = new SweetAlertDialog(SerialActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.setTitle("در حال ارسال");
                dialog.show();
                Server server1 = new Server(SerialActivity.this.getApplicationContext());
                // Reads page 1 of the chosen list's items, and only that page is searched for this
                // poster.
                server1.get(Config.API_URL2.replace("\n", "") + "api-user/newapi/" + "like.php" + "?action=show-list_fav&listid=" + playlist.get(position).getlistId() + "&pageno=" + 1, new Server.ServerListener() {
                    @Override
                    public void OnSuccess(JSONArray jsonArray) {
                        // the poster is added unless an item of the list is this poster
                        Boolean notInList = true;
                        // An empty list leaves notInList true, so the poster is added.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = null;
                                try {
                                    item = jsonArray.getJSONObject(i);
                                    // Ids are compared as ints. The break stops at the first
                                    // match, so a match anywhere in the page leaves notInList
                                    // false.
                                    if (SerialActivity.this.poster.getId() == item.getInt("id")) {
                                        notInList = false;
                                        break;
                                    } else {
                                        notInList = true;
                                    }
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                        if (notInList) {
                            Config.API_URL2 = Config.getApiUrl(SerialActivity.this.getApplicationContext()).replace("api/", "").replace("\n", "");
                            Server server = new Server(SerialActivity.this.getApplicationContext());
                            // The list id must be numeric here, because it passes through
                            // Integer.parseInt before the request is built.
                            server.get(Config.API_URL2.replace("\n", "") + "api-user/newapi/" + "like.php" + "?action=addmovielist&listid=" + Integer.parseInt(playlist.get(position).getlistId()) + "&vidid=" + SerialActivity.this.poster.getId(), new Server.ServerListener() {
                                @Override
                                public void OnSuccess(JSONObject jsonObject) {

                                    dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    dialog.setTitle("با موفقیت ثبت شد");
                                    dialog.setConfirmButton("تایید", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Confirming success closes both the alert and the
                                            // playlist dialog, which returns the user to the
                                            // serial screen.
                                            play_source_dialog.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void OnSuccess(JSONArray jsonArray) {

                                }

                                @Override
                                public void OnError() {
                                    dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                    dialog.setTitle("ارتباط برقرار نشد");
                                    dialog.setConfirmButton("تایید", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            // A poster already in the list turns the progress dialog into an error
                            // without sending anything.
                            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("این فیلم در لیست وجود دارد");

                        }
                    }

                    @Override
                    public void OnSuccess(JSONObject jsonObject) {

                    }

                    @Override
                    public void OnError() {
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("ارتباط برقرار نشد");
                    }
                });


            }

            @Override
            public void remove(int position) {
                // Asks for confirmation before deleting the whole playlist on the server.
                // Cancelling only closes the alert.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(SerialActivity.this, SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitle("آیا مایل به حذف هستید؟");
                sweetAlertDialog.setCancelButton("خیر", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                });
                sweetAlertDialog.setConfirmButton("بله", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        int id = Integer.parseInt(playlist.get(position).getlistId());
                        sDialog.dismiss();
                        Server server = new Server(SerialActivity.this.getApplicationContext());
                        Config.API_URL2 = Config.getApiUrl(SerialActivity.this.getApplicationContext()).replace("api/", "").replace("\n", "");
                        server.get(Config.API_URL2.replace("\n", "") + "api-user/newapi/like.php?action=delete-list&id=" + id, new Server.ServerListener() {
                            @Override
                            public void OnSuccess(JSONObject jsonObject) {
                                // The row is removed only after the server answers with a JSON
                                // object. position is the one captured when remove was called, so
                                // it must still point at the same row.
                                playlist.remove(position);
                                adapter.notifyItemRemoved(position);
                                adapter.notifyDataSetChanged();

                            }

                            @Override
                            public void OnError() {

                            }

                            @Override
                            public void OnSuccess(JSONArray jsonArray) {

                            }
                        });


                    }
                });
                sweetAlertDialog.show();

            }

            @Override
            public void like(int position) {
                // Sends addmovielist for the tapped list without the duplicate lookup that onClick
                // performs. All three callbacks are empty, so the user gets no feedback.
                String idUser = new PrefManager(getApplicationContext()).getString("ID_USER");
                if (idUser != null) {
                    Config.API_URL2 = Config.getApiUrl(getApplicationContext()).replace("api/", "").replace("\n", "");
                    Server server = new Server(getApplicationContext());
                    server.get(Config.API_URL2.replace("\n", "") + "api-user/newapi/" + "like.php" + "?action=addmovielist&listid=" + playlist.get(position).getlistId() + "&vidid=" + poster.getId(), new Server.ServerListener() {
                        @Override
                        public void OnSuccess(JSONArray jsonArray) {

                        }

                        @Override
                        public void OnSuccess(JSONObject jsonObject) {

                        }

                        @Override
                        public void OnError() {

                        }
                    });
                } else {
                    Toasty.error(getApplicationContext(), "باید ثبت نام یا ورود کنید").show();

                }

            }
        });

    }

    /**
     * Opens the playlist dialog at the bottom of the screen and wires its two close controls and
     * the add button. It then loads the playlists into it before showing it.
     */
    public void playlistDialog() {
        playlist_dialog = new Dialog(this);
        playlist_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playlist_dialog.setCancelable(true);
        Window window = playlist_dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.BOTTOM;
        window.setAttributes(param);
        playlist_dialog.setContentView(R.layout.dialog_playlist);
        ImageView close_cat = playlist_dialog.findViewById(R.id.imageView2);
        close_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playlist_dialog.dismiss();
            }
        });
        FloatingActionButton add = playlist_dialog.findViewById(R.id.btn_add);
        RelativeLayout cancel = playlist_dialog.findViewById(R.id.relative_layout_dialog_source_close);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instance only supplies its class for the Intent. onActivityResult matches
                // request code 123 to reload the lists.
                AddPlayLIstActivity activity = new AddPlayLIstActivity();
                Intent intent = new Intent(getApplicationContext(), activity.getClass());
                intent.putExtra("query", "لیست پخش جدید");
                startActivityForResult(intent, 123);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        getmyplaylist(playlist_dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playlist_dialog.dismiss();
            }
        });
        // Returning true consumes every key event sent to the dialog, not only Back. Back also
        // dismisses it.
        playlist_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    playlist_dialog.dismiss();
                }
                return true;
            }
        });
        playlist_dialog.show();

    }

    /**
     * Sets up the screen in this order: the layout, intent data and helpers; then the episode list
     * and its play and download listeners; then the poster details, fetched first when incomplete;
     * and finally playDialog, the rewarded ads and the banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);

        // The serial layout is inflated into the content_frame view and attached there, inside the
        // layout set up by the superclass.
        binding_serial = ActivitySerialBinding.inflate(getLayoutInflater(), contentFrameLayout, true);

        am = new AudioManagement(getApplicationContext());
        // The intent extra "poster" is required, because every later step dereferences it.
        poster = getIntent().getParcelableExtra("poster");
        from = getIntent().getStringExtra("from");
        prefManager = new PrefManager(getApplicationContext());
        ad = new MobileAd(getApplicationContext());

        playableList = new ArrayList<>();
        episodeList = new ArrayList<>();
        seasonArrayList = new ArrayList<>();

        // Forces right-to-left layout for the serial layout regardless of the device locale.
        binding_serial.getRoot().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        db = new DBHelper(getApplicationContext());
        LinearLayoutManager linearLayoutManagerEpisodes = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // Listener positions index episodeList, which holds the season selected when the tap
        // happens.
        episodeAdapter = new EpisodeAdapter(episodeList, getApplicationContext(), new EpisodeAdapter.Listener() {
            @Override
            public void OnPlayVideo(int position) {
                Episode episode = episodeList.get(position);
                // Video plays when the user is subscribed or the episode's playas is "1", and
                // setWatch runs just before playback starts. Otherwise a toast appears and the
                // user is sent to the package purchase screen when LOGGED equals "TRUE", or to
                // login when it does not.
                if (Utils.checkSUBSCRIBED(getApplicationContext())) {
                    playDialog.setEpisode(episode);
                    setWatch(episode);
                    playDialog.playerMetod();
                } else {
                    if (episode.getPlayas().equals("1")) {
                        playDialog.setEpisode(episode);
                        setWatch(episode);
                        playDialog.playerMetod();
                    } else {
                        Toasty.info(SerialActivity.this.getApplicationContext(), "باید اشتراک تهیه کنید").show();
                        if (prefManager.getString("LOGGED").toString().equals("TRUE")) {
                            Intent intent = new Intent(SerialActivity.this, PackageBuyActivity.class);
                            intent.putExtra("type_form", "play");
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            Intent intent = new Intent(SerialActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                    }
                }
            }

            @Override
            public void OnPlayAudio(int position) {
                // Audio uses the same gate as video and passes the current episodeList and the
                // tapped position to getAudio.
                if (Utils.checkSUBSCRIBED(getApplicationContext())) {
                    getAudio(episodeList, position);
                } else {
                    if (episodeList.get(position).getPlayas().equals("1")) {
                        getAudio(episodeList, position);
                    } else {
                        Toasty.info(SerialActivity.this.getApplicationContext(), "باید اشتراک تهیه کنید").show();
                        if (prefManager.getString("LOGGED").toString().equals("TRUE")) {
                            Intent intent = new Intent(SerialActivity.this, PackageBuyActivity.class);
                            intent.putExtra("type_form", "play");
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            Intent intent = new Intent(SerialActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                    }
                }
            }

            @Override
            public void OnDownload(Episode episode) {
                // Downloads skip the subscription gate. The new object replaces the field, so the
                // rewarded-ad callbacks act on this download.
                download = new Download(SerialActivity.this, SerialActivity.this, episode);
                download.downloadDialog(ad);

            }
        });
        binding_serial.recycleViewActivityActivitySerieEpisodes.setHasFixedSize(true);
        binding_serial.recycleViewActivityActivitySerieEpisodes.setAdapter(episodeAdapter);
        binding_serial.recycleViewActivityActivitySerieEpisodes.setLayoutManager(linearLayoutManagerEpisodes);
        binding_serial.recycleViewActivityActivitySerieEpisodes.setNestedScrollingEnabled(false);

        //event audio control
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The volume bar spans the music stream's volume steps and starts at the current level.
        // For example, a stream with 15 steps at level 7 gives max 15 and progress 7.
        binding.seekbarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        binding.seekbarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A null rating marks a poster that arrived without full details, so the full poster is
        // fetched by id before the details are drawn. Otherwise the intent's poster is used at
        // once.
        if (poster.getRating() == null) {
            (apiClient.getClient().create(apiRest.class)).getPosterById(poster.getId()).enqueue(new Callback<Poster>() {
                @Override
                public void onResponse(Call<Poster> call, Response<Poster> response) {
                    // An unsuccessful HTTP status gives a null body, which is reported as a failure.
                    if (response.body() == null) {
                        onFailure(call, null);
                        return;
                    }
                    // The fetched poster replaces the intent copy and is handed to playDialog
                    // before getSerial and initAction read it.
                    poster = response.body();
                    playDialog.setPoster(poster);
                    getSerial();
                    initAction();
                }

                @Override
                public void onFailure(Call<Poster> call, Throwable t) {
                    Toasty.error(getApplicationContext(), "ارتباط برقرار نشد").show();
                }
            });
        } else {
            initAction();
            getSerial();
        }
        // playDialog receives the poster from the intent; a poster fetched above is handed to it
        // when it arrives. The episode listeners use playDialog, which is assigned here before
        // onCreate returns and so before any tap can reach them.
        playDialog = new PlayDialog(this, this, poster, "سلام : ", new PlayDialog.SessionListener() {
            @Override
            public void onSessionStarted() {
                invalidateOptionsMenu();
            }

            @Override
            public void onSessionResumed() {
                invalidateOptionsMenu();

            }
        }, new PlayDialog.Sub() {
            @Override
            public void onReady() {
                binding_serial.relativeLayoutSubtitlesLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                binding_serial.relativeLayoutSubtitlesLoading.setVisibility(View.GONE);

            }

            @Override
            public void onFailure() {
                binding_serial.relativeLayoutSubtitlesLoading.setVisibility(View.GONE);

            }
        });
        ad.initRewarded(new MobileAd.Listener() {
            @Override
            public void onRewarded(int operation) {
                // 100 is the download of downloadas "3", which resumes after the ad.
                if (operation == 100) download.afterAds();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int operation) {
                // A failed load for operation 100 resumes the download just as a reward does. The
                // download field is set by then only if OnDownload has run.
                if (operation == 100) download.afterAds();
            }
        });
        // Adds the banner to the serial layout's root view.
        ad.showAdsBanner(this.binding_serial.getRoot());

    }

    /**
     * Records that an episode was played. It sends a view count at most once per serial, keeps a
     * local list of watched episodes, and then refreshes the episode list.
     */
    public void setWatch(Episode epds) {
        PrefManager prefManager = new PrefManager(this);
        // The key is per serial, not per episode: for poster 42 it is "42_episode_view". As a
        // result, only the first episode played from a serial sends addEpisodeView.
        if (!prefManager.getString(this.poster.getId() + "_episode_view").equals("true")) {
            prefManager.setString(this.poster.getId() + "_episode_view", "true");
            (apiClient.getClient().create(apiRest.class)).addEpisodeView(epds.getId()).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            });
        }
        // Hawk holds the watched episodes under "episodes_watched". A missing entry starts an
        // empty list.
        List<Episode> allEpisodes = Hawk.get("episodes_watched");
        if (allEpisodes == null) {
            allEpisodes = new ArrayList<>();
        }
        Boolean alreadyWatched = false;
        for (int index = 0; index < allEpisodes.size(); ++index) {
            // Ids are compared with equals, so two boxed ids with the same value match. An episode
            // already present is neither added again nor written back.
            if (allEpisodes.get(index).getId().equals(epds.getId())) {
                alreadyWatched = true;
            }
        }
        if (!alreadyWatched) {
            allEpisodes.add(epds);
            Hawk.put("episodes_watched", allEpisodes);
        }
        // Refreshes the shown season's list after the watched list may have changed.
        this.episodeAdapter.refresh(this.episodeList);
    }
    private void showCommentsDialog() {
        CommentDialog commentDialog = new CommentDialog(this, this, this.poster.getId());
        commentDialog.show();
    }
    /**
     * Shows RateDialog for this poster. A sent rating is parsed as a float and shown at once,
     * which also makes the rating row visible even if a zero rating had hidden it.
     */
    private void rateDialog() {

        RateDialog rateDialog = new RateDialog(this, getResources().getString(R.string.rate_this_serie_tv), this, poster.getId());
        rateDialog.show(new RateDialog.OnSend() {
            @Override
            public void Send(String rate) {
                binding_serial.linearLayoutActivitySerieRating.setVisibility(View.VISIBLE);
                binding_serial.ratingBarActivitySerieRating.setRating(Float.parseFloat(rate));

            }

            @Override
            public void Error() {

            }
        });

    }

    /**
     * Starts or toggles audio for episodes[pos]. Each call rewires the inherited player controls,
     * replaces the audio listener, stamps the poster cover on every episode as its image, makes
     * the list the static play list, and then plays.
     */
    private void getAudio(List<Episode> episodes, int pos) {
        // audio actions
        binding.imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                am.next();
            }
        });
        binding.imgPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                am.pre();
            }
        });

        binding.rlMinHeader.imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                am.stop();
            }
        });

        binding.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                am.toggle();
            }
        });

        am.setListener(new AudioListener() {
            @Override
            public void OnLoading() {
                binding.imgPlay.setVisibility(View.GONE);
                binding.loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnPlay(int duration) {
                binding.imgPlay.setVisibility(View.VISIBLE);
                binding.imgPlay.setImageResource(R.drawable.ic_pause_white);
                binding.loading.setVisibility(View.GONE);
                // duration is in milliseconds and is shown as minutes:seconds without zero
                // padding. For example, 185000 becomes 3:5.
                long second = (duration / 1000) % 60;
                long minute = (duration / 1000) / 60;
                binding.txtDuration.setText(minute + ":" + second);
                binding.txtCurrent.setText("0:0");
                // Title and subtitle are read from the static play list at Constant.playPos. The
                // subtitle is the song title that season selection set to the poster title.
                binding.rlMinHeader.txtTitle.setText(Constant.arrayList_play.get(Constant.playPos).getTitle());
                binding.txtName.setText(Constant.arrayList_play.get(Constant.playPos).getTitle());
                binding.rlMinHeader.txtDes.setText(Constant.arrayList_play.get(Constant.playPos).getSongTitle());
                binding.txtArtist.setText(Constant.arrayList_play.get(Constant.playPos).getSongTitle());
                // The counter is one-based: playPos 2 in a list of 10 episodes shows 3/10.
                binding.txtCount.setText((Constant.playPos + 1) + "/" + Constant.arrayList_play.size());

                // Every shown episode is reset to "Stop", and then the playing item is marked
                // "Play" through the play list before the adapter is refreshed.
                for (int i = 0; i < episodeList.size(); i++) {
                    episodeList.get(i).setStatus("Stop");
                }

                Constant.arrayList_play.get(Constant.playPos).setStatus("Play");
                episodeAdapter.refresh(episodeList);
            }

            @Override
            public void OnStop() {

                for (int i = 0; i < episodeList.size(); i++) {
                    episodeList.get(i).setStatus("Stop");
                }

                Constant.arrayList_play.get(Constant.playPos).setStatus("Stop");
                episodeAdapter.refresh(episodeList);
            }

            @Override
            public void OnResume() {
                // Resuming hides the loading indicator, shows the pause icon and marks the playing
                // item the same way OnPlay does.
                binding.loading.setVisibility(View.GONE);
                binding.imgPlay.setImageResource(R.drawable.ic_pause_white);

                for (int i = 0; i < episodeList.size(); i++) {
                    episodeList.get(i).setStatus("Stop");
                }

                Constant.arrayList_play.get(Constant.playPos).setStatus("Play");
                episodeAdapter.refresh(episodeList);
            }

            @Override
            public void OnShowImage() {
                // Both views load the current item's image, which getAudio set to the poster
                // cover. The background copy is blurred.
                Picasso.with(getApplicationContext()).load(Constant.arrayList_play.get(Constant.playPos).getImage()).placeholder(R.drawable.placeholder).into(binding.imgCover);
                Picasso.with(getApplicationContext()).load(Constant.arrayList_play.get(Constant.playPos).getImage()).placeholder(R.drawable.placeholder).transform(new BlurTransformation(getApplicationContext())).into(binding.imgBg);
            }

            @Override
            public void OnPause() {
                // Pausing swaps the icon back to play and marks every episode, including the
                // current item, as "Stop".
                binding.imgPlay.setImageResource(R.drawable.ic_play_arrow_white);
                for (int i = 0; i < episodeList.size(); i++) {
                    episodeList.get(i).setStatus("Stop");
                }

                Constant.arrayList_play.get(Constant.playPos).setStatus("Stop");
                episodeAdapter.refresh(episodeList);
            }

            @Override
            public void OnSeek(int current, int duration) {
                // The bar's max follows the track duration in milliseconds, so user progress can
                // be passed straight to seek.
                binding.seekBar.setMax(duration);
                binding.seekBar.setProgress(current);

                long second = (current / 1000) % 60;
                long minute = (current / 1000) / 60;
                binding.txtCurrent.setText(minute + ":" + second);
            }

            @Override
            public void OnBuffer(int buffered) {
                // Buffered position, in the same units as the seek bar, drawn as secondary
                // progress.
                binding.seekBar.setSecondaryProgress(buffered);
            }

            @Override
            public void Subscribe() {
                // Pauses playback and offers a subscription dialog. Its positive button opens the
                // purchase screen when LOGGED is "TRUE" and the login screen otherwise. Exceptions
                // while building or showing the dialog are swallowed.
                am.pause();
                //show dialog
                try {
                    AlertDialog.Builder show = new AlertDialog.Builder(SerialActivity.this);
                    show.setMessage("برای پخش این قسمت باید اشتراک تهیه فرمایید");
                    show.setTitle("پخش قسمت");
                    show.setNegativeButton("بعدا", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    show.setPositiveButton("اشتراک", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (prefManager.getString("LOGGED").equals("TRUE")) {
                                Intent intent = new Intent(getApplicationContext(), PackageBuyActivity.class);
                                intent.putExtra("type_form", "play");
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                            } else {
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                            }
                        }
                    });
                    show.create().show();
                } catch (Exception e) {
                }
            }
        });

        for (int i = 0; i < episodes.size(); i++) {
            // Every episode in the list gets the poster cover as its image, which OnShowImage then
            // loads.
            episodes.get(i).setImage(poster.getCover());
        }
        // The static play list becomes this activity's episode list object itself. The audio
        // callbacks below mark the playing episode through Constant.arrayList_play, so a season
        // change that replaces episodeList does not move that index onto the shown list.
        Constant.arrayList_play = episodes;
        // Tapping the index already held in Constant.playPos toggles between pause and resume. Any
        // other index becomes playPos and starts playing.
        if (pos == Constant.playPos) {
            Constant.playPos = pos;
            am.toggle();
        } else {
            Constant.playPos = pos;
            am.play();
        }


        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress set by OnSeek arrives with fromUser false and is
                // ignored here.
                if (fromUser) am.seek(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.seekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change sets the music volume and shows the system volume UI,
                // including changes not made by the user.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Loads the serial's seasons and fills seasonArrayList and the spinner in the same order.
     * Setting the spinner adapter selects the first entry, whose listener from initAction then
     * loads that season's episodes. Because the request is asynchronous, initAction has run by the
     * time a response arrives, whichever order onCreate calls the two methods in.
     */
    private void getSeasons() {
        (apiClient.getClient().create(apiRest.class)).getSeasonsBySerie(poster.getId()).enqueue(new Callback<List<Season>>() {
            @Override
            public void onResponse(Call<List<Season>> call, Response<List<Season>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        // The list is cleared only when a non-empty list arrives, so an empty or
                        // failed reload keeps the earlier seasons.
                        seasonArrayList.clear();
                        String[] arraySpinner = new String[response.body().size()];
                        for (int i = 0; i < response.body().size(); i++) {
                            arraySpinner[i] = response.body().get(i).getTitle();
                            seasonArrayList.add(response.body().get(i));
                        }
                        // Spinner entries are the season titles, laid out with the season spinner
                        // layouts.
                        ArrayAdapter<String> seasonSpinnerAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_season, R.id.textView, arraySpinner);
                        seasonSpinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_season_item);
                        binding_serial.spinnerActivitySerieSeasonList.setAdapter(seasonSpinnerAdapter);
                        binding_serial.linearLayoutActivitySerieSeasons.setVisibility(View.VISIBLE);
                    } else {
                        binding_serial.linearLayoutActivitySerieSeasons.setVisibility(View.GONE);
                    }
                } else {
                    // An unsuccessful status shows the season row without changing its adapter,
                    // while a network failure hides the row.
                    binding_serial.linearLayoutActivitySerieSeasons.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<Season>> call, Throwable t) {
                binding_serial.linearLayoutActivitySerieSeasons.setVisibility(View.GONE);
            }
        });
    }

}
