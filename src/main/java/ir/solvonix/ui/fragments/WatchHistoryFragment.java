/*
 * Shows the watch-history entries of one video type as a list read from the local database, and
 * opens the player for a tapped entry. newInstance stores the type in the arguments, and onCreate
 * reads it back before building the database helper and an adapter wired to the delete and click
 * callbacks. onCreateView attaches that adapter and starts loadData, which filters entries on a
 * background thread and hands the result to the adapter on the main thread. Deleting an entry
 * reloads the whole list.
 */
package ir.solvonix.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.solvonix.R;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.entity.WatchTimeModel;
import ir.solvonix.ui.Adapters.WatchHistoryAdapter;
import ir.solvonix.ui.activities.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class WatchHistoryFragment extends Fragment {

    /**
     * Stays null when the fragment has no arguments; then no entry matches in loadData, because
     * equals(null) is false.
     */
    private String videoType;
    private DBHelper dbHelper;
    private RecyclerView recyclerView;
    private WatchHistoryAdapter adapter;
    /**
     * The list the adapter currently shows; click positions index into this list, not into all.
     */
    List<WatchTimeModel> filtered;
    private ProgressBar progressBar;
   private List<WatchTimeModel> all;
    public static WatchHistoryFragment newInstance(String videoType) {
        WatchHistoryFragment fragment = new WatchHistoryFragment();

        Bundle args = new Bundle();
        // The key "type" must match the one read in onCreate.
        args.putString("type", videoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoType = getArguments().getString("type");
        }
        dbHelper = new DBHelper(requireContext());
        // The adapter is built once per fragment and attached again to each new RecyclerView in
        // onCreateView.
        adapter = new WatchHistoryAdapter(
                requireContext(),
                this::onDeleteItem,
                this::onClickItem
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_history, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // Runs on every view creation, so returning to this fragment reads the database again.
        loadData();
        return view;
    }

    private void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            all = dbHelper.GetWatchTime();

            List<WatchTimeModel> list = new ArrayList<>();
            for (WatchTimeModel item : all) {
                // Entries with a null type are skipped, and matching is exact and case-sensitive:
                // "movie" does not match "Movie".
                if (item.getVideoType() != null && item.getVideoType().equals(videoType)) {
                    list.add(item);
                }
            }
            // Posted through the view, so a fragment that has already left its activity does not
            // crash here; filtered is swapped on the main thread only once the list is complete.
            progressBar.post(() -> {
                filtered = list;
                adapter.updateList(filtered);
                progressBar.setVisibility(View.GONE);
            });
        }).start();
    }

    private void onDeleteItem(int position) {
        dbHelper.DeleteWatchTime(position);
        // Instead of removing one row from the adapter, the list is read and filtered again.
        loadData();
    }

    private void onClickItem(int position) {
          WatchTimeModel item = filtered.get(position);
        Intent intent = new Intent(getContext(), PlayerActivity.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("id", item.getPosterId());
        intent.putExtra("videoType", item.getVideoType());
        intent.putExtra("image", item.getVideoImage());
        intent.putExtra("title", item.getVideoTitle());
        intent.putExtra("time", item.getTime());
        // The same fixed subtitle string is sent for every entry, whatever its type.
        intent.putExtra("subtitle", " تریلر ");
        startActivity(intent);
    }
}
