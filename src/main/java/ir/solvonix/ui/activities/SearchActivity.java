/*
 * Runs the search screen, which shows a grid of posters from either a default list or paged server
 * search results for the typed or passed-in query. The same screen also shows a suggestion list
 * fed by saved history or trending titles, a horizontal row of link shortcuts, buttons that open
 * other screens, and a banner ad. onCreate builds the views through initView before initAction and
 * the listeners, because those steps use the views and adapter that initView creates.
 * posterArrayList, page, query and isLoading are shared by loadPosters, loadPosters2, the scroll
 * listeners and the refresh and retry handlers.
 */
package ir.solvonix.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.solvonix.R;
import ir.solvonix.Provider.PrefManager;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.api.Server;
import ir.solvonix.config.Config;
import ir.solvonix.databinding.ActivitySearchBinding;
import ir.solvonix.entity.Channel;
import ir.solvonix.entity.Poster;
import ir.solvonix.entity.SearchLinkModel;
import ir.solvonix.entity.SearchModel;
import ir.solvonix.ui.Adapters.ListenerAdapter;
import ir.solvonix.ui.Adapters.PosterAdapter;
import ir.solvonix.ui.Adapters.SearchAdapter;
import ir.solvonix.ui.Adapters.SearchLinkAdapter;
import ir.solvonix.ui.Adapters.SearchListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {
    ActivitySearchBinding binding;
    private SearchView txt_search;
    private Button btn_history,btn_learn,btn_sal,btn_topsearch;
    private PrefManager prefManager;
    private PosterAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private ListView list_view;
    private LinearLayout linear_layout_load_search_activity;
    private SwipeRefreshLayout swipe_refresh_layout_list_search_search;
    private RecyclerView recycler_view_activity_search;
    private boolean tabletSize;
    private Button button_try_again;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private LinearLayout ll_loading;
    private boolean loading = true;
    /**
     * page is the 1-based number sent as pageno. Scrolling to the end raises it, while a new
     * query, refresh or retry sets it back to 1, and loadPosters uses it to tell current replies
     * from stale ones.
     */
    private Integer page = 1,position = 0,item=position;
    private LinearLayout linear_layout_layout_error;
    private ImageView image_view_empty_list;
    /**
     * Posters shown in the grid, handed to PosterAdapter in initView. Every add or clear here is
     * followed by notifyDataSetChanged on that adapter, and a tap on a poster reads its title and
     * image from this list by position.
     */
    ArrayList<Poster> posterArrayList = new ArrayList<>();
    /**
     * Only ever cleared here and checked for the empty state, so the empty image shows only when
     * this list and posterArrayList are both empty.
     */
    ArrayList<Channel> channelArrayList = new ArrayList<>();
    /**
     * Null until an intent extra or the search box sets it. On refresh or retry, null picks the
     * default list, and it also stops the default list's scroll listener from paging.
     */
    private String query;
    private TextView text50,text22,text23,text24,text25,text40;
    /**
     * Starts at 2 and is replaced in initView by the admin value times the grid column count. For
     * example, an admin value of "4" gives 24 on a tablet with 6 columns and 12 on a phone with 3.
     */
    private Integer lines_beetween_ads = 2;
    private Boolean native_ads_enabled = false;
    private int type_ads = 0;
    /**
     * Stores search history: a poster tap inserts into it, the history button reads it, and
     * removing a suggestion deletes from it.
     */
    DBHelper db;


    /**
     * Wraps the base context with ViewPump so that view inflation for this activity passes through
     * the ViewPump interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root becomes the content view, so later findViewById calls in initView
        // return the same views as the binding's fields.
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Forces a right-to-left layout whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // prefManager must exist before initView, which reads admin ad settings from it, and
        // server must exist before getLinks and the loaders send requests.
        db = new DBHelper(getApplicationContext());
        prefManager =new PrefManager(getApplicationContext());
        server=new Server(getApplicationContext());
        // initView creates the adapter and finds the views, and initAction attaches listeners to
        // those views, so the two must run in this order.
        initView();
        initAction();
        text40.setVisibility(View.GONE);

        // list must exist before getLinks, because SearchLinkAdapter is built over it and the link
        // request's reply appends to it.
        list=new ArrayList<>();
        getLinks();
        binding.closeFilter.setVisibility(View.GONE);
        binding.linearSpinner.setVisibility(View.GONE);
        // Resets paging state before the first load. posterArrayList is still empty at this point,
        // so the notify only makes the grid start out empty.
        item = 0;
        page = 1;
        loading = true;
        posterArrayList.clear();
        adapter.notifyDataSetChanged();




        showAdsBanner();
        // Collapsing the filter area sets fixed layout sizes, which are raw pixel values, and
        // hides the close button and the spinner row again.
        binding.closeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.relativeFiltres.getLayoutParams().height = 100;
                binding.relativeFiltres.getLayoutParams().width = 180;
                binding.closeFilter.setVisibility(View.GONE);
                binding.linearSpinner.setVisibility(View.GONE);
            }
        });

        binding.layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Height stays 100 in both states, and only the width switches between 180 and
                // full width.
                binding.relativeFiltres.getLayoutParams().height = 100;
                // MATCH_PARENT makes the open filter area span the full width.
                binding.relativeFiltres.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.closeFilter.setVisibility(View.VISIBLE);
                binding.linearSpinner.setVisibility(View.VISIBLE);
            }
        });

        // Opens SearchLinkActivity with a fixed suggestion endpoint whose link ends in an empty
        // pageno= parameter, together with a fixed title.
        btn_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this, SearchLinkActivity.class);
                intent.putExtra("link", Config.API_URL2+"api-user/newapi/like.php?action=best-rand-year&pageno=");
                intent.putExtra("title", "پیشنهادی");
                startActivity(intent);
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });
        // Each of the four help texts is flipped on its own. A text that is INVISIBLE rather than
        // GONE is treated as shown and becomes GONE. Typing in the search box hides all four.
        btn_learn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(text22.getVisibility()==View.GONE)
                    text22.setVisibility(View.VISIBLE);
                else
                    text22.setVisibility(View.GONE);
                if(text24.getVisibility()==View.GONE)
                    text24.setVisibility(View.VISIBLE);
                else
                    text24.setVisibility(View.GONE);
                if(text25.getVisibility()==View.GONE)
                    text25.setVisibility(View.VISIBLE);
                else
                    text25.setVisibility(View.GONE);
                if(text23.getVisibility()==View.GONE)
                    text23.setVisibility(View.VISIBLE);
                else
                    text23.setVisibility(View.GONE);
            }
        });
        // Sends only a type flag of true and a title, with no link, unlike the other launches of
        // SearchLinkActivity.
        binding.btnEnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this, SearchLinkActivity.class);
                intent.putExtra("type", true);
                intent.putExtra("title", "جستجوی دقیق انگلیسی");
                startActivity(intent);
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });
        // binding.listView is the view with id list_view, which is also the list_view field. Its
        // rows are replaced by the saved history from the database.
        binding.btnSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.listView.setVisibility(View.VISIBLE);
                arrayList.clear();
                arrayList.addAll(db.getHistory());
                searchAdapter.notifyDataSetChanged();

            }
        });
        btn_topsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a single placeholder row first, which the reply or the error handler then
                // replaces. Line breaks are removed from the base URL before the trending endpoint
                // and page 1 are appended.
                list_view.setVisibility(View.VISIBLE);
                arrayList.clear();
                SearchModel model = new SearchModel();
                model.setText("در حال دریافت");
                model.setType("API");
                arrayList.add(model);
                searchAdapter.notifyDataSetChanged();
                String url = (Config.API_URL2.replace("\n", "") + "api-user/newapi/like.php?action=search-trand&pageno=" + "1");

                server.get(url, new Server.ServerListener() {
                    @Override
                    public void OnSuccess(JSONArray response) {
                        // The placeholder is cleared first, so an empty array leaves the list with
                        // no rows. Each row takes only the item's title and a fixed image address.
                        arrayList.clear();
                        try {
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    SearchModel model = new SearchModel();
                                    model.setText(response.getJSONObject(i).getString("title"));
                                    model.setImage("http://media.example/uploads/cache");
                                    model.setType("API");
                                    arrayList.add(model);
                                }
                            }
                            searchAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // A malformed item is not skipped: the JSONException is rethrown
                            // unchecked out of the callback.
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void OnSuccess(JSONObject response) {

                    }

                    @Override
                    public void OnError() {
                        // On failure the placeholder is replaced by one message row, typed API
                        // like the trending rows.
                        arrayList.clear();
                        SearchModel model = new SearchModel();
                        model.setText("فیلمی دریافت نشد");
                        model.setType("API");
                        arrayList.add(model);
                        searchAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
        // The suggestion list stays hidden until the history or trending button shows it. The
        // click handlers above use searchAdapter only when tapped, after this line has set it.
        list_view.setVisibility(View.GONE);
        searchAdapter = new SearchAdapter(arrayList);
        list_view.setAdapter(searchAdapter);
        searchAdapter.setListener(new SearchListener() {
            @Override
            public void onClick(String word, int pos) {
                // Hides the suggestions and opens the result list for the tapped word, with the
                // word as the screen title.
                binding.listView.setVisibility(View.GONE);
                Intent intent = new Intent(SearchActivity.this, SearchLinkActivity.class);
                intent.putExtra("link", Config.API_URL2+"api-user/newapi/like.php?action=search-movie&q=" + word + "&pageno=");
                intent.putExtra("title", word);
                startActivity(intent);
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }

            @Override
            public void onRemove(String word, int pos) {
                // Deletes the word from history and then removes row pos. pos must be a valid
                // index into arrayList. Trending rows reach this too, and in that case the delete
                // targets a word that may not be in history.
                db.removeHistory(word);
                arrayList.remove(pos);
                searchAdapter.notifyDataSetChanged();

            }
        });
        // Expands the SearchView right away with a hint text, so the box is open without a tap on
        // the icon.
        txt_search.setActivated(true);
        txt_search.setQueryHint("مقداری از نام فیلم را به فارسی یا انگلیسی بنویسید");
        txt_search.onActionViewExpanded();

        // A query passed in the intent is searched at once, and otherwise the default list is
        // loaded. setQuery runs before the text listener is attached, so it does not start a
        // second load through onQueryTextChange.
        if (getIntent().getStringExtra("query") != null) {
            query = getIntent().getStringExtra("query");
            txt_search.setQuery(query, false);
            loadPosters();
            text50.setVisibility(View.GONE);
        } else {
            loadPosters2();
        }
        btn_sal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this, SalActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });
        txt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting restarts from page 1 with an empty grid. Returning false leaves
                // SearchView's own submit handling in place.
                binding.listView.setVisibility(View.GONE);
                page = 1;
                posterArrayList.clear();
                SearchActivity.this.query = query;
                loadPosters();
                text50.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String text) {
                // Every change, including deleting text, hides the help texts and starts a new
                // page-1 search. For example, typing "a" then "ab" sends two requests. If the
                // reply for "a" arrives last, its query no longer matches, so loadPosters drops
                // it.
                text22.setVisibility(View.GONE);
                text24.setVisibility(View.GONE);
                text25.setVisibility(View.GONE);
                text23.setVisibility(View.GONE);
                text50.setVisibility(View.GONE);
                page = 1;
                posterArrayList.clear();
                SearchActivity.this.query = text;
                loadPosters();
                return false;
            }

        });

    }
    SearchAdapter searchAdapter;
    List<SearchModel> arrayList = new ArrayList<>();

    SearchLinkAdapter searchLinkAdapter;
    List<SearchLinkModel>list;
    Server server;

    public void getLinks() {
        binding.itemHomeMoreActorsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, BestActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });

        searchLinkAdapter = new SearchLinkAdapter(list, new ListenerAdapter() {
            @Override
            public void OnClick(int position) {
                Intent intent = new Intent(SearchActivity.this, SearchLinkActivity.class);
                URI uri;
                try {
                    uri = new URI(list.get(position).getLink());
                    String domain = uri.getScheme() + "://" + uri.getHost()+"/";
                    intent.putExtra("link", list.get(position).getLink().replace(domain, Config.API_URL2));
                } catch (URISyntaxException e) {
                    throw new RuntimeException(e);
                }
                intent.putExtra("title", list.get(position).getTitle());
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        binding.linkRecycle.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.linkRecycle.setAdapter(searchLinkAdapter);

        String url = (Config.API_URL2 + "api-user/newapi/bartar.php");

        server.get(url, new Server.ServerListener() {

            @Override
            public void OnSuccess(JSONArray response) {
                // The progress bar is hidden on both success and error, but the row is shown only
                // on success. Each item's title and link are the first elements of its title and
                // link arrays.
                binding.progressBar4.setVisibility(View.GONE);
                binding.linkLinear.setVisibility(View.VISIBLE);
                try {
                    for (int i = 0; i < response.length(); i++) {
                        SearchLinkModel model = new SearchLinkModel();
                        model.setTitle(response.getJSONObject(i).getJSONArray("title").getString(0));
                        model.setLink(response.getJSONObject(i).getJSONArray("link").getString(0));
                        list.add(model);
                    }
                    searchLinkAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void OnSuccess(JSONObject response) {

            }

            @Override
            public void OnError() {
                binding.progressBar4.setVisibility(View.GONE);
                binding.linkLinear.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Native ads are enabled unless ADMIN_NATIVE_TYPE is exactly "FALSE", but a subscription turns
     * them off again. A non-numeric ADMIN_NATIVE_LINES makes Integer.parseInt throw.
     */
    private void initView() {
        tabletSize = getResources().getBoolean(R.bool.isTablet);
        if(!prefManager.getString("ADMIN_NATIVE_TYPE").equals("FALSE"))
        {
            native_ads_enabled = true;
            if(tabletSize)
                lines_beetween_ads = Integer.parseInt(prefManager.getString("ADMIN_NATIVE_LINES"))*6;
            else
                lines_beetween_ads = Integer.parseInt(prefManager.getString("ADMIN_NATIVE_LINES"))*3;
        }
        if(checkSUBSCRIBED())
            native_ads_enabled = false;

        ll_loading = findViewById(R.id.ll_loading);
        btn_history=findViewById(R.id.btn_history);
        btn_topsearch=findViewById(R.id.btn_topsearch);
        btn_learn=findViewById(R.id.btn_learn);
        txt_search = findViewById(R.id.lst_search);
        list_view = findViewById(R.id.list_view);
        btn_sal = findViewById(R.id.btn_sal);
        linear_layout_load_search_activity = findViewById(R.id.linear_layout_load_search_activity);
        swipe_refresh_layout_list_search_search = findViewById(R.id.swipe_refresh_layout_list_search_search);
        button_try_again = findViewById(R.id.button_try_again);
        image_view_empty_list = findViewById(R.id.image_view_empty_list);
        linear_layout_layout_error = findViewById(R.id.linear_layout_layout_error);
        recycler_view_activity_search = findViewById(R.id.recycler_view_activity_search);
        text50 = findViewById(R.id.text50);
        text23 = findViewById(R.id.text23);
        text24 = findViewById(R.id.text24);
        text25 = findViewById(R.id.text25);
        text22 = findViewById(R.id.text22);
        text40 = findViewById(R.id.text40);
        // Tapping a poster records its title and image in the history database, which the history
        // button later lists.
        adapter = new PosterAdapter(posterArrayList, channelArrayList, this);
        adapter.setListener(new PosterAdapter.PosterListener() {
            @Override
            public void onclick(int pos) {
                db.insertHistory(posterArrayList.get(pos).getTitle(),posterArrayList.get(pos).getImage());
            }

            @Override
            public void onDelete(int pos) {

            }
        });
        // The grid has 6 columns on tablets and 3 on phones, the same factors used for
        // lines_beetween_ads.
        if (tabletSize)
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 6, RecyclerView.VERTICAL, false);
        else
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3, RecyclerView.VERTICAL, false);

        recycler_view_activity_search.setLayoutManager(gridLayoutManager);
        recycler_view_activity_search.setHasFixedSize(true);
        recycler_view_activity_search.setAdapter(adapter);
    }

    /**
     * Set while a poster request is in flight. The scroll listeners check it so that reaching the
     * end of the grid does not start a second page load before the first reply arrives.
     */
    boolean isLoading;

    /**
     * Requests one page of search results for query, URL-encoded, and appends them to
     * posterArrayList. It never clears the list itself, so callers clear it before page 1. The
     * reply handler also installs the scroll listener that requests the next page.
     */
    private void loadPosters() {
        String url = Config.API_URL2+"api-user/newapi/like.php?action=search-movie&q=" + Uri.encode(query) + "&pageno=" + page;
        isLoading = true;
        swipe_refresh_layout_list_search_search.setRefreshing(false);
        // A reply for an earlier query or page than the current one is ignored.
        final String requestedQuery = query;
        final int requestedPage = page;
        server.get(url, new Server.ServerListener() {
            @Override
            public void OnSuccess(JSONArray response) {
                if (requestedPage != page || !String.valueOf(requestedQuery).equals(String.valueOf(query))) return;
                ll_loading.setVisibility(View.GONE);
                recycler_view_activity_search.setVisibility(View.VISIBLE);
                swipe_refresh_layout_list_search_search.setRefreshing(false);
                linear_layout_load_search_activity.setVisibility(View.GONE);
                // The grid layout manager is set again in case loadPosters2's reply left the grid
                // in another state. Each parsed item is shown in view type 1 and has no country.
                recycler_view_activity_search.setLayoutManager(gridLayoutManager);
                for (int i = 0; i < response.length(); i++) {
                    Poster poster = new Poster();
                    try {
                        poster.setImage(response.getJSONObject(i).getString("image"));
                        poster.setTitle(response.getJSONObject(i).getString("title"));
                        poster.setTypeView(1);
                        poster.setType(response.getJSONObject(i).getString("type"));
                        poster.setId(response.getJSONObject(i).getInt("id"));
                        poster.setImdb(response.getJSONObject(i).getString("imdb"));
                        poster.setYear(response.getJSONObject(i).getString("year"));
                        poster.setCountry(null);
                        poster.setPlayas("");
                        posterArrayList.add(poster);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // The empty image is shown only when both lists are empty after appending. A later
                // page that returns nothing keeps the earlier posters visible.
                if (channelArrayList.size() == 0 && posterArrayList.size() == 0) {
                    linear_layout_layout_error.setVisibility(View.GONE);
                    recycler_view_activity_search.setVisibility(View.GONE);
                    image_view_empty_list.setVisibility(View.VISIBLE);
                } else {

                    linear_layout_layout_error.setVisibility(View.GONE);
                    recycler_view_activity_search.setVisibility(View.VISIBLE);
                    image_view_empty_list.setVisibility(View.GONE);
                }
                // Every scroll listener is removed before this one is added, including one left by
                // loadPosters2, so at most one paging listener stays attached.
                binding.recyclerViewActivitySearch.clearOnScrollListeners();
                recycler_view_activity_search.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The cast works because GridLayoutManager extends LinearLayoutManager.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Fires only when the last poster is fully visible. For example, with 30
                        // posters, position 29 coming fully into view requests page 2.
                        if (!isLoading && layoutManager != null &&
                                layoutManager.findLastCompletelyVisibleItemPosition() == posterArrayList.size() - 1) {
                            // page is raised before the call, so the URL asks for the next page
                            // and any late reply for the previous page fails the stale check.
                            page++;
                            loadPosters();
                        }
                    }
                });
                adapter.notifyDataSetChanged();
                // Cleared only after the adapter is notified, so a scroll during the refresh
                // cannot request a page early.
                isLoading = false;
            }

            @Override
            public void OnError() {
                // A stale failure is ignored like a stale success. Otherwise the error layout
                // replaces the grid, and the try-again button there restarts from page 1.
                if (requestedPage != page || !String.valueOf(requestedQuery).equals(String.valueOf(query))) return;
                isLoading = false;
                ll_loading.setVisibility(View.GONE);
                linear_layout_layout_error.setVisibility(View.VISIBLE);
                recycler_view_activity_search.setVisibility(View.GONE);
                image_view_empty_list.setVisibility(View.GONE);
                linear_layout_load_search_activity.setVisibility(View.GONE);
            }

            @Override
            public void OnSuccess(JSONObject response) {

            }
        });
    }

    /**
     * Loads the default list from page 1 of the best-rand-top endpoint and appends it to
     * posterArrayList. It does not check for stale replies, and its scroll listener is added on
     * top of any listener already attached until a later loadPosters reply clears them all.
     */
    private void loadPosters2() {
        String url=(Config.API_URL2.replace("\n", "") + "api-user/newapi/like.php?action=best-rand-top&pageno="+"1");
        isLoading = true;
        // page moves ahead here as after any loaded page; a typed query starts again at page 1.
        page++;
        swipe_refresh_layout_list_search_search.setRefreshing(false);
        server.get(url, new Server.ServerListener() {
            @Override
            public void OnSuccess(JSONArray response) {
                ll_loading.setVisibility(View.GONE);
                recycler_view_activity_search.setVisibility(View.VISIBLE);
                swipe_refresh_layout_list_search_search.setRefreshing(false);
                linear_layout_load_search_activity.setVisibility(View.GONE);
                recycler_view_activity_search.setLayoutManager(gridLayoutManager);
                // Parses items exactly like loadPosters, and a malformed item is rethrown as a
                // RuntimeException.
                for (int i = 0; i < response.length(); i++) {
                    Poster poster = new Poster();
                    try {
                        poster.setImage(response.getJSONObject(i).getString("image"));
                        poster.setTitle(response.getJSONObject(i).getString("title"));
                        poster.setTypeView(1);
                        poster.setType(response.getJSONObject(i).getString("type"));
                        poster.setId(response.getJSONObject(i).getInt("id"));
                        poster.setImdb(response.getJSONObject(i).getString("imdb"));
                        poster.setYear(response.getJSONObject(i).getString("year"));
                        poster.setCountry(null);
                        poster.setPlayas("");
                        posterArrayList.add(poster);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                if (channelArrayList.size() == 0 && posterArrayList.size() == 0) {
                    linear_layout_layout_error.setVisibility(View.GONE);
                    recycler_view_activity_search.setVisibility(View.GONE);
                    image_view_empty_list.setVisibility(View.VISIBLE);
                } else {

                    linear_layout_layout_error.setVisibility(View.GONE);
                    recycler_view_activity_search.setVisibility(View.VISIBLE);
                    image_view_empty_list.setVisibility(View.GONE);
                }
                recycler_view_activity_search.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // The default list has no query, so scrolling past it loads nothing more.
                        if (!isLoading && query != null && layoutManager != null &&
                                layoutManager.findLastCompletelyVisibleItemPosition() == posterArrayList.size() - 1) {
                            // page was already raised in loadPosters2, so this call asks for the
                            // page after 1 unless a typed query has since set page back to 1.
                            loadPosters();
                        }
                    }
                });
                adapter.notifyDataSetChanged();
                isLoading = false;
            }

            @Override
            public void OnSuccess(JSONObject response) {

            }

            @Override
            public void OnError() {
                // Unlike loadPosters, this failure path is taken for every reply, because no stale
                // check runs here.
                isLoading = false;
                ll_loading.setVisibility(View.GONE);
                linear_layout_layout_error.setVisibility(View.VISIBLE);
                recycler_view_activity_search.setVisibility(View.GONE);
                image_view_empty_list.setVisibility(View.GONE);
                linear_layout_load_search_activity.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Both listeners use views and the adapter created by initView, so this must run after it.
     */
    private void initAction() {
        // Refresh and retry both clear posters and channels and reload from page 1: the current
        // query through loadPosters, or the default list when no query was given.
        swipe_refresh_layout_list_search_search.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                item = 0;
                page = 1;
                loading = true;
                posterArrayList.clear();
                channelArrayList.clear();
                adapter.notifyDataSetChanged();
                if (query == null) loadPosters2(); else loadPosters();
            }
        });
        button_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item = 0;
                page = 1;
                loading = true;
                posterArrayList.clear();
                channelArrayList.clear();
                adapter.notifyDataSetChanged();
                if (query == null) loadPosters2(); else loadPosters();
            }
        });
    }


    /**
     * The toolbar home arrow acts like the back button, and every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the exact stored value "TRUE" counts as subscribed, so "true" or any other value
     * returns false.
     */
    public boolean checkSUBSCRIBED() {
        String set = new PrefManager(getApplicationContext()).getString("SUBSCRIBED");
        return set.equals("TRUE");
    }

    /**
     * A banner is shown only when the AD_MOB_ENABLED_BANNER string resource is "true" and the user
     * is not subscribed. With type BOTH, the network alternates on each call by flipping
     * Banner_Ads_display. For example, a stored FACEBOOK shows AdMob and stores ADMOB, and any
     * other value, including an unset one, shows the Facebook banner and stores FACEBOOK.
     */
    public void showAdsBanner() {

        if (getString(R.string.AD_MOB_ENABLED_BANNER).equals("true")) {
            if (!checkSUBSCRIBED()) {
                PrefManager prefManager = new PrefManager(getApplicationContext());

                ///FACEBOOK BANNER
                if (prefManager.getString("ADMIN_BANNER_TYPE").equals("FACEBOOK")) {
                    showFbBanner();
                }
                ///ADMOB BANNER
                if (prefManager.getString("ADMIN_BANNER_TYPE").equals("ADMOB")) {
                    showAdmobBanner();
                }
                //BOTH BANNER
                if (prefManager.getString("ADMIN_BANNER_TYPE").equals("BOTH")) {
                    if (prefManager.getString("Banner_Ads_display").equals("FACEBOOK")) {
                        prefManager.setString("Banner_Ads_display","ADMOB");
                        showAdmobBanner();
                    }else{
                        prefManager.setString("Banner_Ads_display","FACEBOOK");
                        showFbBanner();
                    }
                }

            }
        }
    }

    /**
     * Creates an AdMob smart banner with the unit id from preferences and adds it to
     * linear_layout_ads. onAdLoaded makes it visible once an ad arrives. Each call adds another
     * view to the container.
     */
    public void showAdmobBanner() {

        PrefManager prefManager = new PrefManager(getApplicationContext());
        LinearLayout linearLayout = findViewById(R.id.linear_layout_ads);
         AdView  mAdView = new AdView(SearchActivity.this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(prefManager.getString("ADMIN_BANNER_ADMOB_ID"));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        linearLayout.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Creates a Facebook Audience Network banner 90 high with the placement id from preferences,
     * adds it to linear_layout_ads and then loads it.
     */
    public void showFbBanner() {
        PrefManager prefManager = new PrefManager(getApplicationContext());
        LinearLayout linearLayout = findViewById(R.id.linear_layout_ads);
        com.facebook.ads.AdView  adView = new com.facebook.ads.AdView(SearchActivity.this, prefManager.getString("ADMIN_BANNER_FACEBOOK_ID"), com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        linearLayout.addView(adView);
        adView.loadAd();
    }

}
