/*
 * Shows the posters of one playlist in a three-column grid, loading them page by page from the
 * server and letting the user remove one after a confirmation dialog. onCreate reads the title,
 * playlist id and type flag from the intent, wires the adapter and its delete listener, loads the
 * first page, and adds a scroll listener that asks for the next page at the end of the list.
 * loadData and the delete request share posterArrayList, which the adapter displays, and both
 * rebuild Config.API_URL2 before sending. The Loading flag and the page counter keep page requests
 * from overlapping, and the page moves forward only after a non-empty page.
 */
package ir.solvonix.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.solvonix.api.Server;
import ir.solvonix.config.Config;
import ir.solvonix.databinding.ActivityVideoInPlayListBinding;
import ir.solvonix.entity.Poster;
import ir.solvonix.ui.Adapters.PosterAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInPlayListActivity extends AppCompatActivity {
    ActivityVideoInPlayListBinding binding;
    private PosterAdapter adapter;
    /**
     * Next page to request; it starts at 1 and rises only after a page that held at least one
     * entry.
     */
    int page=1;
    /**
     * True while a page request is pending; it also stays true after an empty later page, so
     * further scrolling stops asking for more.
     */
    boolean Loading;
    String playlistId="";
    boolean type=false;

    ArrayList<Poster> posterArrayList =new ArrayList<>();
    /**
     * Returns true for every item, but only the toolbar's up arrow acts, by going back.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId()==android.R.id.home) {
            super.onBackPressed();
        }
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityVideoInPlayListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title=getIntent().getStringExtra("title");
        playlistId=getIntent().getStringExtra("Id");
        type=getIntent().getBooleanExtra("type",false);
        binding.toolbar.setTitle(title);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter holds this same list, so adds and removes made here appear after
        // notifyDataSetChanged; its third argument is the negation of the intent's type flag.
        adapter=new PosterAdapter(posterArrayList,this,!type);

        adapter.setListener(new PosterAdapter.PosterListener() {
            @Override
            public void onclick(int position) {

            }

            @Override
            public void onDelete(int position) {

                // The dialog asks whether to delete, with a "No" button that only closes it and a
                // "Yes" button that sends the delete request.
                SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(VideoInPlayListActivity.this, SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitle("آیا مایل به حذف هستید؟");

                sweetAlertDialog.setCancelButton("خیر", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // cancel
                        sweetAlertDialog.dismiss();
                    }
                });

                sweetAlertDialog.setConfirmButton("بله", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // confirm
                        Poster poster = posterArrayList.get(position);
                        int id= poster.getId();

                        sweetAlertDialog.dismiss();

                        Server server=new Server(getApplicationContext());

                        // Strips "api/" from the configured API address, so "base/api/" becomes
                        // "base/" and the path below can add its own folder; String.replace
                        // removes every occurrence.
                        Config.API_URL2 = Config.getApiUrl(getApplicationContext()).replace("api/","");

                        // The id and the poster are read at the position passed to onDelete before the
                        // dialog is dismissed; the removal looks the poster up again, since an
                        // earlier removal may have moved it.
                        server.get(Config.API_URL2 + "api-user/newapi/like.php?action=delete-fav&vidid="+id+"&listid="+playlistId, new Server.ServerListener() {
                            @Override
                            public void OnSuccess(JSONObject response) {
                                // Only a JSONObject reply removes the poster; an array reply or an
                                // error leaves the list unchanged.
                                posterArrayList.remove(poster);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void OnSuccess(JSONArray response) {

                            }

                            @Override
                            public void OnError() {

                            }
                        });
                    }
                });

                sweetAlertDialog.show();

            }
        });
        binding.recyclerViewActivityActors.setAdapter(adapter);
        // GridLayoutManager extends LinearLayoutManager, which lets the scroll listener cast it.
        binding.recyclerViewActivityActors.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(getApplicationContext(),3));

        loadData();

        binding.recyclerViewActivityActors.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!Loading) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // For example, with 30 posters loaded, the next page is requested once item 29
                    // is fully visible.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() ==  posterArrayList.size() - 1){
                        // Bottom Of List!
                        loadData();
                    }

                }
            }
        });
    }

    /**
     * Requests the current page of the playlist and appends its entries to posterArrayList. The
     * first page shows the full-screen loader, and later pages show the smaller load-more view.
     */
    private void loadData(){
        Loading=true;
        if (page==1){
            binding.linearLayoutLoadActorsActivity.setVisibility(View.VISIBLE);
        }else
        {
            binding.relativeLayoutLoadMore.setVisibility(View.VISIBLE);
        }
        binding.swipeRefreshLayoutListActorsSearch.setRefreshing(false);
        Config.API_URL2 = Config.getApiUrl(getApplicationContext()).replace("api/","");
        Server server=new Server(getApplicationContext());
        // The Id extra must be a decimal integer string, or Integer.valueOf throws before any
        // request is made.
        server.get(Config.API_URL2 + "api-user/newapi/like.php?action=show-list_fav&listid=" + Integer.valueOf(playlistId) + "&pageno=" + page, new Server.ServerListener() {
            @Override
            public void OnSuccess(JSONObject response) {

            }

            @Override
            public void OnSuccess(JSONArray response) {
                if (response.length()>0) {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            Poster poster = new Poster();
                            poster.setImage(response.getJSONObject(i).getString("image"));
                            poster.setTitle(response.getJSONObject(i).getString("title"));
                            // Each entry must have image, title, type, id, imdb and year, or
                            // getString/getInt throws a JSONException; country and playas are
                            // always set to null and empty.
                            poster.setTypeView(1);
                            poster.setType(response.getJSONObject(i).getString("type"));
                            poster.setId(response.getJSONObject(i).getInt("id"));
                            poster.setImdb(response.getJSONObject(i).getString("imdb"));
                            poster.setYear(response.getJSONObject(i).getString("year"));
                            poster.setCountry(null);
                            poster.setPlayas("");
                            posterArrayList.add(poster);

                        }
                    } catch (JSONException e) {
                        // A malformed entry shows the error view, as a failed request does.
                        // Entries parsed before it stay in the list.
                        OnError();
                        return;
                    }
                    binding.linearLayoutLayoutError.setVisibility(View.GONE);
                    binding.linearLayoutLoadActorsActivity.setVisibility(View.GONE);
                    binding.recyclerViewActivityActors.setVisibility(View.VISIBLE);
                    binding.imageViewEmptyList.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    // The page advances and Loading clears only here, after a non-empty page has
                    // been parsed in full.
                    page++;
                    Loading=false;
                }else if (page==1){
                    binding.linearLayoutLayoutError.setVisibility(View.GONE);
                    binding.recyclerViewActivityActors.setVisibility(View.GONE);
                    binding.imageViewEmptyList.setVisibility(View.VISIBLE);
                }
                // Both loaders are hidden whatever the page held.
                binding.relativeLayoutLoadMore.setVisibility(View.GONE);
                binding.linearLayoutLoadActorsActivity.setVisibility(View.GONE);
            }

            @Override
            public void OnError() {
                // Clears Loading without moving the page, so the next scroll to the end retries
                // the same page.
                Loading=false;
                binding.linearLayoutLayoutError.setVisibility(View.VISIBLE);
                binding.recyclerViewActivityActors.setVisibility(View.GONE);
                binding.imageViewEmptyList.setVisibility(View.GONE);
                binding.relativeLayoutLoadMore.setVisibility(View.GONE);
                binding.linearLayoutLoadActorsActivity.setVisibility(View.GONE);
            }
        });
    }
}
