package ir.solvonix.ui.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.entity.Genre;

import java.util.List;

/**
 * The genre grid of CountriesActivity: one title per cell.
 */
public class Genre_homeAdapter extends RecyclerView.Adapter<Genre_homeAdapter.GenreHolder> {

    private List<Genre> genreList;
    private Activity activity;

    public Genre_homeAdapter(List<Genre> genreList, Activity activity) {
        this.genreList = genreList;
        this.activity = activity;
    }

    @Override
    public GenreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_genre, parent, false);
        return new GenreHolder(view);
    }

    @Override
    public void onBindViewHolder(GenreHolder holder, int position) {
        holder.txt_genre.setText(genreList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return genreList.size();
    }

    public class GenreHolder extends RecyclerView.ViewHolder {

        private final TextView txt_genre;

        public GenreHolder(View itemView) {
            super(itemView);
            txt_genre = itemView.findViewById(R.id.txt_genre_title);
        }
    }
}
