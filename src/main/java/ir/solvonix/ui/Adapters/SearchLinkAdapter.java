/*
 * Binds SearchLinkModel titles into RecyclerView rows and reports a tapped row, by its adapter
 * position, to the ListenerAdapter given to the constructor.
 */
package ir.solvonix.ui.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.entity.SearchLinkModel;

import java.util.List;

public class SearchLinkAdapter extends RecyclerView.Adapter<SearchLinkAdapter.GenreHolder> {

    private List<SearchLinkModel> linkList;

    private ListenerAdapter listener;

    public SearchLinkAdapter(List<SearchLinkModel> linkList, ListenerAdapter listener) {
        this.linkList = linkList;
        this.listener = listener;
    }


    @Override
    public GenreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout parameters declared on the row's root
        // view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchlink, null);
        return new GenreHolder(view);
    }


    @Override
    public void onBindViewHolder(GenreHolder holder, final int position) {
        holder.txt_genre.setText(linkList.get(position).getTitle());
        // The lambda captures the position from this bind, and that position is what OnClick
        // receives.
        holder.itemView.setOnClickListener(v -> listener.OnClick(position));
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so outside changes to the list show only after the
        // RecyclerView is notified.
        return linkList.size();
    }

    public class GenreHolder extends RecyclerView.ViewHolder {

        private final CardView card_genre;
        private final TextView txt_genre;


        public GenreHolder(View itemView) {
            super(itemView);
            card_genre = itemView.findViewById(R.id.card_genre);
            txt_genre = itemView.findViewById(R.id.txt_genre);
        }
    }
}
