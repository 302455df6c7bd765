/*
 * Shows a two-column grid of monitoring devices: image devices (type 1) as pictures and video
 * devices (type 2) as either a live ExoPlayer stream or a snapshot. getData loads the initial list
 * over HTTP and stores it in the ObjectBox box, then opens a WebSocket whose messages update
 * single devices in place. setPlayPosition decides which grid positions may play video, and the
 * adapter's convert reads that set together with playerMap and playerUrlMap, which are all keyed
 * by adapter position. Players are created lazily per position and only released in onDestroy,
 * which also closes the socket and stops the keep-alive ping timer.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArraySet;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityMicroMonitorBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultMonitorInitData;
import com.milevia.magickey.remake.model.entity.MonitorDataEntity;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.tools.helpers.ExoPlayerHelper;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class MicroMonitorActivity extends BaseActivityRemake<ActivityMicroMonitorBinding, ViewModel> implements View.OnClickListener {

    private WebSocketClient webSocketClient;
    /**
     * Handle of the 30-second ping timer; replaced on each socket open and disposed in onDestroy.
     */
    private Disposable pingDisposable;
    private Adapter adapter;
    private List<MonitorDataEntity> dataList = new ArrayList<>();
    //同时播放的视频，不能超过10个
    private ArraySet<Integer> playPositionSet = new ArraySet<>();
    /**
     * One player per grid position, created on first bind and reused for later binds at that
     * position; released only in onDestroy.
     */
    private Map<Integer, SimpleExoPlayer> playerMap = new HashMap<>();
    /**
     * URL last prepared into the player at each position, so a rebind with the same URL keeps
     * playback going instead of reloading the source.
     */
    private Map<Integer, String> playerUrlMap = new HashMap<>();
    /**
     * False below API 26, which makes every video cell fall back to its snapshot image.
     */
    private boolean video = true;

    @Override
    protected ActivityMicroMonitorBinding bindView() {
        return ActivityMicroMonitorBinding.inflate(getLayoutInflater());
    }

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
        // Decided before any binding happens, because convert checks this flag on every video row.
        if (Build.VERSION.SDK_INT < 26){
            video = false;
        }
        // Prepares the shared helper whose cacheDataSourceFactory convert later passes to
        // ProgressiveMediaSource, so it must run before the adapter binds.
        ExoPlayerHelper.INSTANCE.init();
        // The toolbar is pushed down by the status bar height so its content sits below the
        // dark-mode status bar set in configStatusBar.
        binding.toolbar.toolbarVg.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        binding.toolbar.toolbarVg.setBackgroundColor(Color.TRANSPARENT);
        binding.toolbar.toolbarTitleTv.setTextColor(Color.WHITE);
        binding.toolbar.toolbarArrowV.setBackgroundResource(R.drawable.bg_arrow_left_white);
        binding.toolbar.view.setVisibility(View.INVISIBLE);
        binding.toolbar.toolbarTitleTv.setText("微监控");
        binding.rv.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts empty; rows arrive only after getData succeeds.
        adapter = new Adapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MonitorDataEntity data = (MonitorDataEntity) adapter.getItem(position);
                // Only video devices open the detail screen, which receives the whole entity under
                // the "MonitorData" extra; tapping an image device does nothing.
                if (2 == data.type){
                    Intent intent = new Intent(mContext, MonitorVideoActivity.class);
                    intent.putExtra("MonitorData",data);
                    startActivity(intent);
                }
            }
        });
        binding.rv.setAdapter(adapter);
    }

    /**
     * Builds 24 entities, taking URLs from the 24-entry list by index, without setting type or
     * name. It then marks every fifth index as playable: j = 0, 5, 10, 15, 20. That gives five
     * positions, so the cap of 10 is never reached.
     */
    private List<MonitorDataEntity> testData(){
        List<String> urlList = new ArrayList<>();
        urlList.add("http://assets.video.example/asset_manage/1.mp4");
        urlList.add("http://assets.video.example/asset_manage/VID20200519102010.mp4");
        urlList.add("http://face.video.example/%E3%80%9016%E3%80%91RF-MMI-AS21%E8%B0%83%E8%AF%95%E8%A7%86%E9%A2%91.mp4");
        urlList.add("http://face.video.example/%E2%91%A3%E6%A2%AF%E6%8E%A7%E7%B3%BB%E7%BB%9F%E8%B0%83%E8%AF%95%E6%95%99%E7%A8%8B.mp4");
        urlList.add("http://face.video.example/%E3%80%9014%E3%80%91ocs9.0%E6%B6%88%E8%B4%B9%E7%B3%BB%E7%BB%9F20190920.mp4");
        urlList.add("http://face.video.example/%E3%80%9018%E3%80%91%E6%B0%B4%E6%8E%A7%E7%B3%BB%E7%BB%9F%E8%A7%86%E9%A2%91.mp4");
        urlList.add("http://assets.video.example/asset_manage/1.mp4");
        urlList.add("http://assets.video.example/asset_manage/VID20200519102010.mp4");
        urlList.add("http://face.video.example/%E3%80%9016%E3%80%91RF-MMI-AS21%E8%B0%83%E8%AF%95%E8%A7%86%E9%A2%91.mp4");
        urlList.add("http://face.video.example/%E2%91%A3%E6%A2%AF%E6%8E%A7%E7%B3%BB%E7%BB%9F%E8%B0%83%E8%AF%95%E6%95%99%E7%A8%8B.mp4");
        urlList.add("http://face.video.example/%E3%80%9014%E3%80%91ocs9.0%E6%B6%88%E8%B4%B9%E7%B3%BB%E7%BB%9F20190920.mp4");
        urlList.add("http://face.video.example/%E3%80%9018%E3%80%91%E6%B0%B4%E6%8E%A7%E7%B3%BB%E7%BB%9F%E8%A7%86%E9%A2%91.mp4");
        urlList.add("http://assets.video.example/asset_manage/1.mp4");
        urlList.add("http://assets.video.example/asset_manage/VID20200519102010.mp4");
        urlList.add("http://face.video.example/%E3%80%9016%E3%80%91RF-MMI-AS21%E8%B0%83%E8%AF%95%E8%A7%86%E9%A2%91.mp4");
        urlList.add("http://face.video.example/%E2%91%A3%E6%A2%AF%E6%8E%A7%E7%B3%BB%E7%BB%9F%E8%B0%83%E8%AF%95%E6%95%99%E7%A8%8B.mp4");
        urlList.add("http://face.video.example/%E3%80%9014%E3%80%91ocs9.0%E6%B6%88%E8%B4%B9%E7%B3%BB%E7%BB%9F20190920.mp4");
        urlList.add("http://face.video.example/%E3%80%9018%E3%80%91%E6%B0%B4%E6%8E%A7%E7%B3%BB%E7%BB%9F%E8%A7%86%E9%A2%91.mp4");
        urlList.add("http://assets.video.example/asset_manage/1.mp4");
        urlList.add("http://assets.video.example/asset_manage/VID20200519102010.mp4");
        urlList.add("http://face.video.example/%E3%80%9016%E3%80%91RF-MMI-AS21%E8%B0%83%E8%AF%95%E8%A7%86%E9%A2%91.mp4");
        urlList.add("http://face.video.example/%E2%91%A3%E6%A2%AF%E6%8E%A7%E7%B3%BB%E7%BB%9F%E8%B0%83%E8%AF%95%E6%95%99%E7%A8%8B.mp4");
        urlList.add("http://face.video.example/%E3%80%9014%E3%80%91ocs9.0%E6%B6%88%E8%B4%B9%E7%B3%BB%E7%BB%9F20190920.mp4");
        urlList.add("http://face.video.example/%E3%80%9018%E3%80%91%E6%B0%B4%E6%8E%A7%E7%B3%BB%E7%BB%9F%E8%A7%86%E9%A2%91.mp4");
        List<MonitorDataEntity> monitorDataEntityList = new ArrayList<>();
        // The bound 24 must match the size of urlList, or urlList.get(i) throws.
        for (int i = 0; i < 24; i++) {
            MonitorDataEntity entity = new MonitorDataEntity();
            entity.url = urlList.get(i);
            monitorDataEntityList.add(entity);
        }
        for (int j = 0; j < monitorDataEntityList.size(); j++) {
            if (playPositionSet.size() < 10){
                if (j % 5 == 0){
                    playPositionSet.add(j);
                }
            }else {
                break;
            }
        }
        return monitorDataEntityList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back_vg){
            onBackPressed();
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        KFHttp.getMonitorInitData(Constant.userAccount.getUsername(), Constant.userAccount.getCmpId(), new IKFHttpCompletedListener<ResultMonitorInitData>() {
            @Override
            public void onSuccess(ResultMonitorInitData data) {
                // Any response other than 200 is ignored silently: the grid stays empty and no
                // socket is opened.
                if (data.getResult() == 200) {
                    // The stored box is cleared first so that devices missing from the new
                    // response do not survive from an earlier load.
                    ObjectBoxDBHelper.INSTANCE.monitorDataEntityBox.removeAll();
                    ObjectBoxDBHelper.INSTANCE.monitorDataEntityBox.put(data.list);
                    dataList = data.list;
                    // The play set is recomputed before setNewData, so the binds triggered by the
                    // new data already see which positions may play.
                    setPlayPosition();
                    adapter.setNewData(dataList);
                    // The socket opens only after dataList holds the initial list, because
                    // incoming messages are matched against it.
                    connectWebSocket(data.webSocketUrl);
                }
            }

            @Override
            public void onFailure() {
                LogUtils.iTag("getMonitorInitData", "onFailure");
            }
        });
    }

    private void connectWebSocket(String url) {
        webSocketClient = new WebSocketClient(URI.create(url)) {

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                LogUtils.iTag("WebSocketClient", "onOpen");
                // A reconnect calls onOpen again, so the earlier timer is disposed first;
                // otherwise each open would add another ping loop.
                if (ObjectUtils.isNotEmpty(pingDisposable)) {
                    pingDisposable.dispose();
                }
                // Observable.interval emits on RxJava's computation scheduler, so the ping is sent
                // off the UI thread. The isOpen check skips ticks while the connection is down.
                pingDisposable = Observable.interval(30, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (webSocketClient.isOpen()) {
                                    webSocketClient.sendPing();
                                }
                            }
                        });
            }

            // Java-WebSocket calls this on its own thread, not the UI thread, so the list update
            // and adapter refresh below are posted to the main thread.
            @Override
            public void onMessage(String message) {
                LogUtils.iTag("WebSocketClient", "onMessage");
                // Each message is one device as JSON. It is saved to the box right away, on the
                // socket thread, before the grid is updated.
                final MonitorDataEntity newEntity = JSON.parseObject(message, MonitorDataEntity.class);
                ObjectBoxDBHelper.INSTANCE.monitorDataEntityBox.put(newEntity);
                Observable.just(newEntity)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MonitorDataEntity>() {
                            @Override
                            public void accept(MonitorDataEntity entity) throws Exception {
                                int position = -1;
                                // Devices are matched by deviceId. Only type, url, deviceName and
                                // snapshotUrl are copied onto the existing object, so other fields
                                // of the listed entity keep their old values.
                                for (int i = 0; i < dataList.size(); i++) {
                                    MonitorDataEntity oldEntity = dataList.get(i);
                                    if (oldEntity.deviceId == entity.deviceId){
                                        oldEntity.type = entity.type;
                                        oldEntity.url = entity.url;
                                        oldEntity.deviceName = entity.deviceName;
                                        oldEntity.snapshotUrl = entity.snapshotUrl;
                                        position = i;
                                        break;
                                    }
                                }
                                // An unknown deviceId is appended to the end of the grid.
                                if (position < 0){
                                    dataList.add(entity);
                                    position = dataList.size() - 1;
                                }
                                // A type change can move which positions may play, so the set is
                                // rebuilt and the whole grid redrawn rather than just one row.
                                setPlayPosition();
                                adapter.notifyDataSetChanged();
                            }
                        });
                // Posted on the socket thread without waiting for the main-thread update above, so
                // subscribers may see the event before the grid has changed.
                ActionEvent actionEvent = new ActionEvent("ACTION_MONITOR_UPDATE");
                actionEvent.data = newEntity.deviceId;
                EventBus.getDefault().post(actionEvent);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtils.iTag("WebSocketClient", "onClose");
            }

            @Override
            public void onError(Exception ex) {
                LogUtils.iTag("WebSocketClient", "onError");
            }
        };
        webSocketClient.connect();
    }

    /**
     * Walks the list in order and picks at most 10 video positions. The first three video rows are
     * always taken; after that, a row is taken only if it is at least 5 rows past the last one
     * taken. Example with all rows type 2: it picks 0, 1 and 2; 3 to 6 fail (3 - 2 = 1 up to 6 - 2
     * = 4); then 7, 12, 17 and so on.
     */
    private void setPlayPosition(){
        playPositionSet.clear();
        for (int i = 0; i < dataList.size(); i++) {
            if (playPositionSet.size() < 10){
                if (2 == dataList.get(i).type){
                    if (playPositionSet.size() >= 3){
                        // Indices are added in ascending order, and ArraySet orders Integers by
                        // their hash, which equals the value, so valueAt(size - 1) is the last
                        // index taken.
                        if (i - playPositionSet.valueAt(playPositionSet.size() - 1) >= 5){
                            playPositionSet.add(i);
                        }
                    }else {
                        playPositionSet.add(i);
                    }

                }
            }else {
                break;
            }
        }
    }

    class Adapter extends BaseQuickAdapter<MonitorDataEntity, BaseViewHolder> {

        public Adapter(List<MonitorDataEntity> data) {
            super(R.layout.item_micro_monitor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MonitorDataEntity item) {
            // Every lookup below is by adapter position. A recycled view bound at a new position
            // picks up the player and URL stored for that new position.
            int position = helper.getAdapterPosition();
            PlayerView playerView = helper.getView(R.id.item_video_pv);
            ImageView imageView = helper.getView(R.id.item_video_iv);
            helper.setText(R.id.item_name_tv, item.deviceName);
            switch (item.type) {
                case 1:
                    playerView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    // A row that turned from video into image may still have a player at this
                    // position; it is paused so it does not keep playing behind the picture.
                    if (ObjectUtils.isNotEmpty(playerMap.get(position))) {
                        playerMap.get(position).setPlayWhenReady(false);
                    }
                    GlideApp.with(helper.itemView.getContext()).load(item.url).centerCrop().into(imageView);
                    break;
                case 2:
                    // Both conditions are needed: the position must be in the play set, and the
                    // device must be on API 26 or above.
                    if (playPositionSet.contains(position) && video){
                        SimpleExoPlayer player = playerMap.get(position);
                        if (ObjectUtils.isEmpty(player)) {
                            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
                            player = ExoPlayerFactory.newSimpleInstance(mContext, new DefaultTrackSelector(videoTrackSelectionFactory));
                            player.setRepeatMode(Player.REPEAT_MODE_OFF);
                            playerMap.put(position, player);
                            // Once the first frame renders, playback is slowed to 0.4 times normal
                            // speed.
                            player.addVideoListener(new VideoListener() {
                                @Override
                                public void onRenderedFirstFrame() {
                                    SimpleExoPlayer videoPlayer = playerMap.get(position);
                                    videoPlayer.getVideoFormat();
                                    videoPlayer.setPlaybackParameters(new PlaybackParameters(0.4f));
                                }
                            });
                        }
                        // A new player has no stored URL, so it always gets prepared here. An
                        // existing player is reloaded only when the device's URL has changed.
                        if (!ObjectUtils.equals(item.url, playerUrlMap.get(position))) {
                            MediaSource videoSource = new ProgressiveMediaSource.Factory(ExoPlayerHelper.INSTANCE.cacheDataSourceFactory)
                                    .createMediaSource(Uri.parse(item.url));
                            player.setMediaSource(videoSource);
                            player.prepare();
                            playerUrlMap.put(position, item.url);
                        }
                        playerView.setPlayer(player);
                        // This is set on every bind, so a player paused by an earlier image or
                        // snapshot bind at this position starts again.
                        player.setPlayWhenReady(true);
                        playerView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.INVISIBLE);
                    }else {
                        playerView.setVisibility(View.INVISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        // Both the player stored for this position and the one still attached to
                        // the recycled view are paused. The view's player may belong to another
                        // position, and detaching it stops this view from showing that stream.
                        SimpleExoPlayer idlePlayer = playerMap.get(position);
                        if (ObjectUtils.isNotEmpty(idlePlayer)){
                            idlePlayer.setPlayWhenReady(false);
                        }
                        if (ObjectUtils.isNotEmpty(playerView.getPlayer())){
                            playerView.getPlayer().setPlayWhenReady(false);
                            playerView.setPlayer(null);
                        }
                    }
                    // The snapshot loads in both branches. When video plays, it sits in the hidden
                    // image view and is ready if the row later falls back to a picture.
                    GlideApp.with(helper.itemView.getContext()).load(item.snapshotUrl).centerCrop().into(imageView);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the socket here prevents later messages from updating a destroyed screen; the
        // ping timer is disposed next so it stops calling into the closed client.
        if (ObjectUtils.isNotEmpty(webSocketClient)) {
            webSocketClient.close();
        }
        if (ObjectUtils.isNotEmpty(pingDisposable)) {
            pingDisposable.dispose();
        }
        // Each player created in convert is stopped and released here, since nothing else releases
        // them while the screen is alive.
        for (SimpleExoPlayer player : playerMap.values()) {
            player.stop();
            player.release();
        }
    }
}
