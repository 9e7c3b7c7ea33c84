package ir.solvonix.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import ir.solvonix.R;
import ir.solvonix.entity.Episode;
import ir.solvonix.entity.Poster;
import ir.solvonix.entity.Source;
import ir.solvonix.ui.Adapters.SourceAdapter;
import ir.solvonix.ui.activities.AdsActivity;

import java.util.List;

/**
 * Plays an episode or the poster's trailer: a dialog of the episode's sources, then a choice of
 * player, then AdsActivity with the extras it reads. Sub hears onReady when a dialog opens,
 * onSuccess when playback starts and onFailure when the choice is cancelled or there is nothing to
 * play. SessionListener hears whether playback starts fresh or resumes a saved position.
 */
public class PlayDialog {
    Activity activity;
    Context context;
    Poster poster;
    /** Heading put before the player choice title. */
    String title;
    SessionListener sessionListener;
    Sub sub;
    Episode episode;

    public PlayDialog(Activity activity, Context context, Poster poster, String title, SessionListener sessionListener, Sub sub) {
        this.activity = activity;
        this.context = context;
        this.poster = poster;
        this.title = title;
        this.sessionListener = sessionListener;
        this.sub = sub;
    }

    public void setPoster(Poster poster) {
        this.poster = poster;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    /** Lists the sources of the episode set last; a tapped source goes on to the player choice. */
    public void playerMetod() {
        List<Source> sources = episode.getSources();
        if (sources == null || sources.isEmpty()) {
            noSource();
            return;
        }
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("انتخاب کیفیت")
                .setView(recyclerView)
                .setOnCancelListener(d -> sub.onFailure())
                .create();
        recyclerView.setAdapter(new SourceAdapter(sources, context, position -> {
            dialog.dismiss();
            String image = episode.getImage() != null ? episode.getImage() : poster.getImage();
            // Episodes are listed under the "serie" tab of the watch history.
            choosePlayer(sources.get(position), episode.getId(), poster.getTitle() + " - " + episode.getTitle(), image, "serie");
        }));
        dialog.show();
        sub.onReady();
    }

    /** The trailer is a single video, not an episode, so its history entry goes under "movie". */
    public void playTrailer() {
        Source trailer = poster.getTrailer();
        if (trailer == null || trailer.getUrl() == null) {
            noSource();
            return;
        }
        sub.onReady();
        choosePlayer(trailer, poster.getId(), poster.getTitle(), poster.getImage(), "movie");
    }

    private void noSource() {
        Toasty.warning(context, context.getResources().getString(R.string.no_source_available), Toast.LENGTH_LONG).show();
        sub.onFailure();
    }

    private void choosePlayer(Source source, int id, String name, String image, String videoType) {
        String[] names = {"پخش کننده برنامه", "KMPlayer", "GOM Player", "VLC", "Bebin", "MX Player"};
        int[] players = {Constant.DEFAULTPLAYER, Constant.KMPLAYER, Constant.GOMPLAYER, Constant.VLCPLAYER, Constant.BEBINPLAYER, Constant.MXPLAYER};
        new AlertDialog.Builder(activity)
                .setTitle(title + "پخش کننده را انتخاب کنید")
                .setItems(names, (d, which) -> {
                    // A saved position means PlayerActivity resumes where the user left off.
                    if (new DBHelper(context).getTime(id) > 0) {
                        sessionListener.onSessionResumed();
                    } else {
                        sessionListener.onSessionStarted();
                    }
                    Intent intent = new Intent(activity, AdsActivity.class);
                    intent.putExtra("title", name);
                    intent.putExtra("id", id);
                    intent.putExtra("type", source.getType());
                    intent.putExtra("url", source.getUrl());
                    intent.putExtra("videoType", videoType);
                    intent.putExtra("image", image);
                    intent.putExtra("player", players[which]);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    sub.onSuccess();
                })
                .setOnCancelListener(d -> sub.onFailure())
                .show();
    }

    public interface SessionListener {
        void onSessionStarted();

        void onSessionResumed();
    }

    public interface Sub {
        void onReady();

        void onSuccess();

        void onFailure();
    }
}
