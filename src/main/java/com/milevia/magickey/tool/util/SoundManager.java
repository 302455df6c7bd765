/*
 * Wraps one MediaPlayer for a raw sound plus an optional Vibrator pulse. play can be called again
 * and again; after close frees the player, play only vibrates.
 */
package com.milevia.magickey.tool.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * 播放一段提示音（raw 资源），vibrate 为 true 时同时振动 200 毫秒
 */
public class SoundManager {

    private static final long VIBRATE_DURATION = 200L;

    private final Context context;
    private final boolean vibrate;
    private MediaPlayer mediaPlayer;

    public SoundManager(Context context, int rawRes, boolean vibrate) {
        this.context = context.getApplicationContext();
        this.vibrate = vibrate;
        // MediaPlayer.create returns null when the resource cannot be prepared, and play and close
        // then skip the player.
        mediaPlayer = MediaPlayer.create(this.context, rawRes);
    }

    public synchronized void play() {
        if (mediaPlayer != null) {
            // Rewinding first makes each play start the sound from the beginning, even if the
            // previous play has not finished.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
