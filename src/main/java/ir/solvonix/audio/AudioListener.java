package ir.solvonix.audio;

/**
 * Events of the audio player. Times are in milliseconds.
 */
public interface AudioListener {
    void OnLoading();

    void OnPlay(int duration);

    void OnStop();

    void OnResume();

    void OnShowImage();

    void OnPause();

    /** Called with the position first and the duration second. */
    void OnSeek(int current, int duration);

    /** The buffered part, in milliseconds. */
    void OnBuffer(int buffered);

    /** The episode asked for needs a subscription the user does not have. */
    void Subscribe();
}
