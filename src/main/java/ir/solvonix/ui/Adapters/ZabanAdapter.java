/*
 * Shows ZabanHomeModel items as rows with a title and a flag image, and forwards row taps, by
 * position, to an optional ListenerAdapter. onCreateViewHolder records the inflated view's
 * Context, which onBindViewHolder then uses for Picasso. This order holds because RecyclerView
 * creates a holder before binding it.
 */
package ir.solvonix.ui.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.solvonix.R;
import ir.solvonix.entity.ZabanHomeModel;

import java.util.ArrayList;
import java.util.List;

public class ZabanAdapter extends RecyclerView.Adapter<ZabanAdapter.ActorHolder> {
    private Activity activity;
    private Context context;

    private List<ZabanHomeModel> dataList;
    private ListenerAdapter listenerAdapter;

    public ZabanAdapter(Activity activity, List<ZabanHomeModel> dataList) {
        this.dataList = new ArrayList<>();
        this.activity = activity;
        // The caller's list is kept by reference, so the adapter shows its current contents after
        // a notify call.
        this.dataList = dataList;
    }

    public void setListenerAdapter(ListenerAdapter listenerAdapter) {
        this.listenerAdapter = listenerAdapter;
    }



    @Override
    public ActorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's declared layout parameters are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zaban_home, null);
        this.context = view.getContext();
        return new ActorHolder(view);
    }

    @Override
    public void onBindViewHolder(ActorHolder holder, final int position) {
        ZabanHomeModel zabanHomeModel = dataList.get(position);
        holder.txt_title.setText(zabanHomeModel.getTitle());
        // Loads getPic() into the flag view using the Context saved when the holder was created.
        Picasso.with(context).load(zabanHomeModel.getPic()).into(holder.img_flag);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setListenerAdapter has been called.
                if (listenerAdapter != null)
                    listenerAdapter.OnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class ActorHolder extends RecyclerView.ViewHolder {

        private final TextView txt_title;
        private final ImageView img_flag;

        public ActorHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            img_flag = itemView.findViewById(R.id.img_flag);
        }
    }
}
