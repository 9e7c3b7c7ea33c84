package ir.solvonix.audio;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import ir.solvonix.Utils.Constant;
import ir.solvonix.Utils.Utils;
import ir.solvonix.entity.Episode;
import ir.solvonix.services.AudioService;

/**
 * Plays the episodes of Constant.arrayList_play as audio, the one at Constant.playPos, on
 * AudioService's player (the first source url of each episode), and reports to its listener.
 */
public class AudioManagement {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioListener listener;
    /** The player this object started, the episode loaded in it, and whether it is prepared. */
    private MediaPlayer player;
    private Episode current;
    private boolean prepared;

    /** While playing, reports the position once a second. */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (isMine() && prepared && player.isPlaying()) {
                if (listener != null) listener.OnSeek(player.getCurrentPosition(), player.getDuration());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AudioManagement(Context context) {
        this.context = context;
    }

    public void setListener(AudioListener listener) {
        this.listener = listener;
    }

    /** Plays the episode at Constant.playPos from its start. */
    public void play() {
        if (Constant.playPos < 0 || Constant.playPos >= Constant.arrayList_play.size()) return;
        handler.removeCallbacks(progress);
        AudioService.release();
        prepared = false;
        current = Constant.arrayList_play.get(Constant.playPos);
        if (listener != null) {
            listener.OnLoading();
            listener.OnShowImage();
        }
        player = new MediaPlayer();
        AudioService.mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            if (listener != null) listener.OnPlay(mp.getDuration());
            handler.post(progress);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (prepared && listener != null) listener.OnBuffer(mp.getDuration() * percent / 100);
        });
        // At the end of an episode the next one plays; after the last, playback stops.
        player.setOnCompletionListener(mp -> {
            if (Constant.playPos + 1 < Constant.arrayList_play.size()) next();
            else stop();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        try {
            player.setDataSource(current.getSources().get(0).getUrl());
            player.prepareAsync();
        } catch (Exception e) {
            stop();
            return;
        }
        context.startService(new Intent(context, AudioService.class));
    }

    /** Pauses or resumes the current episode; another episode, or none loaded, starts playing. */
    public void toggle() {
        if (!isMine() || !isCurrentEpisode()) {
            play();
        } else if (prepared) {
            if (player.isPlaying()) {
                pause();
            } else {
                player.start();
                if (listener != null) listener.OnResume();
                handler.post(progress);
            }
        }
    }

    public void pause() {
        if (AudioService.getIsPlayling()) {
            AudioService.mediaPlayer.pause();
            handler.removeCallbacks(progress);
            if (listener != null) listener.OnPause();
        }
    }

    public void stop() {
        handler.removeCallbacks(progress);
        AudioService.release();
        player = null;
        current = null;
        prepared = false;
        context.stopService(new Intent(context, AudioService.class));
        if (listener != null) listener.OnStop();
    }

    public void next() {
        move(1);
    }

    public void pre() {
        move(-1);
    }

    /** Moves to the position in milliseconds. */
    public void seek(int position) {
        if (isMine() && prepared) {
            player.seekTo(position);
            if (listener != null) listener.OnSeek(position, player.getDuration());
        }
    }

    /** Plays the episode step places away (wrapping round); one that needs a subscription the user lacks asks for it instead. */
    private void move(int step) {
        int size = Constant.arrayList_play.size();
        if (size == 0) return;
        int pos = ((Constant.playPos + step) % size + size) % size;
        if (!Utils.checkSUBSCRIBED(context) && !"1".equals(Constant.arrayList_play.get(pos).getPlayas())) {
            if (listener != null) listener.Subscribe();
            return;
        }
        Constant.playPos = pos;
        play();
    }

    private boolean isMine() {
        return player != null && player == AudioService.mediaPlayer;
    }

    private boolean isCurrentEpisode() {
        return current != null && Constant.playPos >= 0 && Constant.playPos < Constant.arrayList_play.size()
                && Objects.equals(current.getId(), Constant.arrayList_play.get(Constant.playPos).getId());
    }
}
