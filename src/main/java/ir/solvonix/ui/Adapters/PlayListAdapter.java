/*
 * Binds PlayListModel items to item_playlist rows and sends all three row actions through report,
 * which turns an action code into a PlaylistListener call with the row's current position. The
 * liked state is worked out when a row is bound. Each bind creates a new PrefManager and, when a
 * user id is stored, a new DBHelper query, all on the main thread.
 */
package ir.solvonix.ui.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.entity.PlayListModel;

import java.util.List;

/**
 * Playlist rows: name, like count and a like control; with showDelete (the user's own lists) a
 * delete control. A list counts as liked when its model says so or DBHelper holds the like of the
 * logged-in user; a liked list's like control does nothing.
 */
public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayListHolder> {

    private List<PlayListModel> playList;
    private boolean showDelete;
    private Activity activity;
    /**
     * Optional: until setListener is called, report drops every tap.
     */
    private PlaylistListener listener;

    public PlayListAdapter(List<PlayListModel> playList, boolean showDelete, Activity activity) {
        this.playList = playList;
        this.showDelete = showDelete;
        this.activity = activity;
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    @Override
    public PlayListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
        return new PlayListHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayListHolder holder, int position) {
        PlayListModel model = playList.get(position);
        // Computed once per bind and captured by the like click, so the heart changes only when
        // the row is bound again.
        boolean liked = isLiked(model);
        holder.txt_name.setText(model.getName());
        holder.txt_like.setText(model.getLiked());
        holder.img_like.setImageResource(liked ? R.drawable.heart2 : R.drawable.heart);
        holder.img_delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // Action codes for report: 0 opens the list, 1 likes it, 2 deletes it.
        holder.itemView.setOnClickListener(v -> report(holder, 0));
        holder.img_like.setOnClickListener(v -> {
            // A liked row's heart ignores taps, so this row never asks the listener to like the
            // same list twice.
            if (!liked)
                report(holder, 1);
        });
        holder.img_delete.setOnClickListener(v -> report(holder, 2));
    }

    private void report(PlayListHolder holder, int action) {
        int pos = holder.getBindingAdapterPosition();
        // Returns quietly when no listener is set or the row is leaving the list.
        if (listener == null || pos == RecyclerView.NO_POSITION)
            return;
        // Any code other than 0 or 1 falls through to remove.
        if (action == 0) listener.onClick(pos);
        else if (action == 1) listener.like(pos);
        else listener.remove(pos);
    }

    private boolean isLiked(PlayListModel model) {
        if (model.isLiked())
            return true;
        String userId = new PrefManager(activity).getString("ID_USER");
        // An empty stored id means no user is known, so only the model's own flag counts.
        if (userId.equals(""))
            return false;
        try {
            // Both the stored user id and the list id arrive as text. Parsing either, e.g. "abc",
            // throws NumberFormatException, which is read as not liked rather than failing the
            // bind.
            return new DBHelper(activity).getlike(Integer.parseInt(userId))
                    .contains(Integer.parseInt(model.getlistId()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return playList.size();
    }

    public class PlayListHolder extends RecyclerView.ViewHolder {

        private final TextView txt_name;
        private final TextView txt_like;
        private final ImageView img_like;
        private final ImageView img_delete;

        public PlayListHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_playlist_name);
            txt_like = itemView.findViewById(R.id.txt_playlist_like);
            img_like = itemView.findViewById(R.id.img_playlist_like);
            img_delete = itemView.findViewById(R.id.img_playlist_delete);
        }
    }
}
