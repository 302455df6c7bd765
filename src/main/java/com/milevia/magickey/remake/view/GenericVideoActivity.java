/*
 * Plays a single video whose Uri comes in the "uri" intent extra. initView sets up the shared
 * ExoPlayerHelper and turns the toolbar into a transparent white overlay below the status bar. It
 * also builds a player with adaptive track selection and attaches it to the player view. initData
 * then loads a progressive source through the helper's cache data source factory and starts
 * playback, relying on the player made in initView. onDestroy stops and releases the player.
 */
package com.milevia.magickey.remake.view;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityGenericVideoBinding;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.tools.helpers.ExoPlayerHelper;

public class GenericVideoActivity extends BaseActivityRemake<ActivityGenericVideoBinding, ViewModel> implements View.OnClickListener {
    private SimpleExoPlayer simpleExoPlayer;
    private CacheDataSourceFactory cacheDataSourceFactory;

    @Override
    protected ActivityGenericVideoBinding bindView() {
        return ActivityGenericVideoBinding.inflate(getLayoutInflater());
    }

    /**
     * Overridden with an empty body; the toolbar is styled in initView instead.
     */
    @Override
    protected void configToolBar() {
    }

    @Override
    protected void configStatusBar() {
        super.configStatusBar();
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void initView() {
        // Must run before initData reads ExoPlayerHelper.INSTANCE.cacheDataSourceFactory.
        ExoPlayerHelper.INSTANCE.init();

        // -- ini toolbar
        binding.toolbar.toolbarVg.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        binding.toolbar.toolbarVg.setBackgroundColor(Color.TRANSPARENT);
        binding.toolbar.toolbarTitleTv.setTextColor(Color.WHITE);
        binding.toolbar.toolbarArrowV.setBackgroundResource(R.drawable.bg_arrow_left_white);
        binding.toolbar.view.setVisibility(View.INVISIBLE);

        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(factory);
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, defaultTrackSelector);
        // The video plays once and stops at the end.
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        binding.videoPv.setPlayer(simpleExoPlayer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_vg:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        /** ini video */
        Uri uri = getIntent().getParcelableExtra("uri");
        // Without a Uri the player is never prepared, so the screen stays empty.
        if (ObjectUtils.isEmpty(uri)) return;

        // Reading through the helper's cache factory lets the source be served from its cache.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(ExoPlayerHelper.INSTANCE.cacheDataSourceFactory).createMediaSource(uri);
        simpleExoPlayer.setMediaSource(mediaSource);
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        // Stop then release frees the player's resources; the player cannot be used after release.
        super.onDestroy();
        simpleExoPlayer.stop();
        simpleExoPlayer.release();
    }
}
