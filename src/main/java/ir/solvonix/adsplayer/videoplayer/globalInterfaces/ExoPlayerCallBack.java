package ir.solvonix.adsplayer.videoplayer.globalInterfaces;

/**
 * Playback events of AndExoPlayerView.
 */
public interface ExoPlayerCallBack {
    /** Playback has started. */
    void onStart();

    /** The media played to its end. */
    void onComplete();

    /** The media could not be played. */
    void onError();
}
