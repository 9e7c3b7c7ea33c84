/*
 * Hosts the audio screen, whose sliding-up panel switches between a small header when collapsed
 * and the full player header when expanded. As the panel is dragged, both headers show, and their
 * opacities trade off in step with the slide offset.
 */
package ir.solvonix.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ir.solvonix.audio.AudioManagement;
import ir.solvonix.databinding.ActivityAudioBinding;

public class AudioActivity extends AppCompatActivity {

    /**
     * Kept public so other code can reach the views of the inflated layout.
     */
    public ActivityAudioBinding binding;
    public AudioManagement am;

    /**
     * Set to true once the panel reaches an offset of 1 or more, and back to false at offset 0.
     * Between the two it keeps its last value.
     */
    public boolean isExpand = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {
                // cross-fade the mini header and the full player header while sliding
                if (slideOffset == 0) {
                    isExpand = false;
                    binding.rlMinHeader.rlMinHeader.setVisibility(View.VISIBLE);
                    binding.llMaxHeader.llTopplayer.setVisibility(View.INVISIBLE);

                } else if (slideOffset > 0 && slideOffset < 1) {
                    binding.rlMinHeader.rlMinHeader.setVisibility(View.VISIBLE);
                    binding.llMaxHeader.llTopplayer.setVisibility(View.VISIBLE);

                    if (isExpand) {
                        binding.rlMinHeader.rlMinHeader.setAlpha(1 - slideOffset);
                        binding.llMaxHeader.llTopplayer.setAlpha(0 + slideOffset);
                    } else {
                        binding.rlMinHeader.rlMinHeader.setAlpha(1 - slideOffset);
                        binding.llMaxHeader.llTopplayer.setAlpha(0 + slideOffset);
                    }
                } else {
                    isExpand = true;
                    binding.rlMinHeader.rlMinHeader.setVisibility(View.INVISIBLE);
                    binding.llMaxHeader.llTopplayer.setVisibility(View.VISIBLE);

                }
            }

            // Panel state changes are ignored here, so header visibility is driven only by the
            // slide offset above.
            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

    }
}
