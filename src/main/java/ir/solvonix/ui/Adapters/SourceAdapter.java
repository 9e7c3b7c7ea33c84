/*
 * Lists playable sources, one row each, showing the quality text, an icon chosen from the source
 * type, and the URL. onBindViewHolder fills a SourceHolder from playableList and wires its play
 * button to the Play listener. That listener receives only the row position, so the caller must
 * index the same list it passed in to find the chosen Source. The Context given to the constructor
 * is used only to load the type icons.
 */
package ir.solvonix.ui.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.entity.Source;

import java.util.List;

public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.SourceHolder> {

    /**
     * Held by reference; the adapter never copies or changes it.
     */
    private List<Source> playableList;

    private Context context;

    private Play listener;

    public SourceAdapter(List<Source> playableList, Context context, Play listener) {
        this.playableList = playableList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public SourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_source_play, parent, false);
        return new SourceHolder(view);
    }


    @Override
    public void onBindViewHolder(SourceHolder holder, final int position) {
        holder.text_view_item_source_type.setText(playableList.get(position).getQuality());
        // A null getType() makes this String switch throw NullPointerException. Any type not
        // listed clears the icon, so a recycled holder drops the icon of the row it showed before.
        switch (playableList.get(position).getType()) {
            // The switch matches exact, case-sensitive strings: "mp4" gets ic_mp4_file, but "MP4"
            // or "video/mp4" hits the default and shows no icon.
            case "m3u8":
                holder.image_view_item_source_type_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_m3u_file));
                break;
            case "webm":
                holder.image_view_item_source_type_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_webm_file));
                break;
            case "mkv":
                holder.image_view_item_source_type_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mkv_file));
                break;
            case "mp4":
                holder.image_view_item_source_type_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mp4_file));
                break;
            case "mov":
                holder.image_view_item_source_type_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mov_file));
                break;
            case "youtube":
                holder.image_view_item_source_type_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_youtube));
                break;
            case "embed":
                holder.image_view_item_source_type_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_embed_file));
                break;
            default:
                holder.image_view_item_source_type_image.setImageDrawable(null);
                break;
        }
        // The full URL is shown as plain text.
        holder.text_view_item_source_source.setText(playableList.get(position).getUrl());
        // The listener is called without a null check, so the Play passed to the constructor must
        // be non-null for taps to work.
        holder.image_view_item_source_type_play.setOnClickListener(v -> listener.Source(position));
    }

    @Override
    public int getItemCount() {
        return playableList.size();
    }

    /**
     * Callback for the play button; Source gets the bound position in playableList.
     */
    public interface Play {
        void Source(int position);
    }

    public class SourceHolder extends RecyclerView.ViewHolder {

        private final TextView text_view_item_source_type;
        private final TextView text_view_item_source_source;
        private final ImageView image_view_item_source_type_image;
        private final ImageView image_view_item_source_type_play;

        /**
         * Looks up the four row views once per holder, so binding only sets their content.
         */
        public SourceHolder(View itemView) {
            super(itemView);
            text_view_item_source_type = itemView.findViewById(R.id.text_view_item_source_type);
            text_view_item_source_source = itemView.findViewById(R.id.text_view_item_source_source);
            image_view_item_source_type_image = itemView.findViewById(R.id.image_view_item_source_type_image);
            image_view_item_source_type_play = itemView.findViewById(R.id.image_view_item_source_type_play);
        }
    }
}
