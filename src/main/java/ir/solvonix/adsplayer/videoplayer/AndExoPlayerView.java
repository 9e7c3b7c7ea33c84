package ir.solvonix.adsplayer.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import ir.solvonix.adsplayer.videoplayer.globalInterfaces.ExoPlayerCallBack;

/**
 * A video view over ExoPlayer: plays one source and reports its start, end and failure to an
 * ExoPlayerCallBack. The player is freed when the view leaves the window.
 */
public class AndExoPlayerView extends FrameLayout {
    private final StyledPlayerView playerView;
    private ExoPlayer player;
    private ExoPlayerCallBack callBack;
    /**
     * Kept in the view so that a value set before any player exists is applied when setSource
     * creates one.
     */
    private boolean playWhenReady;
    /**
     * Reset by setSource for each new source; once true, it stops checkStarted from reporting
     * onStart again for that source.
     */
    private boolean started;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // onStart needs both STATE_READY and playWhenReady, and either may come last, so both
            // events check. Example: the player becomes ready while paused, and onStart waits
            // until setPlayWhenReady(true).
            checkStarted();
            // With no callback set, the event is dropped.
            if (state == Player.STATE_ENDED && callBack != null) callBack.onComplete();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            checkStarted();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            if (callBack != null) callBack.onError();
        }
    };

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new StyledPlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSource(String url) {
        if (player == null) {
            // The player is created on the first source, and again after a detach has released it.
            player = new ExoPlayer.Builder(getContext()).build();
            player.addListener(playerListener);
            playerView.setPlayer(player);
        }
        // Cleared before the new item loads, so onStart fires again for this source.
        started = false;
        player.setMediaItem(MediaItem.fromUri(url == null ? "" : url));
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        // Before any source is set the value is only stored.
        if (player != null) player.setPlayWhenReady(playWhenReady);
    }

    public void setShowController(boolean show) {
        playerView.setUseController(show);
    }

    /** Full screen fills the view with the video, cropping it; otherwise the whole video fits in. */
    public void setShowFullScreen(boolean fullScreen) {
        playerView.setResizeMode(fullScreen ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    public void setExoPlayerCallBack(ExoPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    /** onStart is reported once per source, when it is ready and meant to play. */
    private void checkStarted() {
        if (!started && player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
            started = true;
            if (callBack != null) callBack.onStart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
            // Set to null so the next setSource builds a new player; a released ExoPlayer cannot
            // be used again.
            player = null;
        }
    }
}
