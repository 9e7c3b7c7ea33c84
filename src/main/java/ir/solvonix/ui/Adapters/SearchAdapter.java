/*
 * Shows search suggestions and history entries in a list adapter and narrows them by text. The
 * constructor stores one list as both the shown list (mData) and the source list
 * (mStringFilterList). getFilter's ValueFilter builds a matching list from the source on a worker
 * thread, then swaps it into mData on the UI thread, so getCount, getItem and getView always read
 * the current filtered view while the source stays whole. Row taps and history-removal taps go to
 * the SearchListener set through setListener, with the row's position in the filtered list.
 */
package ir.solvonix.ui.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.solvonix.R;
import ir.solvonix.entity.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter implements Filterable {
    /**
     * Must be set before any row is tapped, since both click handlers call it without a null
     * check.
     */
    SearchListener listener;
    /**
     * Full list that the filter always searches; publishResults never reassigns it, so clearing
     * the query brings every item back.
     */
    List<SearchModel> mStringFilterList;
    ValueFilter valueFilter;
    private LayoutInflater inflater;
    private TextView txt_search;
    private ImageView img_type, img_avatar;
    /**
     * List currently shown; each filter result replaces it.
     */
    List<SearchModel> mData;

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public SearchAdapter(List<SearchModel> mData) {
        this.mData = mData;
        this.mStringFilterList = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SearchModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the filter changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, so the txt_search, img_type and img_avatar fields
        // only hold the views of the row built last.
        View view = inflater.inflate(R.layout.item_search, parent, false);
        if (mData.size() > 0) {
            txt_search = view.findViewById(R.id.txt_item);
            img_type = view.findViewById(R.id.img_type);
            img_avatar = view.findViewById(R.id.img_avatar);
            txt_search.setText(mData.get(position).getText());
            // This is a substring match, so a type such as "search_history" also gets the close
            // icon and remove action.
            if (mData.get(position).getType().contains("history")) {
                img_type.setImageResource(R.drawable.ic_close);
                img_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is captured when the row is built, so it indexes mData as it
                        // was at that time.
                        listener.onRemove(mData.get(position).getText(), position);
                    }
                });
            } else {
                img_type.setImageResource(R.drawable.ic_search);
            }
            if (TextUtils.isEmpty(mData.get(position).getImage())) {
                // TextUtils.isEmpty is true for both null and "". The value "--" is written back
                // into the model, so it stays after this call, and Picasso shows
                // R.drawable.placeholder when it cannot load it.
                mData.get(position).setImage("--");
            }
            Picasso.with(view.getContext()).load(mData.get(position).getImage())
                    .error(R.drawable.placeholder).into(img_avatar);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onClick(mData.get(position).getText(), position);
                }
            });
        }

        return view;
    }


    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            // Created on first use and reused, so repeated getFilter calls share one filter.
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                List<SearchModel> filterList = new ArrayList<>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Case-insensitive substring test: the query "ab" becomes "AB" and matches the
                    // text "Cabin" through "CABIN".
                    if ((mStringFilterList.get(i).getText().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(mStringFilterList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // A null or empty query returns the source list itself, not a copy.
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // values always holds the List<SearchModel> built in performFiltering, which makes
            // this cast hold.
            mData = (List<SearchModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
