/*
 * Hosts a playback-history screen with two tabs in a ViewPager2, with its title and tab labels in
 * Persian. The nested adapter creates one WatchHistoryFragment per page, and TabLayoutMediator
 * labels each tab by the same position rule, so position 0 is the movie tab and position 1 the
 * series tab.
 */
package ir.solvonix.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ir.solvonix.databinding.ActivityWatchHistoryBinding;
import ir.solvonix.ui.fragments.WatchHistoryFragment;

public class WatchHistoryActivity extends AppCompatActivity {
    ActivityWatchHistoryBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content draw behind the system bars.
        EdgeToEdge.enable(this);
        binding =ActivityWatchHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        Toolbar toolbar = binding.toolbar;
        String title = "سابقه پخش";
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TabLayout TabLayoutH=binding.tabLayout;
        ViewPager2 viewPager2H = binding.viewPager;

        viewPager2H.setAdapter(new ViewPagerAdapter(this));
        // Labels must follow createFragment's order: position 0 is "فیلم" (film), and any other
        // position is "سریال" (series).
        new TabLayoutMediator(TabLayoutH, viewPager2H, (tab, position) -> {
            if (position == 0) {
                tab.setText("فیلم");
            } else {
                tab.setText("سریال");
            }

        }).attach();
    }
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        return super.onContextItemSelected(item);
    }

    /**
     * FragmentStateAdapter may destroy off-screen fragments and rebuild them later through
     * createFragment.
     */
    static class ViewPagerAdapter extends FragmentStateAdapter {

        public ViewPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // The fragment receives "movie" for position 0 and "serie" for position 1; both
            // branches overwrite the initial value.
            String videoType = "movie";
            if (position == 0) {
                videoType = "movie";
            } else {
                videoType = "serie";
            }

            return WatchHistoryFragment.newInstance(videoType);
        }

        @Override
        public int getItemCount() {
            // Two pages, matching the two tab labels; adding a tab needs changes here, in
            // createFragment and in the mediator's labels.
            return 2;
        }
    }
}
