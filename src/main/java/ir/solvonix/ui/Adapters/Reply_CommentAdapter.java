/*
 * Binds ReplyComment items to item_reply_comment rows, copying the user, text and date into three
 * TextViews. The rows take no clicks and load no images.
 */
package ir.solvonix.ui.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.entity.ReplyComment;

import java.util.List;

/**
 * Replies to one comment: the user, the text and the date of each.
 */
public class Reply_CommentAdapter extends RecyclerView.Adapter<Reply_CommentAdapter.ReplyHolder> {

    /**
     * Held as passed; the owner must call a notify method after changing it.
     */
    private List<ReplyComment> replyList;
    private Context context;

    public Reply_CommentAdapter(List<ReplyComment> replyList, Context context) {
        this.replyList = replyList;
        this.context = context;
    }

    @Override
    public ReplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the constructor's context rather than the parent's, with attachToRoot
        // false.
        View view = LayoutInflater.from(context).inflate(R.layout.item_reply_comment, parent, false);
        return new ReplyHolder(view);
    }

    @Override
    public void onBindViewHolder(ReplyHolder holder, int position) {
        ReplyComment reply = replyList.get(position);
        holder.txt_user.setText(reply.getUser());
        holder.txt_content.setText(reply.getContent());
        // All three fields are set on every bind, so a recycled row never shows text left from the
        // reply it held before.
        holder.txt_created.setText(reply.getCreated());
    }

    @Override
    public int getItemCount() {
        return replyList.size();
    }

    public class ReplyHolder extends RecyclerView.ViewHolder {

        private final TextView txt_user;
        private final TextView txt_content;
        private final TextView txt_created;

        public ReplyHolder(View itemView) {
            super(itemView);
            txt_user = itemView.findViewById(R.id.txt_reply_user);
            txt_content = itemView.findViewById(R.id.txt_reply_content);
            txt_created = itemView.findViewById(R.id.txt_reply_created);
        }
    }
}
