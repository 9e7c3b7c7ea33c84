/*
 * Shows a three-column grid of posters fetched page by page from a URL. The URL is either passed
 * in the intent or, in search mode, built from the text typed into a search field. onCreate wires
 * the adapter, the search listener and the scroll listener, then calls Load. Load requests url
 * followed by page and appends the parsed posters to the list the adapter shares. The isLoading
 * flag stops scrolling from stacking requests, and the request string captured in Load drops
 * replies for an outdated query or page.
 */
package ir.solvonix.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.Utils.DBHelper;
import ir.solvonix.api.Server;
import ir.solvonix.config.Config;
import ir.solvonix.databinding.ActivitySearchLinkBinding;
import ir.solvonix.entity.Poster;
import ir.solvonix.ui.Adapters.PosterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchLinkActivity extends AppCompatActivity {
    private Server server;
    /**
     * This is the same list instance the adapter renders; it is changed in place and the adapter
     * is notified after each page.
     */
    List<Poster> list;
    private PosterAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private ActivitySearchLinkBinding binding;
    /**
     * True while a page request is pending; the scroll listener asks for the next page only when
     * it is false.
     */
    boolean isLoading;
    /**
     * One-based page number appended to url; it is reset to 1 for each new search text.
     */
    int page = 1;
    String url;
    boolean type;
    DBHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchLinkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Search mode comes from the boolean extra "type" and defaults to false.
        type = getIntent().getBooleanExtra("type", false);
        list = new ArrayList<>();
        adapter = new PosterAdapter(list, this);
        db = new DBHelper(getApplicationContext());
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        // In search mode a tap on a poster stores its title and image in history, and the search
        // field replaces the toolbar.
        if (type) {
            adapter.setListener(new PosterAdapter.PosterListener() {
                @Override
                public void onclick(int pos) {
                    db.insertHistory(list.get(pos).getTitle(), list.get(pos).getImage());
                }

                @Override
                public void onDelete(int pos) {

                }
            });
            binding.searchEn.setVisibility(View.VISIBLE);
            binding.searchEn.requestFocus();
            binding.searchEn.setActivated(true);
            binding.searchEn.setQueryHint("فقط نام فیلم یا سریال را به انگلیسی بنویسید");


            binding.searchEn.onActionViewExpanded();
            binding.toolbar.setVisibility(View.GONE);
            binding.searchEn.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each text change starts a fresh result set: page goes back to 1, old results
                    // are cleared and the spinner shows until the first page arrives.
                    page = 1;
                    list.clear();
                    binding.proLink.setVisibility(View.VISIBLE);
                    binding.linkRec.setVisibility(View.GONE);
                    url = Config.API_URL2 + "api-user/newapi/like.php?action=search-movie-en&q=" + Uri.encode(newText) + "&pageno=";
                    Load();
                    return false;
                }
            });
        }


        server = new Server(getApplicationContext());
        // The intent URL is set after the search listener is registered, so it is what the first
        // Load below requests; later text changes replace it.
        url = getIntent().getStringExtra("link");
        binding.toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.proLink.setVisibility(View.VISIBLE);
        binding.linkRec.setVisibility(View.GONE);


        binding.linkRec.setLayoutManager(gridLayoutManager);
        binding.linkRec.setAdapter(adapter);

        Load();
        binding.linkRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {

                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading) {
                        // Loads more once the last item is on screen, e.g. 12 items with the first
                        // visible at 6 and 6 on screen gives 6 + 6 >= 12, so page 2 is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            page++;
                            Load();
                        }
                    }
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, not only Home.
        return true;
    }

    /**
     * Requests url followed by page, e.g. a url ending in pageno= with page 2 asks for pageno=2.
     */
    public void Load() {
        isLoading = true;
        // A reply for an older query or page than the current one is ignored.
        final String requested = url + page;
        server.get(requested, new Server.ServerListener() {
            @Override
            public void OnSuccess(JSONArray jsonArray) {
                // If url or page has changed since the request, e.g. after new search text, the
                // reply is stale and isLoading is left to the newer request.
                if (!requested.equals(url + page)) return;
                for (int i = 0; i < jsonArray.length(); i++) {
                    Poster poster = new Poster();
                    try {
                        // Every element needs image, title, type, id, imdb and year. An element
                        // missing one is skipped.
                        poster.setImage(jsonArray.getJSONObject(i).getString("image"));
                        poster.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        // The view type and the null country and empty play fields are fixed here
                        // rather than read from the element.
                        poster.setTypeView(1);
                        poster.setType(jsonArray.getJSONObject(i).getString("type"));
                        poster.setId(jsonArray.getJSONObject(i).getInt("id"));
                        poster.setImdb(jsonArray.getJSONObject(i).getString("imdb"));
                        poster.setYear(jsonArray.getJSONObject(i).getString("year"));
                        poster.setCountry(null);
                        poster.setPlayas("");
                    } catch (JSONException e) {
                        continue;
                    }
                    list.add(poster);
                }

                // Runs even when every element was skipped, so the spinner is hidden either way.
                adapter.notifyDataSetChanged();
                binding.proLink.setVisibility(View.GONE);
                binding.linkRec.setVisibility(View.VISIBLE);
                isLoading = false;
            }

            @Override
            public void OnSuccess(JSONObject jsonObject) {

            }

            @Override
            public void OnError() {
                // A failure for the current request hides the spinner and allows scrolling again
                // without adding items.
                if (!requested.equals(url + page)) return;
                binding.proLink.setVisibility(View.GONE);
                binding.linkRec.setVisibility(View.VISIBLE);
                isLoading = false;
            }
        });
    }
}
