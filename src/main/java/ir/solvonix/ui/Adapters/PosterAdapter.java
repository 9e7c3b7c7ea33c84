package ir.solvonix.ui.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.solvonix.R;
import ir.solvonix.entity.Channel;
import ir.solvonix.entity.Poster;
import ir.solvonix.ui.activities.SerialActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Poster grid cell: image and title. A tap is reported to the listener, and a poster of type
 * "serie" then opens SerialActivity with it (extra "poster"). No screen opens SerialActivity
 * itself, so this is the one place that does. With showDelete a delete control calls onDelete.
 */
public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterHolder> {

    private List<Poster> posterList;
    private Activity activity;
    private boolean showDelete;
    private PosterListener listener;

    public PosterAdapter(List<Poster> posterList, Activity activity) {
        this(posterList, activity, false);
    }

    public PosterAdapter(List<Poster> posterList, Activity activity, boolean showDelete) {
        this.posterList = posterList;
        this.activity = activity;
        this.showDelete = showDelete;
    }

    /**
     * The channel list is taken for the screens that pass it; channels are not shown.
     */
    public PosterAdapter(ArrayList<Poster> posterList, ArrayList<Channel> channelList, Activity activity) {
        this(posterList, activity, false);
    }

    public void setListener(PosterListener listener) {
        this.listener = listener;
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster, parent, false);
        return new PosterHolder(view);
    }

    @Override
    public void onBindViewHolder(PosterHolder holder, int position) {
        Poster poster = posterList.get(position);
        holder.txt_title.setText(poster.getTitle());
        // Picasso rejects an empty path; null shows the placeholder.
        String image = TextUtils.isEmpty(poster.getImage()) ? null : poster.getImage();
        Picasso.with(activity).load(image).placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder).into(holder.img_poster);
        holder.img_delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.img_delete.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION)
                listener.onDelete(pos);
        });
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION)
                return;
            // The listener runs first, while pos still indexes the list it was given.
            Poster tapped = posterList.get(pos);
            if (listener != null)
                listener.onclick(pos);
            if ("serie".equals(tapped.getType())) {
                Intent intent = new Intent(activity, SerialActivity.class);
                intent.putExtra("poster", tapped);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    @Override
    public int getItemCount() {
        return posterList.size();
    }

    public interface PosterListener {
        void onclick(int pos);

        void onDelete(int pos);
    }

    public class PosterHolder extends RecyclerView.ViewHolder {

        private final ImageView img_poster;
        private final TextView txt_title;
        private final ImageView img_delete;

        public PosterHolder(View itemView) {
            super(itemView);
            img_poster = itemView.findViewById(R.id.img_poster);
            txt_title = itemView.findViewById(R.id.txt_poster_title);
            img_delete = itemView.findViewById(R.id.img_poster_delete);
        }
    }
}
