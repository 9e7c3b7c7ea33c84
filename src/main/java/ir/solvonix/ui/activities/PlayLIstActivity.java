/*
 * Shows a paged list of playlists, either the user's own or the public ones depending on the
 * boolean "type" extra, loaded through a Retrofit call in loads(). onResume resets the page and
 * list and loads page 1, and the scroll listener and the retry button call loads() again. The
 * shared page, loading and pendingCall fields keep those requests in order. The adapter listener
 * opens a playlist, deletes it or likes it through Server GET requests, editing the shared array
 * and notifying the adapter on success.
 */
package ir.solvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import es.dmoral.toasty.Toasty;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.api.Server;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.config.Config;
import ir.solvonix.databinding.ActivityPlayListBinding;
import ir.solvonix.entity.PlayListModel;
import ir.solvonix.ui.Adapters.PlayListAdapter;
import ir.solvonix.ui.Adapters.PlaylistListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayLIstActivity extends AppCompatActivity {

    ActivityPlayListBinding binding;
    /**
     * Next page number to request; 1 means the list is rebuilt from scratch and the full-screen
     * loader is used.
     */
    int page = 1;
    /**
     * Set while a page is being fetched so the scroll listener doesn't start another; cleared only
     * after a non-empty page or a failure that was not a cancellation.
     */
    boolean loading= false;
    // The page request in flight, cancelled when a resume or retry starts over.
    Call<List<PlayListModel>> pendingCall;
    PlayListAdapter adapter;
    /**
     * Backing list shared with the adapter; every change to it is followed by an adapter
     * notification.
     */
    List<PlayListModel> array;
    /**
     * False lists the user's own playlists and true the public ones; it is read once from the
     * "type" intent extra.
     */
    boolean type = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlayListBinding.inflate(getLayoutInflater());
        array = new ArrayList<PlayListModel>();
        setContentView(binding.getRoot());
        type = getIntent().getBooleanExtra("type",false);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        if (!type){
            binding.toolbar.setTitle("پلی لیست های من");
        }else {
            binding.toolbar.setTitle("پلی لیست های عمومی");
        }
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter receives the inverse of type, so it gets true for own playlists.
        adapter = new PlayListAdapter(array, !type,PlayLIstActivity.this);
        binding.recyclerViewActivityActors.setAdapter(adapter);
        binding.recyclerViewActivityActors.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        adapter.setListener(new PlaylistListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getApplicationContext(), VideoInPlayListActivity.class);
                // Passes the list id, name and type on to VideoInPlayListActivity.
                intent.putExtra("Id", array.get(position).getlistId());
                intent.putExtra("title", array.get(position).getName());
                intent.putExtra("type", type);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

            @Override
            public void remove(int position) {
                SweetAlertDialog dialog = new SweetAlertDialog(PlayLIstActivity.this, SweetAlertDialog.NORMAL_TYPE);
                dialog.setTitle("آیا مایل به حذف هستید؟");
                dialog.setCancelButton("خیر", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                dialog.setConfirmButton("بله", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The list id is parsed before the dialog closes; a non-numeric id throws
                        // here and no request is sent.
                        int id = Integer.parseInt(array.get(position).getlistId());
                        sweetAlertDialog.dismiss();
                        Server server = new Server(getApplicationContext());
                        // Rewrites the shared Config.API_URL2 from the configured API URL with
                        // each "api/" removed and newlines stripped, so the appended path starts
                        // from that base.
                        Config.API_URL2 = Config.getApiUrl(getApplicationContext()).replace("api/","").replace("\n","");
                        server.get(Config.API_URL2.replace("\n","")+"api-user/newapi/like.php?action=delete-list&id=" + id, new Server.ServerListener() {
                            @Override
                            public void OnSuccess(JSONObject response) {
                                // The row is removed only on a JSON-object reply; array replies
                                // and errors leave the list as it is.
                                array.remove(position);
                                adapter.notifyItemRemoved(position);
                                adapter.notifyDataSetChanged();
                            }
                            @Override
                            public void OnSuccess(JSONArray response){}
                            @Override
                            public void OnError(){}
                        });
                    }
                });
                dialog.show();
            }

            @Override
            public void like(int position) {

                // An empty stored ID_USER means no logged-in user, so a toast is shown and no
                // request goes out.
                if (!new PrefManager(getApplicationContext()).getString("ID_USER").equals("")){
                    int id = Integer.parseInt(array.get(position).getlistId());
                    Integer.parseInt(array.get(position).getLiked());
                    Server server = new Server(getApplicationContext());
                    Config.API_URL2 = Config.getApiUrl(getApplicationContext()).replace("api/","").replace("\n","");
                    // The like request always sends like=10 for the chosen list id.
                    server.get(Config.API_URL2.replace("\n","") + "api-user/newapi/like.php?action=like-list&id=" + id+"&like=10", new Server.ServerListener() {
                        @Override
                        public void OnSuccess(JSONObject response) {
                            // The liked field holds a count as a string; it is parsed and
                            // incremented, e.g. "4" becomes "5", and then setLiked(true) is
                            // applied.
                            array.get(position).setLiked(String.valueOf(Integer.parseInt(array.get(position).getLiked()) + 1));
                            String user_id = new PrefManager(getApplicationContext()).getString("ID_USER");
                            if (!user_id.equals("")) {
                                // Records the playlist for this user in the local database through
                                // DBHelper.checkPlaylist.
                                new DBHelper(getApplicationContext()).checkPlaylist(Integer.parseInt(array.get(position).getlistId()), Integer.valueOf(user_id));
                                array.get(position).setLiked(true);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toasty.error(getApplicationContext(), "لطفا ثبت نام کنید").show();
                            }
                        }
                        @Override
                        public void OnSuccess(JSONArray response){}
                        @Override
                        public void OnError(){}
                    });
                }else {
                    Toasty.error(getApplicationContext(), "لطفا ثبت نام کنید").show();

                }
            }
        });

        String user_id = new PrefManager(getApplicationContext()).getString("ID_USER");
        // Only the own-playlists view offers the button that opens AddPlayLIstActivity; the public
        // view hides it.
        if (!type){
            binding.floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), AddPlayLIstActivity.class);
                    intent.putExtra("query", "لیست پخش جدید");
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });
        }else {
            binding.floatingActionButton.setVisibility(View.GONE);
        }



        binding.getRoot().findViewById(R.id.button_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry starts over from page 1 with an empty list, the same reset that onResume
                // performs.
                page = 1;
                array.clear();
                adapter.notifyDataSetChanged();
                loads();
            }
        });

        binding.recyclerViewActivityActors.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!loading) {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Fetches the next page once the last row is fully visible; e.g. with 20 rows
                    // loaded, this happens when position 19 comes into full view.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == array.size() - 1) {
                        loads();
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes back, and the item is then still passed to the superclass.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so it is where the first page is requested;
        // returning from another screen, such as AddPlayLIstActivity, reloads the list from page
        // 1.
        page = 1;
        array.clear();
        adapter.notifyDataSetChanged();
        loads();
    }


    private void loads() {
        loading=true;
        // Page 1 shows the full-screen loader, and later pages show the smaller load-more view.
        if (page == 1) {
            binding.linearLayoutLoadActorsActivity.setVisibility(View.VISIBLE);
        } else {
            binding.relativeLayoutLoadMore.setVisibility(View.VISIBLE);
        }
        binding.swipeRefreshLayoutListActorsSearch.setRefreshing(false);
        // Config.API_URL2 is recomputed the same way as in the listener, ahead of
        // apiClient.getClient2().
        Config.API_URL2 = Config.getApiUrl(getApplicationContext()).replace("api/","").replace("\n","");
        apiRest apiRest = apiClient.getClient2().create(apiRest.class);
        String user_id = new PrefManager(getApplicationContext()).getString("ID_USER");
        // Own playlists need a logged-in user id; public ones do not
        if (user_id!=null && (type || !user_id.equals(""))) {
            Call<List<PlayListModel>> call;
            if (type) {
                // Public lists are fetched by page alone; own lists also send the parsed user id.
                call = apiRest.getPlayList("api-user", page);

            } else {
                call = apiRest.getmyPlayList("api-user", Integer.parseInt(user_id), page);

            }
            // Cancels any earlier request so a late reply can't append rows to the reset list;
            // that call's onFailure then returns early.
            if (pendingCall != null) pendingCall.cancel();
            pendingCall = call;
            call.enqueue(new Callback<List<PlayListModel>>() {
                @Override
                public void onResponse(Call<List<PlayListModel>> call, Response<List<PlayListModel>> response) {
                    if (response.isSuccessful()) {
                        // Rows are appended after those already shown, and page goes up by one
                        // only after a page that had rows; e.g. 10 rows on page 1 make the next
                        // request page 2.
                        if (response.body().size() > 0) {
                            for (int i = 0; i < response.body().size(); i++) {
                                array.add(response.body().get(i));
                            }
                            binding.linearLayoutLayoutError.setVisibility(View.GONE);
                            binding.recyclerViewActivityActors.setVisibility(View.VISIBLE);
                            binding.imageViewEmptyList.setVisibility(View.GONE);
                            String user_id = new PrefManager(getApplicationContext()).getString("ID_USER");
                            new DBHelper(getApplicationContext());
                            user_id.equals("");
                            adapter.notifyDataSetChanged();
                            page++;
                            loading=false;

                        } else {
                            // An empty reply leaves loading set and page unchanged, so scrolling
                            // asks for no more pages; on page 1 it shows the empty-list image
                            // instead of the list.
                            if (page == 1) {
                                binding.linearLayoutLayoutError.setVisibility(View.GONE);
                                binding.recyclerViewActivityActors.setVisibility(View.GONE);
                                binding.imageViewEmptyList.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A non-successful HTTP status shows the error layout, from which the
                        // retry button reloads.
                        binding.linearLayoutLayoutError.setVisibility(View.VISIBLE);
                        binding.recyclerViewActivityActors.setVisibility(View.GONE);
                        binding.imageViewEmptyList.setVisibility(View.GONE);

                    }

                    // Whatever the reply, all loading indicators are hidden.
                    binding.relativeLayoutLoadMore.setVisibility(View.GONE);
                    binding.swipeRefreshLayoutListActorsSearch.setRefreshing(false);
                    binding.linearLayoutLoadActorsActivity.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<PlayListModel>> call, Throwable t) {
                    // Cancelled calls are ignored so the freshly reset list is not hidden behind
                    // the error layout.
                    if (call.isCanceled()) return;
                    loading=false;
                    binding.linearLayoutLayoutError.setVisibility(View.VISIBLE);
                    binding.recyclerViewActivityActors.setVisibility(View.GONE);
                    binding.imageViewEmptyList.setVisibility(View.GONE);

                    binding.relativeLayoutLoadMore.setVisibility(View.GONE);
                    binding.linearLayoutLoadActorsActivity.setVisibility(View.GONE);
                }
            });
        }else {
            // For own playlists without a user id, the loader is hidden, loading stays set and a
            // registration toast is shown.
            binding.linearLayoutLoadActorsActivity.setVisibility(View.GONE);
            Toasty.error(getApplicationContext(), "باید ثبت نام کنید").show();

        }
    }
}
