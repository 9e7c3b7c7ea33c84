/*
 * Shows watch-history entries with a title, a Persian calendar date and a poster image, and
 * reports taps back to the caller. The list starts empty and is filled through updateList. A row
 * tap passes the row position to OnClickListener, while the delete button passes the entry's
 * poster id to OnDeleteClickListener, so the caller deletes by id rather than by row index.
 */
package ir.solvonix.ui.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.solvonix.R;
import ir.solvonix.Utils.PersianDate;
import ir.solvonix.entity.WatchTimeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * نمایش آیتم‌های تاریخچه تماشا در RecyclerView
 */
public class WatchHistoryAdapter extends RecyclerView.Adapter<WatchHistoryAdapter.ViewHolder> {

    /**
     * Listener برای رویداد حذف آیتم
     */
    public interface OnDeleteClickListener {
        /**
         * Receives getPosterId() of the entry, not its row position.
         */
        void onDelete(int posterId);
    }

    public interface OnClickListener {
        void click(int position);
    }

    private List<WatchTimeModel> items;
    private OnDeleteClickListener deleteListener;
    private OnClickListener clickListener;
    private Context context;

    public WatchHistoryAdapter(Context context,
                               OnDeleteClickListener deleteListener, OnClickListener clickListener) {
        this.context = context;
        this.deleteListener = deleteListener;
        // Starts empty, so getItemCount returns 0 before the first updateList.
        this.items = new ArrayList<>();
        this.clickListener = clickListener;
    }

    //update loaded list
    public void updateList(List<WatchTimeModel> list) {
        // Keeps the given list by reference and redraws every row; the list must not be null,
        // since getItemCount calls size() on it.
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // بارگذاری layout آیتم
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_watch_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WatchTimeModel item = items.get(position);

        // نمایش عنوان و تاریخ به فارسی
        holder.tvTitle.setText(item.getVideoTitle());
        // Builds a PersianDate from the stored date value and shows its Iranian-calendar text.
        PersianDate date = new PersianDate(item.getDate());
        holder.tvDate.setText(date.getIranianDate());


        // بارگذاری تصویر با Glide
        Glide.with(context)
                .load(item.getVideoImage())
                .placeholder(R.drawable.poster_placeholder)
                .into(holder.ivPoster);

        // کلیک روی آیتم
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // position is the one captured at bind time, so it matches items only until the
                // list changes without a rebind.
                clickListener.click(position);
            }
        });

        // کلیک روی دکمه حذف آیتم
        holder.btnDelete.setOnClickListener(v -> {
            if (deleteListener != null) {
                // item is captured at bind time, so the id stays that of the entry this row
                // showed.
                deleteListener.onDelete(item.getPosterId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ViewHolder برای آیتم تاریخچه
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDate;
        ImageView ivPoster;
        ImageButton btnDelete;

        ViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvDate = v.findViewById(R.id.tvDate);
            ivPoster = v.findViewById(R.id.ivPoster);
            btnDelete = v.findViewById(R.id.btnDelete);
        }
    }
}
