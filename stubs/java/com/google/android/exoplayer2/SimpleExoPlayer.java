/* Stand-in for ExoPlayer (not served by any registry): a plain placeholder with only the members the app calls; it decodes and renders nothing. */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the player's state (source, repeat mode, play-when-ready, speed); plays nothing. */
public class SimpleExoPlayer implements Player {
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean released;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        prepared = false;
    }

    public void prepare() {
        if (released) throw new IllegalStateException("player released");
        prepared = mediaSource != null;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** STATE_READY once prepared with a source (nothing is buffered here), else STATE_IDLE. */
    public int getPlaybackState() {
        return prepared ? STATE_READY : STATE_IDLE;
    }

    public boolean isPlaying() {
        return prepared && playWhenReady;
    }

    /** The item of the source given last. */
    public MediaItem getCurrentMediaItem() {
        return mediaSource == null ? null : MediaItem.fromUri(mediaSource.getUri());
    }

    public void stop() {
        prepared = false;
    }

    public void release() {
        stop();
        released = true;
        videoListeners.clear();
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    /** No video is decoded, so there is no video format. */
    public Format getVideoFormat() {
        return null;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters == null ? new PlaybackParameters(1f) : playbackParameters;
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }
}
