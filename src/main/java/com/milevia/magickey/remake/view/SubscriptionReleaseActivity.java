/*
 * Lets a user write a text post, attach either up to nine images or a single video, choose who can
 * see it, and submit it for the subscription ID passed in the launching intent. The media grid is
 * backed by mediaDataList, which ends in an empty MediaData that draws as the add tile. That add
 * tile opens the system picker, and onActivityResult adds the picks to the shared list and
 * prepares their thumbnails and video sizes in the background. The visibility range comes from a
 * department request in initData or from ReleaseRangeActivity. onClick then uploads any video
 * first and hands the list to release, which builds and sends the multipart request.
 */
package com.milevia.magickey.remake.view;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivitySubscriptionReleaseBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.generic.oss.OSSHelper;
import com.milevia.magickey.remake.model.data.MediaData;
import com.milevia.magickey.remake.model.data.result.ResultMemberParentDept;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.GlideApp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.function.Predicate;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also handles clicks on the range card; cancel_tv and release_tv clicks arrive here too, so the
 * layout must route them to this listener.
 */
public class SubscriptionReleaseActivity extends BaseActivityRemake<ActivitySubscriptionReleaseBinding, ViewModel> implements View.OnClickListener {
    public static final String MEDIA_TYPE_ALL = "MEDIA_TYPE_ALL";
    public static final String MEDIA_TYPE_IMG = "MEDIA_TYPE_IMG";
    public static final String MEDIA_TYPE_VIDEO = "MEDIA_TYPE_VIDEO";
    public static final String EXTRA_NAME_SUBSCRIPTION_ID = "EXTRA_NAME_SUBSCRIPTION_ID";
    public static final String EXTRA_NAME_OFFICIAL = "EXTRA_NAME_OFFICIAL";

    /**
     * Shared between the adapter and this activity; after initData it holds the picked items
     * followed by one entry with an empty uri whenever there is room for more.
     */
    private List<MediaData> mediaDataList = new ArrayList<>();
    private Adapter adapter;

    private final int REQUEST_CODE_RELEASE_RANGE = 1000;
    private final int REQUEST_CODE_ALBUM = 1001;
    /**
     * The maximum number of picked items, set by the first pick into an empty grid: 1 for a video,
     * 9 for images.
     */
    private int MEDIA_LIMIT = 9;
    /**
     * Starts as MEDIA_TYPE_ALL and is fixed by the first pick; it decides the picker MIME filter,
     * which picks are kept and how release uploads.
     */
    private String mediaType = MEDIA_TYPE_ALL;
    private List<ResultMemberParentDept.DeptListBean> deptList;
    /**
     * The visibility range sent as deptId; when it is null, -1 is sent instead.
     */
    private ResultMemberParentDept.DeptListBean checkedItem;
    private boolean official;
    /**
     * Time of the last accepted release tap, used to ignore repeats within five seconds.
     */
    private long lastReleaseTime;

    @Override
    protected ActivitySubscriptionReleaseBinding bindView() {
        return ActivitySubscriptionReleaseBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        adapter = new Adapter(mediaDataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MediaData item = ((Adapter) adapter).getItem(position);
                // An empty uri marks the add tile, so tapping it opens the picker instead of a
                // preview.
                if (ObjectUtils.isEmpty(item.uri)) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    // Once the first pick has set the type, the picker offers only that kind of
                    // media; before that it offers both images and videos.
                    switch (mediaType) {
                        case MEDIA_TYPE_ALL:
                            intent.setType("image/*,video/*");
                            break;
                        case MEDIA_TYPE_VIDEO:
                            intent.setType("video/*");
                            break;
                        case MEDIA_TYPE_IMG:
                            intent.setType("image/*");
                            break;
                    }
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    return;
                }
                // Only video tiles open a player; tapping a picked image does nothing.
                if (item.type.contains("video")) {
                    Intent intent = new Intent(view.getContext(), GenericVideoActivity.class);
                    intent.putExtra("uri", item.uri);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_delete_v) {
                    adapter.remove(position);
                    // When the list was full, it has no placeholder left, so a new one is appended
                    // and the add tile appears again.
                    if (mediaDataList.isEmpty() || ObjectUtils.isNotEmpty(mediaDataList.get(mediaDataList.size() - 1).uri)) {
                        adapter.addData(new MediaData());
                    }
                    // Clearing position 0 resets the type so the next pick into an empty grid can
                    // choose images or video again.
                    if (position == 0) {
                        mediaType = MEDIA_TYPE_ALL;
                    }
                }
            }
        });
        binding.rv.setAdapter(adapter);
        binding.rangeCv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Adds the add tile so the grid has something to tap on first open.
        if (ObjectUtils.isEmpty(mediaDataList)) {
            mediaDataList.add(new MediaData());
        }
        adapter.notifyDataSetChanged();

        // Official posts have a fixed range and skip the department request, so checkedItem stays
        // null and -1 is sent as deptId.
        official = getIntent().getBooleanExtra(EXTRA_NAME_OFFICIAL, false);
        if (official) {
            binding.rangeTv.setText("KeyFree所有用户可见");
        } else {
            showLoading();
            HttpHelper.INSTANCE.getService().getMemberParentDept(Constant.userAccount.getCmpId()).enqueue(new Callback<ResultMemberParentDept>() {
                @Override
                public void onResponse(Call<ResultMemberParentDept> call, Response<ResultMemberParentDept> response) {
                    dismissLoading();
                    if (!response.isSuccessful()) {
                        return;
                    }
                    ResultMemberParentDept body = response.body();
                    if (body.getResult() == 200) {
                        // deptList is stored before the empty-list fallback, so it shares the
                        // appended self entry only when the server returned a non-empty list.
                        deptList = body.deptList;
                        if (ObjectUtils.isEmpty(body.deptList)) {
                            body.deptList = new ArrayList<>();
                        }
                        // A self-only entry is always appended, so the range list offers "only me"
                        // even when the member has no departments.
                        ResultMemberParentDept.DeptListBean deptListBean = new ResultMemberParentDept.DeptListBean();
                        deptListBean.oneself = true;
                        body.deptList.add(deptListBean);
                        // Defaults to the first department, or to the self entry when no
                        // department came back.
                        checkedItem = body.deptList.get(0);
                        if (checkedItem.oneself) {
                            binding.rangeTv.setText("仅自己可见");
                        } else {
                            binding.rangeTv.setText(String.format("“%s”下所有人可见", checkedItem.name));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultMemberParentDept> call, Throwable t) {
                    dismissLoading();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.range_cv:
                // The official range is fixed, so the range picker is not opened.
                if (official) {
                    return;
                }
                Intent intent = new Intent(this, ReleaseRangeActivity.class);
                // The current choice goes as a Serializable and the options as JSON; the result
                // returns a DeptListBean under the same "checkedItem" key.
                intent.putExtra("checkedItem", checkedItem);
                intent.putExtra("deptList", JSON.toJSONString(deptList));
                startActivityForResult(intent, REQUEST_CODE_RELEASE_RANGE);
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.release_tv:
                long currentTimeMillis = TimeUtils.getNowMills();
                // Taps within 5000 ms of the last accepted one are dropped; for example, a tap at
                // 3 s after the last one returns here without releasing.
                if ((currentTimeMillis - lastReleaseTime) < 5000) {
                    return;
                }
                lastReleaseTime = currentTimeMillis;

                // Skips the add tile, so uploadList holds only the picked media.
                List<MediaData> uploadList = new ArrayList<>();
                for (MediaData data : mediaDataList) {
                    if (ObjectUtils.isNotEmpty(data.uri)) {
                        uploadList.add(data);
                    }
                }
                String content = binding.contentEt.getText().toString();

                // Images and mixed posts go straight to release, which sends their compressed
                // bytes in the multipart body.
                switch (mediaType) {
                    case MEDIA_TYPE_IMG:
                    case MEDIA_TYPE_ALL:
                        release(content, ObjectUtils.isNotEmpty(checkedItem) ? checkedItem.id : -1, uploadList);
                        break;
                    case MEDIA_TYPE_VIDEO:
                        // A text-only post in video mode has nothing to upload, so it is released
                        // directly.
                        if (ObjectUtils.isEmpty(uploadList)) {
                            release(content, ObjectUtils.isNotEmpty(checkedItem) ? checkedItem.id : -1, uploadList);
                            return;
                        }
                        showLoading();
                        // The video limit is 1, so only the first item is uploaded to OSS before
                        // release.
                        OSSHelper.INSTANCE.uploadVideo(uploadList.get(0).uri, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                dismissLoading();
                                // The object key returned by OSS is stored on the item so the
                                // release request can refer to the uploaded video.
                                uploadList.get(0).setObjectKey(putObjectRequest.getObjectKey());
                                release(content, ObjectUtils.isNotEmpty(checkedItem) ? checkedItem.id : -1, uploadList);
                            }

                            @Override
                            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                                dismissLoading();
                                ToastUtils.showLong("视频文件上传失败，请重试");
                            }
                        });
                        break;
                }

                break;
        }
    }

    /**
     * Builds the request body on an io thread and lets Retrofit send it asynchronously; on success
     * the post is reported, listeners refresh and the screen closes.
     */
    private void release(String content, long deptId, List<MediaData> uploadList) {
        showLoading();
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The subscription ID comes from the launch intent and falls back to -1
                        // when it is absent.
                        MultipartBody body = HttpHelper.INSTANCE.createSaveSubscriptionMsgBody(
                                Constant.userAccount.getCmpId(),
                                getIntent().getIntExtra(EXTRA_NAME_SUBSCRIPTION_ID, -1),
                                content,
                                deptId,
                                uploadList
                        );
                        HttpHelper.INSTANCE.getService().saveSubscriptionMsg(body).enqueue(new Callback<ResultBase>() {
                            @Override
                            public void onResponse(Call<ResultBase> call, Response<ResultBase> response) {
                                dismissLoading();
                                if (!response.isSuccessful()) {
                                    return;
                                }
                                // An HTTP success can still carry a failure code in the body;
                                // anything other than 200 shows the server's resultInfo.
                                if (response.body().getResult() != 200) {
                                    ToastUtils.showLong(String.format("发布失败：%s", response.body().getResultInfo()));
                                } else {
                                    ToastUtils.showLong("发布成功");
                                    // Tells other screens listening on EventBus to reload the
                                    // subscription messages.
                                    EventBus.getDefault().post(new ActionEvent("ACTION_SUBSCRIPTION_MSG_GET_DATA"));
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultBase> call, Throwable t) {
                                dismissLoading();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures while building the body, such as reading the media bytes, end
                        // up here rather than in the Retrofit callback.
                        dismissLoading();
                        ToastUtils.showLong("图片处理失败，请重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or range screen leaves all state unchanged.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_RELEASE_RANGE:
                // A null result keeps the label untouched, although checkedItem itself becomes
                // null.
                checkedItem = (ResultMemberParentDept.DeptListBean) data.getSerializableExtra("checkedItem");
                if (ObjectUtils.isNotEmpty(checkedItem)) {
                    if (checkedItem.oneself) {
                        binding.rangeTv.setText("仅自己可见");
                    } else {
                        binding.rangeTv.setText(String.format("“%s”下所有人可见", checkedItem.name));
                    }
                }
                break;
            case REQUEST_CODE_ALBUM:
                List<MediaData> addList = new ArrayList<>();
                // Multi-select results arrive in ClipData and a single pick in getData(), which
                // a picker may also put in ClipData; each pick is collected into addList once.
                ClipData clipData = data.getClipData();
                if (ObjectUtils.isNotEmpty(clipData)) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        MediaData imgData = new MediaData(item.getUri());
                        imgData.type = StringUtils.null2Length0(getContentResolver().getType(imgData.uri));
                        addList.add(imgData);
                    }
                }
                // Read only when clipData is empty, so a pick delivered both ways is not added
                // twice.
                Uri singleData = data.getData();
                if (ObjectUtils.isEmpty(clipData) && ObjectUtils.isNotEmpty(singleData)) {
                    MediaData imgData = new MediaData(singleData);
                    imgData.type = StringUtils.null2Length0(getContentResolver().getType(imgData.uri));
                    addList.add(imgData);
                }

                // 只有一个+
                if (mediaDataList.size() == 1 && ObjectUtils.isNotEmpty(addList)) {
                    // Only the first picked item decides the type; a type containing neither
                    // "video" nor "image" leaves mediaType and the limit as they were.
                    MediaData imgData = addList.get(0);
                    if (imgData.type.contains("video")) {
                        mediaType = MEDIA_TYPE_VIDEO;
                        MEDIA_LIMIT = 1;
                    }
                    if (imgData.type.contains("image")) {
                        mediaType = MEDIA_TYPE_IMG;
                        MEDIA_LIMIT = 9;
                    }
                }

                // The minus one skips the add tile; for example, three images plus the add tile
                // (size 4) and seven new picks give 3 + 7 = 10 > 9, so nothing is added.
                boolean overLimit = mediaDataList.size() - 1 + addList.size() > MEDIA_LIMIT;
                if (overLimit) {
                    // The text reads "photos" only for MEDIA_TYPE_IMG; any other mode reads
                    // "videos".
                    ToastUtils.showLong(String.format("至多只能发布%d个%s", MEDIA_LIMIT, mediaType == MEDIA_TYPE_IMG ? "照片" : "视频"));
                    return;
                }

                // In MEDIA_TYPE_ALL mode, which remains if the first pick matched neither kind,
                // this keeps images only.
                List<MediaData> list = addList.stream().filter(new Predicate<MediaData>() {
                    @Override
                    public boolean test(MediaData imgData) {
                        // Keeps only picks of the kind chosen first (images or one video).
                        return imgData.type.contains(MEDIA_TYPE_VIDEO.equals(mediaType) ? "video" : "image");
                    }
                }).collect(Collectors.toList());

                // Thumbnails and video sizes are filled in on an io thread, while the items are
                // inserted into the grid right away below without waiting.
                Observable.fromIterable(list)
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<MediaData>() {
                            @Override
                            public void accept(MediaData mediaData) throws Exception {
                                // Loads a 640 by 640 frame from the URI, skipping Glide's memory
                                // cache; for a video this is a frame from the video.
                                Bitmap bitmap = GlideApp.with(Utils.getApp()).asBitmap().load(mediaData.uri).skipMemoryCache(true).submit(640, 640).get();
                                // Bytes already present are kept, so an item is compressed once;
                                // otherwise the bitmap is recompressed toward about 80 KB.
                                if (ObjectUtils.isEmpty(mediaData.compressBytes)) {
                                    mediaData.compressBytes = ImageUtils.compressByQuality(bitmap, 80 * 1024L, true);
                                }
                                if (mediaData.type.contains("video")) {
                                    //读取媒体数据
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(Utils.getApp(), mediaData.uri);
                                    // Width and height are reported before rotation, so a clip
                                    // recorded at 90 degrees has them swapped to give the
                                    // displayed size.
                                    String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                    switch (rotation) {
                                        case "90":
                                            mediaData.videoWidth = height;
                                            mediaData.videoHeight = width;
                                            break;
                                        default:
                                            mediaData.videoWidth = width;
                                            mediaData.videoHeight = height;
                                            break;
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // Errors here are ignored, so an item whose thumbnail or metadata
                            // failed is still shown and can be released.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });

                if (ObjectUtils.isNotEmpty(list)) {
                    // Inserts before the last entry, which is the add tile, so the tile stays at
                    // the end.
                    int position = mediaDataList.size() - 1 >= 0 ? mediaDataList.size() - 1 : 0;
                    mediaDataList.addAll(position, list);
                    // Reaching the limit drops the last entry, which is the add tile; for example,
                    // eight images plus the tile and one more pick give size 10 > 9, leaving nine
                    // images and no tile.
                    if (mediaDataList.size() > MEDIA_LIMIT) {
                        mediaDataList.remove(mediaDataList.get(mediaDataList.size() - 1));
                    }
                }
                // Refreshes the grid for both outcomes, including when the filter left nothing to
                // add.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Draws each entry of mediaDataList; the entry with an empty uri shows only the add drawable
     * and has no delete button.
     */
    class Adapter extends BaseQuickAdapter<MediaData, BaseViewHolder> {

        public Adapter(List<MediaData> data) {
            super(R.layout.item_subscription_release_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MediaData item) {
            // Routes delete taps to the child-click listener in initView, which removes the item
            // and restores the add tile.
            helper.addOnClickListener(R.id.item_delete_v);
            ImageView itemIv = helper.getView(R.id.item_iv);
            // A null uri loads nothing, so the add drawable stays visible and the tile acts as the
            // add button.
            GlideApp.with(helper.itemView)
                    .load(item.uri)
                    .placeholder(R.drawable.bg_add)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(800)
                    .centerCrop()
                    .into(itemIv);
            // Picked items get a delete button; the add tile does not.
            helper.setVisible(R.id.item_delete_v, ObjectUtils.isNotEmpty(item.uri));
            // Shows the play icon only on video items; an empty type hides it.
            helper.setGone(R.id.item_video_play_v, ObjectUtils.isNotEmpty(item.type) && item.type.contains("video"));
        }
    }
}
