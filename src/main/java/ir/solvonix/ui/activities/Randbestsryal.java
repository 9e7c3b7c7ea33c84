/*
 * Shows a grid of posters paged from the server's best-rand-year endpoint, with a ListView of
 * search suggestions drawn over it. onCreate needs prefManager and server before initView, and
 * initView's views before initAction attaches listeners. It then asks for page 1 through
 * loadPosters and adds a banner ad. Each loadPosters call appends rows to posterArrayList, which
 * PosterAdapter shares, and moves page forward. A scroll listener calls it again once the last
 * poster is fully visible and isLoading is false. Pull-to-refresh, the retry button and any
 * non-empty search text each clear the list and restart from page 1.
 */
package ir.solvonix.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import ir.solvonix.entity.Channel;
import ir.solvonix.entity.Poster;
import ir.solvonix.entity.SearchModel;
import ir.solvonix.ui.Adapters.PosterAdapter;
import ir.solvonix.ui.Adapters.SearchAdapter;
import ir.solvonix.ui.Adapters.SearchListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Randbestsryal extends AppCompatActivity {
    DBHelper db;
    /** Manage Internal Data */
    private PrefManager prefManager;
    /** Loading */
    private LinearLayout linear_layout_load_search_activity;
    /** No Internet connection */
    private Button button_try_again;
    /** No posts */
    private ImageView image_view_empty_list;
    /**
     * Shown only by loadPosters' error callback; every successful response hides it again.
     */
    private LinearLayout linear_layout_layout_error;
    /** Swipe Refresh */
    private SwipeRefreshLayout swipe_refresh_layout_list_posts;
    /**
     * Poster grid bound to adapter; kept hidden while ll_loading is visible.
     */
    private RecyclerView recycler_view_activity_search;
    private LinearLayout ll_loading;
    private Button btn_history;
    /**
     * SearchView found under R.id.lst_search; each text change either hides the suggestion list or
     * reloads the grid.
     */
    private SearchView txt_search;
    private Button btn_topsearch;
    /**
     * Shows arrayList through searchAdapter; starts hidden and is shown by the history and
     * trending buttons.
     */
    private ListView list_view;
    private Button btn_learn;
    /**
     * Hidden on refresh and retry; text50 is also hidden at the start of every loadPosters call.
     */
    private TextView text50, text23, text24, text25, text22,text40;
    /**
     * The same list object is held by PosterAdapter, so rows are appended here and then announced
     * with notifyDataSetChanged. It is cleared before every reload from page 1.
     */
    ArrayList<Poster> posterArrayList = new ArrayList<>();

    /**
     * Passed to PosterAdapter and checked with posterArrayList for the empty state. In this class
     * it is only ever cleared, never filled.
     */
    ArrayList<Channel> channelArrayList = new ArrayList<>();
    /** Pagination */
    private int totalItemCount;

    private PosterAdapter adapter;
    private int visibleItemCount;
    private int pastVisiblesItems;
    private boolean loading = true;
    /**
     * Next page number to request. loadPosters reads it and then increments it, so it is 2 after
     * the first call.
     */
    private Integer page = 1;
    private Integer position = 0;

    private Integer item = position;
    SearchAdapter searchAdapter;
    Server server;
    /**
     * True from the moment a request is sent until its success or error callback runs. The scroll
     * listener loads nothing while it is set.
     */
    boolean isLoading;
    /** Tablet */
    private boolean tabletSize;
    /**
     * Overwritten in initView with ADMIN_NATIVE_LINES times the grid's column count. For example,
     * "2" gives 6 on a phone and 12 on a tablet.
     */
    private Integer lines_beetween_ads = 2;
    private String query;
    /** Native Ads */
    private Boolean native_ads_enabled = false;
    private int type_ads = 0;
    /** Grid Layout */
    private GridLayoutManager gridLayoutManager;
    /**
     * Backing list of searchAdapter. The buttons and callbacks change it in place and then notify
     * the adapter.
     */
    List<SearchModel> arrayList=new ArrayList<>();
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that every view inflated by this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Forces a right-to-left layout whatever the device locale is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // These helpers must exist before initView, which reads prefManager, and before
        // loadPosters, which uses server.
        db=new DBHelper(getApplicationContext());
        prefManager = new PrefManager(getApplicationContext());
       server=new Server(getApplicationContext());
        /* Start code */
        // Init View
        initView();
        /** Initialize the interaction object */
        initAction();
        // The loading indicator shows while the first page is fetched. None of the search controls
        // hidden here is made visible again in this class.
        ll_loading.setVisibility(View.VISIBLE);
        recycler_view_activity_search.setVisibility(View.GONE);
        btn_history.setVisibility(View.GONE);btn_learn.setVisibility(View.GONE);btn_topsearch.setVisibility(View.GONE);txt_search.setVisibility(View.GONE);
        page = 1;
        posterArrayList.clear();
        loadPosters();
        showAdsBanner();
        
        // Shows the suggestion list and empties it; no entries are added here.
        btn_history.setOnClickListener(v -> {
            if (list_view.getVisibility()==View.GONE){list_view.setVisibility(View.VISIBLE);}
            arrayList.clear();searchAdapter.notifyDataSetChanged();

        });
        // A placeholder row appears at once and is then replaced by the trending titles from the
        // server.
        btn_topsearch.setOnClickListener(v -> {
            if (list_view.getVisibility()==View.GONE){list_view.setVisibility(View.VISIBLE);}
            arrayList.clear();
            SearchModel model = new SearchModel();
            model. setText("در حال دریافت");
            model. setType("API");
            model. setImage("http://media.example/uploads/cache/poster_thumb/uploads/jpg/8c87b212d950ff98d8650daec0bd52ef.jpg");
            arrayList.add(model);
            searchAdapter.notifyDataSetChanged();
            // Newlines are stripped from the configured base URL before the path is appended; this
            // list always asks for page 1.
            server.get(Config.API_URL2.replace("\n","")+"api-user/newapi/like.php?action=search-trand&pageno=1", new Server.ServerListener() {
                @Override
                public void OnSuccess(JSONArray result) {
                    // The placeholder is cleared first. Each result object must have a title; a
                    // missing one throws and is rethrown as a RuntimeException.
                    arrayList.clear();
                    try {
                        for (int i = 0; i < result.length(); i++) {
                           
                                SearchModel model1 = new SearchModel();
                                model1.setText(result.getJSONObject(i).getString("title"));
                                // Every trending row gets the same fixed image URL.
                                model1.setImage("http://media.example/uploads/cache");
                                model1.setType("API");
                                arrayList.add(model1);}
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }

                        searchAdapter.notifyDataSetChanged();
                        
                    }

                @Override
                public void OnError() {
                    // On failure, the placeholder is swapped for a single message row.
                    arrayList.clear();
                    SearchModel model1 = new SearchModel();
                    model1.setText("فیلمی دریافت نشد");model1.setType("API");model1.setImage("http://media.example/uploads/cache/poster_thumb/uploads/jpg/8c87b212d950ff98d8650daec0bd52ef.jpg");
                    arrayList.add(model1);

                }

                @Override
                public void OnSuccess(JSONObject result) {

                }

            });

        });

        // The adapter is created after the button lambdas are registered but before any click can
        // run, so searchAdapter is set by the time they use it.
        list_view.setVisibility(View.GONE);
        searchAdapter=new SearchAdapter(arrayList);
        list_view.setAdapter(searchAdapter);
        searchAdapter.setListener(new SearchListener() {
            @Override
            public void onClick(String text, int position) {
            }

            @Override
            public void onRemove(String text, int position) {
                // Removes by the position the adapter reports; the list and the adapter must stay
                // in sync for this index to be valid.
                arrayList.remove(position);
                searchAdapter.notifyDataSetChanged();
            }
        });
        txt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to the SearchView's default handling.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String text) {
                // Empty text only hides the suggestion list. Any other text restarts the poster
                // grid from page 1 with an empty list.
                if (text.equals("")){if (list_view.getVisibility()==View.VISIBLE){list_view.setVisibility(View.GONE);
                }}else {
                    ll_loading.setVisibility(View.VISIBLE);
                    recycler_view_activity_search.setVisibility(View.GONE);
                    query = text;
                    page = 1;
                    posterArrayList.clear();
                    loadPosters();}
                return false;
            }
        });
    }
    private void initView() {

        // Read from a boolean resource; it picks 6 grid columns on a tablet and 3 otherwise.
        tabletSize = getResources().getBoolean(R.bool.isTablet);
        // Check Native Ads
        if (!prefManager.getString("ADMIN_NATIVE_TYPE").equals("FALSE")) {
            native_ads_enabled = true;
            if (tabletSize) {
                lines_beetween_ads = Integer.parseInt(prefManager.getString("ADMIN_NATIVE_LINES")) * 6;
            } else {
                lines_beetween_ads = Integer.parseInt(prefManager.getString("ADMIN_NATIVE_LINES")) * 3;
            }
        }
        // Check Subscription
        if (checkSUBSCRIBED()) {
            native_ads_enabled = false;
        }
        // All views are looked up here, so initAction, which sets listeners on them, must run
        // after this method.
        ll_loading = findViewById(R.id.ll_loading);
        btn_history=findViewById(R.id.btn_history);
        btn_topsearch=findViewById(R.id.btn_topsearch);
        txt_search=findViewById(R.id.lst_search);
        list_view=findViewById(R.id.list_view);
        btn_learn=findViewById(R.id.btn_learn);
        text50=findViewById(R.id.text50);
        text23=findViewById(R.id.text23);text24=findViewById(R.id.text24);text25=findViewById(R.id.text25);text22=findViewById(R.id.text22);  text40=findViewById(R.id.text40);
        // Linear Layout
        linear_layout_load_search_activity = findViewById(R.id.linear_layout_load_search_activity);

        /** Swipe Refresh Layout Material Design */
        swipe_refresh_layout_list_posts = findViewById(R.id.swipe_refresh_layout_list_search_search);

        // No Internet Connection
        button_try_again = findViewById(R.id.button_try_again);

        // No posts
        image_view_empty_list = findViewById(R.id.image_view_empty_list);

        linear_layout_layout_error = findViewById(R.id.linear_layout_layout_error);

        // RecyclerView
        recycler_view_activity_search = findViewById(R.id.recycler_view_activity_search);

        // Adapter Class
        adapter = new PosterAdapter(posterArrayList, channelArrayList, this);

        // Check Tablet RecyclerView
        if (tabletSize) {
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 6, RecyclerView.VERTICAL, false);
        } else {
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3, RecyclerView.VERTICAL, false);
        }

        recycler_view_activity_search.setLayoutManager(gridLayoutManager);
        // Tells the RecyclerView that content changes do not alter its own size, which lets it
        // skip re-measuring itself.
        recycler_view_activity_search.setHasFixedSize(true);

        recycler_view_activity_search.setAdapter(adapter);
    }
    private void loadPosters() {
        text50.setVisibility(View.GONE);
        // The URL uses the current page before it is incremented below.
        final String url =
                Config.API_URL2.replace("\n","")+"api-user/newapi/like.php?action=best-rand-year&" +
                        "pageno=" + page;
        // isLoading is set and page advanced before the request goes out. This way a second
        // trigger during the request is ignored, and the next call asks for the following page.
        isLoading = true;
        page = page + 1;
        // Stops any pull-to-refresh spinner as soon as a load starts.
        swipe_refresh_layout_list_posts.setRefreshing(false);
        server.get(url, new Server.ServerListener() {
            @Override
            public void OnSuccess(JSONArray result) {
                ll_loading.setVisibility(View.GONE);
                recycler_view_activity_search.setVisibility(View.VISIBLE);
                swipe_refresh_layout_list_posts.setRefreshing(false);
                linear_layout_load_search_activity.setVisibility(View.GONE);
                recycler_view_activity_search.setLayoutManager(gridLayoutManager);

                // Each of image, title, type, id, imdb and year must be present. A row with a
                // missing or mistyped one is skipped.
                for (int i = 0; i < result.length(); i++) {
                    Poster poster = new Poster();
                    try {

                        poster.setImage(result.getJSONObject(i).getString("image"));
                        poster.setTitle(result.getJSONObject(i).getString("title"));
                        poster.setTypeView(1);
                        poster.setType(result.getJSONObject(i).getString("type"));
                        poster.setId(result.getJSONObject(i).getInt("id"));
                        poster.setImdb(result.getJSONObject(i).getString("imdb"));
                        poster.setYear(result.getJSONObject(i).getString("year"));
                        // Every poster from this endpoint gets a null country and an empty playas
                        // value.
                        poster.setCountry(null);
                        poster.setPlayas("");

                        posterArrayList.add(poster);
                    } catch (JSONException e) {
                    }
                }
                // Both lists build up across pages, so an empty later page does not show the empty
                // image. For example, 20 posters from page 1 plus 0 from page 2 leaves the size at
                // 20 and the grid visible.
                if (channelArrayList.size() == 0 && posterArrayList.size() == 0) {
                    linear_layout_layout_error.setVisibility(View.GONE);
                    recycler_view_activity_search.setVisibility(View.GONE);
                    image_view_empty_list.setVisibility(View.VISIBLE);
                } else {
                    linear_layout_layout_error.setVisibility(View.GONE);
                    recycler_view_activity_search.setVisibility(View.VISIBLE);
                    image_view_empty_list.setVisibility(View.GONE);
                }
                // The cast works because GridLayoutManager extends LinearLayoutManager. With 30
                // posters, the next page loads when item 29 is fully visible and no request is in
                // flight.
                recycler_view_activity_search.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (!isLoading && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == posterArrayList.size() - 1) {
                            loadPosters();
                        }
                    }
                });
                // The adapter is notified before isLoading is cleared, so the scroll listener
                // measures against the updated list.
                adapter.notifyDataSetChanged();
                isLoading = false;
            }

            @Override
            public void OnError() {
                // Clears isLoading so later loads can run. page has already moved forward, but the
                // retry button resets it to 1.
                isLoading = false;
                text50.setVisibility(View.GONE);
                ll_loading.setVisibility(View.GONE);
                linear_layout_layout_error.setVisibility(View.VISIBLE);
                recycler_view_activity_search.setVisibility(View.GONE);
                image_view_empty_list.setVisibility(View.GONE);
                linear_layout_load_search_activity.setVisibility(View.GONE);
            }

            @Override
            public void OnSuccess(JSONObject result) {

            }
        });

    }
    private void initAction() {

        // Refresh Lst when dragged
        swipe_refresh_layout_list_posts.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                text50.setVisibility(View.GONE);text22.setVisibility(View.GONE);text24.setVisibility(View.GONE);
                text25.setVisibility(View.GONE);text23.setVisibility(View.GONE);
                item = 0;page = 1;loading = true;posterArrayList.clear();channelArrayList.clear();adapter.notifyDataSetChanged();loadPosters();
            }
        });
        // Button Click Try Again
        button_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text50.setVisibility(View.GONE);text22.setVisibility(View.GONE);text24.setVisibility(View.GONE);
                text25.setVisibility(View.GONE);text23.setVisibility(View.GONE);
                item = 0;page = 1;loading = true;posterArrayList.clear();channelArrayList.clear();adapter.notifyDataSetChanged();loadPosters();
            }
        });
    }

    /** Toolbar back to home screen */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home arrow acts like the back button; other items go to the default
        // handling.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Reads a new PrefManager each time; subscribed only when the stored value is exactly "TRUE".
     */
    public boolean checkSUBSCRIBED() {
        PrefManager prefManager = new PrefManager(getApplicationContext());
        boolean subscribed = false;
        if (prefManager.getString("SUBSCRIBED").equals("TRUE")) {
            subscribed = true;
        }
        return subscribed;
    }

    /**
     * A banner is shown only when the string resource is "true" and the user is not subscribed.
     * With BOTH, the networks take turns: a stored FACEBOOK leads to AdMob being shown and ADMOB
     * stored, and any other value leads to Facebook being shown and FACEBOOK stored.
     */
    public void showAdsBanner() {
       /* Banner Ads */
        if (getString(R.string.AD_MOB_ENABLED_BANNER).equals("true") && !checkSUBSCRIBED()) {
            PrefManager prefManager = new PrefManager(getApplicationContext());
            if (prefManager.getString("ADMIN_BANNER_TYPE").equals("FACEBOOK"))
                showFbBanner();
            if (prefManager.getString("ADMIN_BANNER_TYPE").equals("ADMOB"))
                showAdmobBanner();
            if (prefManager.getString("ADMIN_BANNER_TYPE").equals("BOTH")) {
                if (prefManager.getString("Banner_Ads_display").equals("FACEBOOK")) {
                    prefManager.setString("Banner_Ads_display", "ADMOB");
                    showAdmobBanner();
                } else {
                    prefManager.setString("Banner_Ads_display", "FACEBOOK");
                    showFbBanner();
                }
            }
        }
    }

    /**
     * Adds an AdMob smart banner to linear_layout_ads, using the unit id from prefs, and requests
     * an ad.
     */
    public void showAdmobBanner() {
        PrefManager prefManager = new PrefManager(getApplicationContext());
        LinearLayout layout = findViewById(R.id.linear_layout_ads);
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(prefManager.getString("ADMIN_BANNER_ADMOB_ID"));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        layout.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Makes the view visible once an ad has loaded.
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Adds a 90dp-high Facebook Audience Network banner to the same container, using the placement
     * id from prefs, and loads it.
     */
    public void showFbBanner() {
        PrefManager prefManager = new PrefManager(getApplicationContext());
        LinearLayout layout = findViewById(R.id.linear_layout_ads);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, prefManager.getString("ADMIN_BANNER_FACEBOOK_ID"), com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        layout.addView(adView);
        adView.loadAd();
    }







}
