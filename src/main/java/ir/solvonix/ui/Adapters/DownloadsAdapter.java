/*
 * Shows one item_download row per Source with its quality and type text. Taps reach the Download
 * listener as positions, so the caller looks the Source up in its own list and must keep that list
 * in the same order as this one.
 */
package ir.solvonix.ui.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.entity.Source;

import java.util.List;

/**
 * Downloadable sources, one row each with its quality and type. A tap reports the row position.
 */
public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.DownloadHolder> {

    /**
     * Must not be null, since taps call it directly.
     */
    private Download listener;
    private Context context;
    private List<Source> downloadList;

    public DownloadsAdapter(Download listener, Context context, List<Source> downloadList) {
        this.listener = listener;
        this.context = context;
        this.downloadList = downloadList;
    }

    @Override
    public DownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
        return new DownloadHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadHolder holder, int position) {
        // Either value may be null; TextView shows null as empty text.
        holder.txt_quality.setText(downloadList.get(position).getQuality());
        holder.txt_type.setText(downloadList.get(position).getType());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, so it stays correct
            // after inserts or removals done without a rebind. NO_POSITION, seen while a row is
            // being removed or before layout, is dropped.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) listener.Source(pos);
        });
    }

    @Override
    public int getItemCount() {
        return downloadList.size();
    }

    /**
     * Receives the adapter position of the tapped source.
     */
    public interface Download {
        void Source(int position);
    }

    public class DownloadHolder extends RecyclerView.ViewHolder {

        private final TextView txt_quality;
        private final TextView txt_type;

        public DownloadHolder(View itemView) {
            super(itemView);
            txt_quality = itemView.findViewById(R.id.txt_download_quality);
            txt_type = itemView.findViewById(R.id.txt_download_type);
        }
    }
}
