/*
 * Binds a list of Comment objects to item_comment rows. onBindViewHolder copies the user, date and
 * text, loads the avatar with Picasso and wires the reply control to the Listener given at
 * construction. The list is held as passed in, so the owner must call a notify method after
 * changing it for rows to update.
 */
package ir.solvonix.ui.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.solvonix.R;
import ir.solvonix.entity.Comment;

import java.util.List;

/**
 * Comments of a poster: avatar, user, date and text; the reply control hands the comment to the
 * listener.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    /**
     * Held by reference; getItemCount and each bind read it directly.
     */
    private List<Comment> commentList;
    private Context context;
    /**
     * Must not be null, since the reply click calls it directly.
     */
    private Listener listener;

    public CommentAdapter(List<Comment> commentList, Context context, Listener listener) {
        this.commentList = commentList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the constructor's context with attachToRoot false, so RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        Comment comment = commentList.get(position);
        holder.txt_user.setText(comment.getUser());
        holder.txt_created.setText(comment.getCreated());
        holder.txt_content.setText(comment.getContent());
        // Picasso refuses an empty path, so a comment without an avatar shows the placeholder.
        if (comment.getImage() != null && !comment.getImage().isEmpty()) {
            Picasso.with(context).load(comment.getImage()).placeholder(R.drawable.placeholder).into(holder.img_user);
        } else {
            holder.img_user.setImageResource(R.drawable.placeholder);
        }
        // The lambda captures the Comment bound now rather than a position. Each bind sets a fresh
        // listener, so a recycled row always replies to the comment it currently shows.
        holder.txt_reply.setOnClickListener(v -> listener.onReply(comment));
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    public interface Listener {
        void onReply(Comment comment);
    }

    public class CommentHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder so binds do not repeat findViewById.
         */
        private final ImageView img_user;
        private final TextView txt_user;
        private final TextView txt_created;
        private final TextView txt_content;
        private final TextView txt_reply;

        public CommentHolder(View itemView) {
            super(itemView);
            img_user = itemView.findViewById(R.id.img_comment_user);
            txt_user = itemView.findViewById(R.id.txt_comment_user);
            txt_created = itemView.findViewById(R.id.txt_comment_created);
            txt_content = itemView.findViewById(R.id.txt_comment_content);
            txt_reply = itemView.findViewById(R.id.txt_comment_reply);
        }
    }
}
