package ir.solvonix.ui.activities;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import ir.solvonix.R;
import ir.solvonix.Utils.DBHelper;
import ir.solvonix.databinding.CustomExoLayoutBinding;

/**
 * Plays extra "url" with the custom_exo_layout controller. It starts at extra "time" when given
 * (watch history), else at the position saved for "id"; leaving the screen saves the position and
 * the watch history entry. The controller view wires play, pause, rewind, forward and the progress
 * by their exo_* ids; the volume bar drives the music stream.
 */
public class PlayerActivity extends AppCompatActivity {
    PlayerView playerView;
    ExoPlayer player;
    CustomExoLayoutBinding controls;
    AudioManager audioManager;
    DBHelper db;
    int id;
    String url;
    String title;
    String image;
    String videoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        id = getIntent().getIntExtra("id", 0);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
        videoType = getIntent().getStringExtra("videoType");
        db = new DBHelper(getApplicationContext());
        long time = getIntent().getLongExtra("time", 0);
        if (time <= 0) {
            time = db.getTime(id);
        }
        setTitle(title);

        playerView = findViewById(R.id.player_view);
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url), time);
        player.prepare();
        player.setPlayWhenReady(true);

        // The controller view inflates custom_exo_layout into itself, so its first child is the
        // layout's root.
        controls = CustomExoLayoutBinding.bind(((ViewGroup) playerView.findViewById(R.id.exo_controller)).getChildAt(0));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        controls.volumnSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        controls.volumnSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        controls.volumnTv.setText(String.valueOf(controls.volumnSeekbar.getProgress()));
        controls.volumnSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                controls.volumnTv.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
        long position = player.getCurrentPosition();
        db.insertTime(id, position, url);
        db.insertWatchTime(id, videoType, title, image, position, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
