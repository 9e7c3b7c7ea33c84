/*
 * Binds Episode items to item_episode rows and keeps the ids of watched episodes read from Hawk.
 * Those ids are loaded in the constructor and again in refresh only, so an episode marked watched
 * elsewhere shows its label only after refresh. Play and audio taps report the row position to the
 * Listener, while the download tap passes the Episode itself, looked up at click time.
 */
package ir.solvonix.ui.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import ir.solvonix.R;
import ir.solvonix.entity.Episode;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode rows: title, a play (video) control, an audio control that shows pause for the episode
 * whose status is "Play", and a download control hidden when hideDownload is set. Episodes whose
 * id is in Hawk "episodes_watched" show the watched label.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder> {

    private List<Episode> episodeList;
    private Listener listener;
    /**
     * A List, so contains scans it once for each bound row.
     */
    private List<Integer> watchedIds = new ArrayList<>();

    /**
     * Rows are inflated from the RecyclerView's own context, so context is not kept.
     */
    public EpisodeAdapter(List<Episode> episodeList, Context context, Listener listener) {
        this.episodeList = episodeList;
        this.listener = listener;
        // Runs before the first bind so the watched labels are right from first display.
        loadWatched();
    }

    /**
     * Shows the given list (kept as is, not copied) and rereads the watched episodes.
     */
    public void refresh(List<Episode> episodeList) {
        this.episodeList = episodeList;
        loadWatched();
        // Notifies for the whole list, since the list and the watched ids may both have changed.
        notifyDataSetChanged();
    }

    private void loadWatched() {
        // Cleared first so ids from an earlier read do not linger when the stored list shrinks or
        // is gone.
        watchedIds.clear();
        List<Episode> watched = Hawk.get("episodes_watched");
        // Hawk.get returns null for a key never stored, which leaves the ids empty and hides every
        // watched label.
        if (watched != null) {
            for (Episode episode : watched)
                watchedIds.add(episode.getId());
        }
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        return new EpisodeHolder(view);
    }

    @Override
    public void onBindViewHolder(EpisodeHolder holder, int position) {
        Episode episode = episodeList.get(position);
        holder.txt_title.setText(episode.getTitle());
        // Ids are compared by value through equals, so a row shows the label whenever its id
        // equals one read from Hawk.
        holder.txt_watched.setVisibility(watchedIds.contains(episode.getId()) ? View.VISIBLE : View.GONE);
        // The constant comes first, so a null status counts as not playing instead of throwing.
        boolean playing = "Play".equals(episode.getStatus());
        // Both states set the icon and the label, so a recycled row never keeps the state of the
        // episode it showed before.
        holder.img_audio.setImageResource(playing ? R.drawable.ic_pause_white : R.drawable.ic_play_arrow_white);
        holder.txt_playing.setVisibility(playing ? View.VISIBLE : View.GONE);
        holder.img_download.setVisibility(episode.isHideDownload() ? View.GONE : View.VISIBLE);
        holder.img_play.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) listener.OnPlayVideo(pos);
        });
        holder.img_audio.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) listener.OnPlayAudio(pos);
        });
        holder.img_download.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            // Looks the episode up at click time in the adapter's current list, so after refresh
            // it reads the new list.
            if (pos != RecyclerView.NO_POSITION) listener.OnDownload(episodeList.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return episodeList.size();
    }

    public interface Listener {
        void OnPlayVideo(int position);

        void OnPlayAudio(int position);

        void OnDownload(Episode episode);
    }

    public class EpisodeHolder extends RecyclerView.ViewHolder {

        private final TextView txt_title;
        private final TextView txt_watched;
        private final TextView txt_playing;
        private final ImageView img_play;
        private final ImageView img_audio;
        private final ImageView img_download;

        public EpisodeHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_episode_title);
            txt_watched = itemView.findViewById(R.id.txt_episode_watched);
            txt_playing = itemView.findViewById(R.id.txt_episode_playing);
            img_play = itemView.findViewById(R.id.img_episode_play);
            img_audio = itemView.findViewById(R.id.img_episode_audio);
            img_download = itemView.findViewById(R.id.img_episode_download);
        }
    }
}
