/*
 * Plays one monitor's video stream. The intent supplies a serialized monitor record, and its url
 * is wrapped in a progressive media source built on the helper's cache data source factory. A
 * single player is created in initView, and initData then loads the source into it, so initData
 * relies on initView having run first. An ACTION_MONITOR_UPDATE event carrying this device's id
 * reloads the record from the local ObjectBox store and restarts playback with the new url.
 * onDestroy stops and releases the player.
 */
package com.milevia.magickey.remake.view;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityMonitorVideoBinding;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.entity.MonitorDataEntity;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.tools.helpers.ExoPlayerHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitorVideoActivity extends BaseActivityRemake<ActivityMonitorVideoBinding, ViewModel>
        implements View.OnClickListener {

    private MonitorDataEntity monitorData;
    private SimpleExoPlayer simpleExoPlayer;
    private CacheDataSourceFactory cacheDataSourceFactory;

    @Override
    protected ActivityMonitorVideoBinding bindView() {
        // Registering while the view is bound lets update events arrive as soon as the activity
        // exists; onEvent compares against monitorData, which is only set later in initData.
        EventBus.getDefault().register(this);
        return ActivityMonitorVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void configStatusBar() {
        super.configStatusBar();
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void configToolBar() {

    }

    @Override
    protected void initView() {
        // Sets up the shared helper whose cacheDataSourceFactory both initData and onEvent use to
        // build media sources.
        ExoPlayerHelper.INSTANCE.init();

        // Top padding equal to the status bar height keeps the transparent toolbar's content below
        // the status bar.
        binding.toolbar.toolbarVg.setPadding(
                0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0
        );
        binding.toolbar.toolbarVg.setBackgroundColor(Color.TRANSPARENT);
        binding.toolbar.toolbarTitleTv.setTextColor(Color.WHITE);
        binding.toolbar.toolbarArrowV.setBackgroundResource(R.drawable.bg_arrow_left_white);
        binding.toolbar.view.setVisibility(View.INVISIBLE);

        AdaptiveTrackSelection.Factory trackSelectionFactory;

        trackSelectionFactory = new AdaptiveTrackSelection.Factory();

        // This one player instance is reused for every source the activity plays, including the
        // ones swapped in by onEvent.
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, new DefaultTrackSelector(trackSelectionFactory));
        // With repeat off, playback stops at the end of the stream instead of looping back to the
        // start.
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);

        binding.videoPv.setPlayer(simpleExoPlayer);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back group is handled; clicks from any other view id fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.toolbar_back_vg: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void initData() {
        // If the extra is missing or empty, the method returns early, so the title stays unset and
        // the player never gets a source.
        monitorData = (MonitorDataEntity) getIntent().getSerializableExtra("MonitorData");
        if (ObjectUtils.isEmpty(monitorData)) {
            return;
        }
        binding.toolbar.toolbarTitleTv.setText(monitorData.deviceName);

        MediaSource mediaSource = new ProgressiveMediaSource.Factory(ExoPlayerHelper.INSTANCE.cacheDataSourceFactory).createMediaSource(Uri.parse(monitorData.url));
        simpleExoPlayer.setMediaSource(mediaSource);
        // Once the first frame renders, the speed drops to 0.4, so video plays at 40% of normal
        // speed. The listener stays attached, so this runs again after each new source from
        // onEvent renders its first frame.
        simpleExoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
                Format videoFormat = simpleExoPlayer.getVideoFormat();
                PlaybackParameters playbackParameters = new PlaybackParameters(0.4f);
                simpleExoPlayer.setPlaybackParameters(playbackParameters);
            }
        });
        // prepare must follow setMediaSource for the source to load, and playWhenReady makes
        // playback start as soon as enough is buffered.
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and then releasing frees the player's decoders and network loading, and the
        // player cannot be used after release.
        simpleExoPlayer.stop();
        simpleExoPlayer.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent event) {
        // Any action other than the monitor update is ignored.
        switch (event.action) {
            case "ACTION_MONITOR_UPDATE": {
                try {
                    // event.data must be a boxed Long. A different type or null throws, and the
                    // catch below only logs it, so that event is dropped.
                    long deviceId = (Long) event.data;
                    if (deviceId != monitorData.deviceId) {
                        return;
                    }
                    // ObjectBox get() returns null for an unknown id; playback then stops and the
                    // last known data is kept so later updates still match this device.
                    MonitorDataEntity updated = ObjectBoxDBHelper.INSTANCE.monitorDataEntityBox.get(deviceId);
                    if (updated == null) {
                        simpleExoPlayer.stop();
                        return;
                    }
                    // The stored record replaces the current one before its url is used, so later
                    // device id checks and the title data follow the stored values.
                    monitorData = updated;
                    MediaSource mediaSource = new ProgressiveMediaSource.Factory(ExoPlayerHelper.INSTANCE.cacheDataSourceFactory).createMediaSource(Uri.parse(monitorData.url));
                    // Setting a new source replaces whatever was playing, and the prepare that
                    // follows reloads from the new url.
                    simpleExoPlayer.setMediaSource(mediaSource);
                    simpleExoPlayer.prepare();
                    simpleExoPlayer.setPlayWhenReady(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
