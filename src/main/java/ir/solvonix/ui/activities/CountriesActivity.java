/*
 * Shows a three-column grid of either genres or countries fetched from a REST API, chosen once at
 * creation by the boolean intent extra "type". onCreate sets the toolbar title and the adapter for
 * that mode, then starts a load. loadGenres and loads each show a progress view, enqueue a
 * Retrofit call, append the returned items to the list the adapter already holds, and refresh it.
 * An unsuccessful response, an empty list or a network failure hides the grid and shows a retry
 * button that repeats the same load.
 */
package ir.solvonix.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.databinding.ActivityCountriesBinding;
import ir.solvonix.entity.Country;
import ir.solvonix.entity.Genre;
import ir.solvonix.ui.Adapters.CountryAdapter;
import ir.solvonix.ui.Adapters.Genre_homeAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountriesActivity extends AppCompatActivity {

    ActivityCountriesBinding binding;
    /**
     * The adapters are given these same list instances, so adding to them and calling
     * notifyDataSetChanged is how loaded items reach the grid.
     */
    List<Country> array;
    List<Genre> genreList;
    CountryAdapter adapter;
    Genre_homeAdapter genreAdapter;
    /**
     * True selects genre mode and false country mode; it is set only in onCreate and every branch
     * below reads it.
     */
    boolean type = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCountriesBinding.inflate(getLayoutInflater());
        array = new ArrayList<>();
        genreList = new ArrayList<>();
        setContentView(binding.getRoot());
        // A missing extra falls back to false, so the screen opens in country mode.
        type = getIntent().getBooleanExtra("type", false);
        // Forces a right-to-left layout for the whole window whatever the device locale is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        if (type){
            binding.toolbar.setTitle("ژانرها");
        }else {
            binding.toolbar.setTitle("کشورها");
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the adapter for the current mode is created and the other field stays null, so each
        // load method may only run in its own mode.
        if (type){
            genreAdapter = new Genre_homeAdapter(genreList , this);
            binding.recyclerViewActivityActors.setAdapter(genreAdapter);
        }else {
            adapter = new CountryAdapter(array, this);
            binding.recyclerViewActivityActors.setAdapter(adapter);
        }
        binding.recyclerViewActivityActors.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // The retry button calls the same loader as the first load, chosen by the same mode flag.
        binding.btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type)loadGenres();
                else loads();
            }
        });
        if (type)loadGenres();
        else loads();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts as back, and the superclass result is still returned for
            // every item.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadGenres(){
        // Hides the grid and retry button and shows progress while the request is in flight.
        binding.recyclerViewActivityActors.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
        binding.btnAgain.setVisibility(View.GONE);
        apiClient.getClient().create(apiRest.class).getGenreList().enqueue(new Callback<List<Genre>>() {
            @Override
            public void onResponse(Call<List<Genre>> call, Response<List<Genre>> response) {
                if (response.isSuccessful()) {
                    // Items are appended, not replacing the list; because the retry button only
                    // appears on paths that add nothing, the list is still empty when a retry runs
                    // and items are not duplicated.
                    if (response.body().size()>0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            genreList.add(response.body().get(i));
                        }
                        binding.recyclerViewActivityActors.setVisibility(View.VISIBLE);
                        binding.progress.setVisibility(View.GONE);
                        genreAdapter.notifyDataSetChanged();
                    } else {
                        // An empty list is handled the same way as an unsuccessful response,
                        // offering a retry.
                        binding.recyclerViewActivityActors.setVisibility(View.GONE);
                        binding.progress.setVisibility(View.GONE);
                        binding.btnAgain.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.recyclerViewActivityActors.setVisibility(View.GONE);
                    binding.progress.setVisibility(View.GONE);
                    binding.btnAgain.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<Genre>> call, Throwable t) {
                // Retrofit calls this for network errors or when the response could not be
                // converted, so the list is left untouched.
                binding.btnAgain.setVisibility(View.VISIBLE);
                binding.recyclerViewActivityActors.setVisibility(View.GONE);
                binding.progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Country counterpart of loadGenres, with the same view-state steps but filling the country
     * list and adapter.
     */
    private void loads() {
        binding.recyclerViewActivityActors.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
        binding.btnAgain.setVisibility(View.GONE);
        apiClient.getClient().create(apiRest.class).getCountriesList().enqueue(new Callback<List<Country>>() {
            @Override
            public void onResponse(@NonNull Call<List<Country>> call, @androidx.annotation.NonNull Response<List<Country>> response) {
                if (response.isSuccessful()) {
                    // A successful response with zero countries also ends with only the retry
                    // button visible.
                    if (response.body().size()>0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            array.add(response.body().get(i));
                        }
                        binding.recyclerViewActivityActors.setVisibility(View.VISIBLE);
                        binding.progress.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        binding.recyclerViewActivityActors.setVisibility(View.GONE);
                        binding.progress.setVisibility(View.GONE);
                        binding.btnAgain.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.recyclerViewActivityActors.setVisibility(View.GONE);
                    binding.progress.setVisibility(View.GONE);
                    binding.btnAgain.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Country>> call, @NonNull Throwable t) {
                // Same recovery as an empty or unsuccessful response: progress and grid hidden,
                // retry shown.
                binding.btnAgain.setVisibility(View.VISIBLE);
                binding.recyclerViewActivityActors.setVisibility(View.GONE);
                binding.progress.setVisibility(View.GONE);
            }
        });
    }
}
