/*
 * Shows each entity_colec2 as a card whose text joins its image field and its title, and turns a
 * tap into a search. A tap starts SearchActivity with the item's title as the "query" extra and
 * applies the R.anim.enter and R.anim.exit transition, so the caller needs no listener.
 */
package ir.solvonix.ui.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.entity.entity_colec2;
import ir.solvonix.ui.activities.SearchActivity;

import java.util.List;

public class colec2adabter extends RecyclerView.Adapter<colec2adabter.CategoryHolder> {
    private List<entity_colec2> categoriesList;
    private Activity activity;

    public colec2adabter(
            List<entity_colec2> categoriesList,
            Activity activity
    ) {
        this.categoriesList = categoriesList;
        this.activity = activity;
    }


    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's declared layout parameters are dropped.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colec2, null);
        return new CategoryHolder(view);
    }


    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        // For getImg() "A" and getTitle() "B", the text is "A", then a blank line, then "B".
        holder.text_view_item_category_title.setText(categoriesList.get(position).getImg()+"\n\n"+categoriesList.get(position).getTitle());


        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, SearchActivity.class);
            // Only the title is passed on; the image field shown in the row is not part of the
            // query.
            intent.putExtra("query", categoriesList.get(position).getTitle());
            activity.startActivity(intent);
            // Called right after startActivity so that the enter and exit animations apply to this
            // transition.
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        });
    }


    @Override
    public int getItemCount() {
        return categoriesList.size();
    }



    public class CategoryHolder extends RecyclerView.ViewHolder {

        private final TextView text_view_item_category_title;
        private final TextView text_view_item_category_title2;
        private CardView card_mazmoon;


        public CategoryHolder(View itemView) {
            super(itemView);
            // txt_title receives the combined text set in onBindViewHolder.
            text_view_item_category_title = itemView.findViewById(R.id.txt_title);
            text_view_item_category_title2 = itemView.findViewById(R.id.txt_title2);
            card_mazmoon = itemView.findViewById(R.id.card_mazmoon);
        }
    }
}
