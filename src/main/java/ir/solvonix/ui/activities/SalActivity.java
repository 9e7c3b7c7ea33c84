/*
 * Shows the editor's picks as a two-column grid of links fetched from pishnahad.php. Tapping an
 * item opens SearchLinkActivity with that item's title and its link moved onto the host in
 * Config.API_URL2. onCreate inflates the view binding, sets up the toolbar and calls getLinks.
 * getLinks binds the adapter to the empty list before sending the request, so the success callback
 * only appends rows and notifies. On error the progress bar and list are both hidden.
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

public class SalActivity extends AppCompatActivity {

    private ActivityBestBinding binding;
    /**
     * Shared by reference with SearchLinkAdapter; positions passed to the click listener index
     * into it.
     */
    private List<SearchLinkModel> list;
    Server server;
    private SearchLinkAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        server=new Server(getApplicationContext());
        list=new ArrayList<>();
        binding.toolbar.setTitle("پیشنهاد سردبیر از برترین ها");
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getLinks();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow closes the activity; true is returned for every item, so none falls
        // through to default handling.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }
    public void getLinks(){
        adapter=new SearchLinkAdapter(list, new ListenerAdapter() {
            @Override
            public void OnClick(int position) {
                Intent i=new Intent(SalActivity.this, SearchLinkActivity.class);
                try {
                    URI uri = new URI(list.get(position).getLink());
                    String address=uri.getScheme()+"://"+uri.getHost()+"/";
                    i.putExtra("link",list.get(position).getLink().replace(address, Config.API_URL2));
                } catch (URISyntaxException e) {
                    throw new RuntimeException(e);
                }
                i.putExtra("title",list.get(position).getTitle());
                startActivity(i);
                // Applies the custom enter and exit animations to the launched activity.
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });
        binding.linkRecycle.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
        binding.linkRecycle.setAdapter(adapter);
        String url =Config.API_URL2+"api-user/newapi/pishnahad.php";
        server.get(url, new Server.ServerListener() {
            @Override
            public void OnSuccess(JSONArray result) {
                // The progress bar gives way to the list before any rows are parsed.
                binding.progressBar4.setVisibility(View.GONE);
                binding.linkRecycle.setVisibility(View.VISIBLE);
                for (int i=0;i<result.length();i++){
                    try {
                        SearchLinkModel model=new SearchLinkModel();
                        // Title and link are each read from the first element of a JSON array. An
                        // entry whose array is empty or missing is skipped.
                        model.setTitle(result.getJSONObject(i).getJSONArray("title").getString(0));
                        model.setLink(result.getJSONObject(i).getJSONArray("link").getString(0));
                        list.add(model);
                    } catch (JSONException e) {
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void OnError() {
                // After a failure both views are hidden, leaving the screen empty below the
                // toolbar.
                binding.progressBar4.setVisibility(View.GONE);
                binding.linkRecycle.setVisibility(View.GONE);

            }

            @Override
            public void OnSuccess(JSONObject result) {

            }
        });
    }
}
