/*
 * Shows a two-column grid of titled links loaded from a server endpoint, and opens a detail screen
 * when one is tapped. onCreate sets up the toolbar and then calls getLinks, which binds the
 * adapter to the shared list before starting the request. The success callback appends parsed
 * items to that same list and notifies the adapter, so the adapter must already hold the list
 * reference. A tapped item's link is rewritten onto the configured base URL before it is passed
 * on.
 */
package ir.solvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import ir.solvonix.R;
import ir.solvonix.api.Server;
import ir.solvonix.config.Config;
import ir.solvonix.databinding.ActivityBestBinding;
import ir.solvonix.entity.SearchLinkModel;
import ir.solvonix.ui.Adapters.ListenerAdapter;
import ir.solvonix.ui.Adapters.SearchLinkAdapter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BestActivity extends AppCompatActivity {
    private ActivityBestBinding binding;
    Server server;
    private SearchLinkAdapter adapter;
    /**
     * Backing data shared by the adapter, the click handler and the array response callback.
     */
    private List<SearchLinkModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        server = new Server(getApplicationContext());
        list = new ArrayList<>();


        binding.toolbar.setTitle("لیست بهترین ها");
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getLinks();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        // Returns true for every item, so any selection counts as handled even though only the
        // home id acts.
        return true;
    }
    public void getLinks() {

        adapter = new SearchLinkAdapter(list, new ListenerAdapter() {
            @Override
            public void OnClick(int position) {
                Intent intent = new Intent(BestActivity.this, SearchLinkActivity.class);
                try {
                    // Swap the link's scheme and host for the configured API base URL
                    URI uri = new URI(list.get(position).getLink());
                    String replace = uri.getScheme() + "://" + uri.getHost()+"/";
                    intent.putExtra("link", list.get(position).getLink().replace(replace, Config.API_URL2));
                } catch (URISyntaxException e) {
                    throw new RuntimeException(e);
                }
                intent.putExtra("title", list.get(position).getTitle());
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
        binding.linkRecycle.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        binding.linkRecycle.setAdapter(adapter);

        String url=Config.API_URL2+"api-user/newapi/bartar.php";
        server.get(url, new Server.ServerListener() {
            @Override
            public void OnSuccess(JSONArray response) {
                binding.progressBar4.setVisibility(View.GONE);
                binding.linkRecycle.setVisibility(View.VISIBLE);
                try {
                    for (int i = 0; i < response.length(); i++) {
                        SearchLinkModel model = new SearchLinkModel();
                        // Each element must hold "title" and "link" as arrays, and only their
                        // first entries are used; a missing key throws JSONException, which is
                        // rethrown as a RuntimeException.
                        model.setTitle(response.getJSONObject(i).getJSONArray("title").getString(0));
                        model.setLink(response.getJSONObject(i).getJSONArray("link").getString(0));
                        list.add(model);
                    }
                    // A single notify after the loop refreshes the grid once rather than per item.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void OnSuccess(JSONObject response) {

            }

            @Override
            public void OnError() {
                // On failure the spinner and the grid are both hidden, leaving an empty screen.
                binding.progressBar4.setVisibility(View.GONE);
                binding.linkRecycle.setVisibility(View.GONE);
            }
        });

    }
}
