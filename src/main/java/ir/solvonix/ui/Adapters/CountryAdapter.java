/*
 * Binds Country items to item_country cells. The title is always shown, and the image view only
 * when the country has an image, which Picasso loads with the placeholder shown if loading fails.
 */
package ir.solvonix.ui.Adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.solvonix.R;
import ir.solvonix.entity.Country;

import java.util.List;

/**
 * The country grid of CountriesActivity: title and, when the country has one, its image.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryHolder> {

    /**
     * Held as passed; the owner must notify after changing it.
     */
    private List<Country> countryList;
    private Activity activity;

    public CountryAdapter(List<Country> countryList, Activity activity) {
        this.countryList = countryList;
        this.activity = activity;
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_country, parent, false);
        return new CountryHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        Country country = countryList.get(position);
        holder.txt_title.setText(country.getTitle());
        // TextUtils.isEmpty is true for both null and "", so either one hides the image view.
        if (TextUtils.isEmpty(country.getImage())) {
            holder.img_country.setVisibility(View.GONE);
        } else {
            // Set back to VISIBLE explicitly, because a recycled cell may have been hidden for an
            // earlier country with no image.
            holder.img_country.setVisibility(View.VISIBLE);
            // error() puts in the placeholder only when the load fails.
            Picasso.with(activity).load(country.getImage()).error(R.drawable.placeholder).into(holder.img_country);
        }
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    public class CountryHolder extends RecyclerView.ViewHolder {

        private final TextView txt_title;
        private final ImageView img_country;

        public CountryHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_country_title);
            img_country = itemView.findViewById(R.id.img_country);
        }
    }
}
