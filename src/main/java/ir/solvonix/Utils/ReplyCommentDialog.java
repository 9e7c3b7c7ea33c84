/*
 * Shows the replies to one comment in a faded-in dialog and lets a logged-in user post a new
 * reply. The constructor takes the comment id and creates the list that the RecyclerView adapter
 * wraps in onCreateView, so appending to that list and calling notifyDataSetChanged updates the
 * view. onCreateView also reads the user id from PrefManager and chooses between the reply box and
 * a login prompt. onViewCreated then loads the replies with getData and wires the send button,
 * which depends on that user id. Both requests go through apiClient.getClient2 after the static
 * Config.API_URL2 is recomputed.
 */
package ir.solvonix.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.widget.base.BaseDialog;

import es.dmoral.toasty.Toasty;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.config.Config;
import ir.solvonix.entity.ReplyComment;
import ir.solvonix.ui.Adapters.Reply_CommentAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyCommentDialog extends BaseDialog<ReplyCommentDialog> {
    RecyclerView rec_reply;
    EditText txt_reply;
    TextView txt_no;
    ImageView btn_send;
    ImageView img_close;
    Context context;
    /**
     * Id of the comment whose replies are listed and to which new replies are sent.
     */
    int cid;
    /**
     * Created once in the constructor and shared with the adapter; getData only appends to it.
     */
    List<ReplyComment> list;
    int pageno;
    boolean isLoading;
    /**
     * Stays 0 when no user id is stored; 0 serves as the logged-out marker for both the layout
     * choice and the send check.
     */
    int userid = 0;
    PrefManager prf;
    ProgressBar progress_comment;
    ProgressBar progress_comment1;
    RelativeLayout rl_reply;
    LinearLayout ll_login;

    public ReplyCommentDialog(Context context, int cid) {
        super(context);
        this.context = context;
        this.cid = cid;
        list = new ArrayList<>();
    }

    @Override
    public View onCreateView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        showAnim(new FadeEnter());
        dismissAnim(new FadeExit());
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.layout_reply_comment, null);
        txt_reply = view.findViewById(R.id.txt_reply);
        img_close = view.findViewById(R.id.img_close);
        btn_send = view.findViewById(R.id.btn_send);
        rec_reply = view.findViewById(R.id.rec_reply);
        progress_comment = view.findViewById(R.id.progress_comment);
        progress_comment1 = view.findViewById(R.id.progress_comment1);
        txt_no = view.findViewById(R.id.txt_no);
        rl_reply = view.findViewById(R.id.rl_reply);
        ll_login = view.findViewById(R.id.ll_login);
        rec_reply.setLayoutManager(new LinearLayoutManager(context));
        rec_reply.setHasFixedSize(true);
        rec_reply.setAdapter(new Reply_CommentAdapter(list, context));

        prf = new PrefManager(context);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // An empty ID_USER leaves userid at 0. For example, "42" gives 42 and shows the reply box,
        // while "" shows the login layout. Assumes any non-empty value is a decimal integer.
        if (!prf.getString("ID_USER").equals("")) {
            userid = Integer.parseInt(prf.getString("ID_USER"));
        }

        if (userid==0) {
            rl_reply.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        } else {
            rl_reply.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
        }

        return view;
    }


    private void getData() {

        // isLoading stays true from here until either callback runs.
        isLoading = true;
        // The large loader replaces the list only on the first load, while nothing is shown yet.
        if (list.size() == 0) {
            rec_reply.setVisibility(View.GONE);
            progress_comment1.setVisibility(View.VISIBLE);
        }

        // Recomputes the static API_URL2 from the configured API URL with "api/" removed, right
        // before getClient2 is called.
        Config.API_URL2 = Config.getApiUrl(context).replace("api/", "");
        // Requests the replies for cid with the fixed "api-user" argument; no page number is
        // passed.
        Call<List<ReplyComment>> loadReplies = apiClient.getClient2().create(apiRest.class)
                .replyComment_list("api-user", cid);
        loadReplies.enqueue(new Callback<List<ReplyComment>>() {

            @Override
            public void onResponse(Call<List<ReplyComment>> call, Response<List<ReplyComment>> response) {
                isLoading = false;
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        // data found
                        rec_reply.setVisibility(View.VISIBLE);
                        txt_no.setVisibility(View.GONE);
                        progress_comment1.setVisibility(View.GONE);
                        // Appends the returned replies to the adapter's list and refreshes it;
                        // pageno counts the loads that returned data.
                        list.addAll(response.body());
                        rec_reply.getAdapter().notifyDataSetChanged();
                        pageno++;
                    } else {
                        //  no data
                        rec_reply.setVisibility(View.GONE);
                        // An empty result shows the no-replies text instead of the list.
                        txt_no.setVisibility(View.VISIBLE);
                        progress_comment1.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ReplyComment>> call, Throwable t) {
                // On failure only the loader is hidden; the list and the empty-state text keep
                // their previous visibility.
                isLoading= false;
                progress_comment1.setVisibility(View.GONE);
            }

        });

    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * Runs after onCreateView, so userid and the views are already set when getData and the send
     * listener use them.
     */
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        getData();
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user (userid 0) gets an error toast, while a blank reply is ignored
                // without feedback.
                if (userid > 0) {
                    if (!TextUtils.isEmpty(txt_reply.getText().toString())){
                        progress_comment.setVisibility(View.VISIBLE);
                        Config.API_URL2 = Config.getApiUrl(context).replace("api/", "");
                        Call<String> req = apiClient.getClient2().create(apiRest.class).replyComment("api-user", cid, userid, txt_reply.getText().toString());
                        req.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                // Runs for any HTTP response: it shows the server's string body,
                                // closes the dialog and clears the input.
                                Toasty.success(context, response.body()).show();
                                progress_comment.setVisibility(View.GONE);
                                dismiss();
                                txt_reply.setText("");
                                Toast.makeText(context, "پاسخ شما ثبت شد", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                // On a network failure the dialog stays open with the typed text,
                                // so the user can send it again.
                                Toasty.error(context, t.getMessage()).show();
                                progress_comment.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    Toasty.error(getContext(), "برای پاسخ دادن باید ثبت نام کنید").show();
                }

            }
        });
    }
}
