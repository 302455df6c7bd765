/*
 * Shows the company's subscription messages as a feed and controls the button for releasing new
 * ones. getData fires two requests: one pulls messages, writes them into the local ObjectBox store
 * and then fills the list from that store; the other fetches release-button settings that decide
 * the button's visibility, the guide popup and which release target is opened. Pull-to-refresh, a
 * successful delete or shield, and two EventBus actions all route back through getData. The feed
 * is always read from the local store, so a failed request still shows what was stored before.
 */
package com.milevia.magickey.remake.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.FragmentSubscriptionBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseFragmentRemake;
import com.milevia.magickey.remake.model.data.result.ResultReleaseSubscriptionButton;
import com.milevia.magickey.remake.model.data.result.ResultSubscriptionMsg;
import com.milevia.magickey.remake.model.data.result.SubscriptionMsgEntity;
import com.milevia.magickey.remake.model.data.result.SubscriptionMsgEntity_;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.CustomXPopupImageLoader;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.viewmodel.MainViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.function.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionFragment extends BaseFragmentRemake {
    /**
     * Set in onCreateView and used by the adapter, view and network callbacks below.
     */
    private FragmentSubscriptionBinding binding;
    private Adapter adapter;
    private MainViewModel mainViewModel;
    /**
     * Latest result passed to updateReleaseButton: null after an unsuccessful response or a
     * non-200 result, and left unchanged when the request itself fails. The release click handler
     * reads it to choose the release target.
     */
    private ResultReleaseSubscriptionButton releaseButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so onEvent can receive ActionEvent posts, such as the one
        // SubscriptionManageActivity sends after a shield toggle.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSubscriptionBinding.inflate(inflater);
        // initView must run before initData, because initData calls getData, whose callbacks write
        // into the adapter that initView creates.
        initView();
        initData();
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        super.initView();
        binding.srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // Closes the refresh indicator after a fixed 3000 ms delay, independent of when
                // the two requests in getData complete.
                refreshLayout.finishRefresh(3000);
            }
        });
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; the empty view set below shows until getSubscriptionMsg supplies
        // rows.
        adapter = new Adapter(null);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, null);
        ((TextView) (emptyView.findViewById(R.id.empty_tv))).setText("当前暂无订阅号内容");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubscriptionMsgEntity item = ((Adapter) adapter).getItem(position);
                switch (view.getId()) {
                    case R.id.item_more_ll:
                        // The attached menu has one entry whose action depends on sendPerson.
                        // Messages the user sent can be deleted by their id; any other message
                        // leads to shielding the whole subscription by its subscriptionId.
                        new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .isDarkTheme(true)
                                .atView(view.findViewById(R.id.item_pop_at_cv))
                                .asAttachList(new String[]{item.sendPerson ? "删除" : "屏蔽此订阅号"},
                                        null,
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if (item.sendPerson) {
                                                    deleteSubscriptionMsg(item.id);
                                                } else {
                                                    // true asks the server to shield;
                                                    // SubscriptionManageActivity uses the same call with
                                                    // false to undo it.
                                                    shieldSubscriptionNumber(item.subscriptionId, true);
                                                }
                                            }
                                        })
                                .show();
                        break;
                    case R.id.item_video_rl:
                        Intent intent = new Intent(getContext(), GenericVideoActivity.class);
                        // The video URL travels as a parsed Uri under the "uri" extra for
                        // GenericVideoActivity.
                        intent.putExtra("uri", Uri.parse(item.videoUrl));
                        startActivity(intent);
                        break;
                }
            }
        });
        binding.rv.setAdapter(adapter);
        // Chooses a release target from releaseButton. No button data or an empty list opens the
        // release screen without a subscription id, exactly one entry passes that entry's id, and
        // two or more entries open a bottom sheet of names. With list [A, B], choosing the second
        // name opens the screen with B's id and an official flag that is true only when
        // B.officialType is 1.
        binding.releaseCv.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(releaseButton) || ObjectUtils.isEmpty(releaseButton.list)) {
                Intent intent = new Intent(getContext(), SubscriptionReleaseActivity.class);
                startActivity(intent);
            } else {
                if (releaseButton.list.size() == 1) {
                    Intent intent = new Intent(getContext(), SubscriptionReleaseActivity.class);
                    intent.putExtra("EXTRA_NAME_SUBSCRIPTION_ID", releaseButton.list.get(0).id);
                    startActivity(intent);
                } else {
                    // names is built from this list in the same order, so a sheet position maps
                    // straight back to an index in items.
                    List<ResultReleaseSubscriptionButton.ListBean> items = releaseButton.list;
                    String[] names = items.stream().map(new Function<ResultReleaseSubscriptionButton.ListBean, String>() {
                        @Override
                        public String apply(ResultReleaseSubscriptionButton.ListBean listBean) {
                            return listBean.name;
                        }
                    }).toArray(String[]::new);
                    new XPopup.Builder(getContext())
                            .hasShadowBg(true)
                            .isDestroyOnDismiss(true)
                            .asBottomList(null, names, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // Uses the list captured when the sheet opened, so the item
                                    // matches the name that was shown and chosen.
                                    ResultReleaseSubscriptionButton.ListBean item = items.get(position);
                                    Intent intent = new Intent(getContext(), SubscriptionReleaseActivity.class);
                                    intent.putExtra("EXTRA_NAME_SUBSCRIPTION_ID", item.id);
                                    intent.putExtra("EXTRA_NAME_OFFICIAL", item.officialType == 1);
                                    startActivity(intent);
                                }
                            })
                            .show();
                }
            }

        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The provider is keyed on the hosting activity, so this MainViewModel instance is shared
        // with anything else in that activity that requests it; getSubscriptionMsg posts to its
        // subscriptionUpdateLiveData.
        mainViewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(MainViewModel.class);
        getData();
    }

    /**
     * Both requests are enqueued asynchronously and update separate parts of the screen, so their
     * completion order does not matter.
     */
    private void getData() {
        LogUtils.iTag(TAG, "getData");
        getSubscriptionMsg();
        getSubscriptionButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Applies the release-button result. Null hides the button and closes any guide popup;
     * otherwise firstSend decides whether the guide is shown or dismissed, and show decides
     * whether the button is visible. The field is stored first so a later click sees the same data
     * as the current button state.
     */
    private void updateReleaseButton(ResultReleaseSubscriptionButton releaseButton) {
        this.releaseButton = releaseButton;
        if (ObjectUtils.isEmpty(releaseButton)) {
            binding.releaseCv.setVisibility(View.GONE);
            dismissGuidePop();
            return;
        }
        if (releaseButton.firstSend) {
            showGuidePop();
        } else {
            dismissGuidePop();
        }
        binding.releaseCv.setVisibility(releaseButton.show ? View.VISIBLE : View.GONE);
    }

    /**
     * On a 200 result the server list replaces the local store before the feed is read; on any
     * other result or on failure the feed is rebuilt from what the store already holds. Either way
     * rows come back newest first by createTime.
     */
    public void getSubscriptionMsg() {
        getHttpService()
                .getSubscriptionMsg(Constant.userAccount.getCmpId())
                .enqueue(new HttpHelper.ServiceCallback<ResultSubscriptionMsg>() {
                    @Override
                    public void onServiceResponse(Call<ResultSubscriptionMsg> call, Response<ResultSubscriptionMsg> response) {
                        ResultSubscriptionMsg body = response.body();
                        if (body.getResult() == 200) {
                            // Notifies observers of the shared view model's
                            // subscriptionUpdateLiveData; the value carried is null.
                            mainViewModel.subscriptionUpdateLiveData.postValue(null);
                            body.putVersion(call);
                            // The store is replaced with the server list so the query below
                            // reflects the latest response.
                            ObjectBoxDBHelper.INSTANCE.replaceSubscriptionMsg(body.msgList);
                        }
                        // Read from the store rather than from body.msgList, so a 200 result and
                        // any other result code fill the list from the same source.
                        List<SubscriptionMsgEntity> data = ObjectBoxDBHelper.INSTANCE.subscriptionMsgEntityBox.query().orderDesc(SubscriptionMsgEntity_.createTime).build().find();
                        adapter.setNewData(data);
                    }

                    @Override
                    public void onServiceFailure(Call<ResultSubscriptionMsg> call, Throwable t) {
                        t.getMessage();
                        // Same query as the response path, so an offline load still shows the
                        // stored feed.
                        List<SubscriptionMsgEntity> data = ObjectBoxDBHelper.INSTANCE.subscriptionMsgEntityBox.query().orderDesc(SubscriptionMsgEntity_.createTime).build().find();
                        adapter.setNewData(data);
                    }
                });
    }

    /**
     * A 200 result hands the body to updateReleaseButton; an unsuccessful HTTP response or any
     * other result code passes null, which hides the button. A failed call leaves the button and
     * releaseButton as they were.
     */
    private void getSubscriptionButton() {
        getHttpService()
                .getSubscriptionButton(Constant.userAccount.getCmpId())
                .enqueue(new Callback<ResultReleaseSubscriptionButton>() {
                    @Override
                    public void onResponse(Call<ResultReleaseSubscriptionButton> call, Response<ResultReleaseSubscriptionButton> response) {
                        if (!response.isSuccessful()) {
                            updateReleaseButton(null);
                            return;
                        }
                        if (response.body().getResult() == 200) {
                            updateReleaseButton(response.body());
                        } else {
                            updateReleaseButton(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultReleaseSubscriptionButton> call, Throwable t) {
                        LogUtils.d("");
                    }
                });
    }

    /**
     * Deletes one of the user's own messages by id, then on a 200 result reloads through getData
     * so both the list and the button settings are fetched again. Unsuccessful responses and
     * failures change nothing.
     */
    private void deleteSubscriptionMsg(long msgId) {
        HttpHelper.INSTANCE.getService().deleteSubscriptionMsg(Constant.userAccount.getCmpId(), msgId).enqueue(new Callback<ResultBase>() {
            @Override
            public void onResponse(Call<ResultBase> call, Response<ResultBase> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body().getResult() == 200) {
                    getData();
                }
            }

            @Override
            public void onFailure(Call<ResultBase> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the shield flag for one subscription and, on a 200 result, reloads through getData so
     * the feed is fetched again after the change.
     */
    private void shieldSubscriptionNumber(long subscriptionId, boolean shield) {
        HttpHelper.INSTANCE.getService().shieldSubscriptionNumber(Constant.userAccount.getCmpId(), subscriptionId, shield).enqueue(new Callback<ResultBase>() {
            @Override
            public void onResponse(Call<ResultBase> call, Response<ResultBase> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body().getResult() == 200) {
                    getData();
                }
            }

            @Override
            public void onFailure(Call<ResultBase> call, Throwable t) {

            }
        });
    }

    /**
     * Non-null while a guide popup created by showGuidePop is held; dismissGuidePop clears it, and
     * the delayed runnable checks it before dismissing.
     */
    private BasePopupView guidePop;

    /**
     * Returns early while a guide popup is held, so repeated button updates with firstSend set do
     * not stack popups. The popup is attached above the release button, lets touches pass through,
     * and is dismissed again after 5000 ms.
     */
    private void showGuidePop() {
        if (ObjectUtils.isNotEmpty(guidePop)) {
            return;
        }
        guidePop = new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .atView(binding.releaseCv)
                .hasShadowBg(false)
                .autoDismiss(true).isClickThrough(true)
                .popupPosition(PopupPosition.Top)
                .asCustom(new GuidePop(getContext()));
        guidePop.show();
        guidePop.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the popup may already have been dismissed and cleared
                if (guidePop != null) {
                    guidePop.dismiss();
                }
            }
        }, 5000);

    }

    /**
     * Dismisses and forgets the held popup; clearing the field lets a later showGuidePop build a
     * new one.
     */
    private void dismissGuidePop() {
        if (ObjectUtils.isNotEmpty(guidePop)) {
            guidePop.dismiss();
            guidePop = null;
        }
    }

    /**
     * Binds one SubscriptionMsgEntity per row: logo, names, relative time, optional text, and
     * either an image grid or a sized video cover. The more button and the video area are
     * registered with addOnClickListener so the fragment's OnItemChildClickListener receives their
     * taps.
     */
    class Adapter extends BaseQuickAdapter<SubscriptionMsgEntity, BaseViewHolder> {
        public Adapter(@Nullable List<SubscriptionMsgEntity> data) {
            super(R.layout.item_subscription_msg, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SubscriptionMsgEntity item) {
            helper.addOnClickListener(R.id.item_more_ll);
            helper.addOnClickListener(R.id.item_video_rl);
            ImageView imageView = helper.getView(R.id.item_logo_iv);
            GlideApp.with(helper.itemView.getContext())
                    .load(item.logoUrl)
                    .error(R.drawable.bg_subscription_msg_logo_default)
                    .centerCrop()
                    .into(imageView);

            helper.setText(R.id.item_name_tv, item.subscriptionName);
            helper.setText(R.id.item_author_name_tv, item.authorName);
            helper.setText(R.id.item_time_tv, getTimeSpan(item.createTime));
            // setGone treats its boolean as visible, so the text view is shown only when content
            // is not empty and is removed from layout otherwise.
            helper.setGone(R.id.item_content_tv, ObjectUtils.isNotEmpty(item.content));
            helper.setText(R.id.item_content_tv, item.content);
            // setVisible hides with INVISIBLE rather than GONE, so the more button keeps its space
            // on rows the user did not send.
            helper.setVisible(R.id.item_more_ll, item.sendPerson);

            RecyclerView rv = helper.getView(R.id.item_img_rv);
            View videoRl = helper.getView(R.id.item_video_rl);

            // Rows are recycled, so both branches set the visibility of both the image grid and
            // the video area; otherwise a previous row's media could stay visible.
            if (ObjectUtils.isEmpty(item.videoUrl)) {
                videoRl.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                // The nested ImageAdapter is created once per row view and afterwards only
                // refilled with setNewData.
                if (ObjectUtils.isEmpty(rv.getAdapter())) {
                    rv.setAdapter(new ImageAdapter(null));
                }
                // pictureUrlList is stored as a JSON array string; an empty parse result hides the
                // grid through the setGone below.
                List<String> urls = JSON.parseArray(item.pictureUrlList, String.class);
                helper.setGone(R.id.item_img_rv, ObjectUtils.isNotEmpty(urls));
                ((ImageAdapter) rv.getAdapter()).setNewData(urls);
            } else {
                rv.setVisibility(View.GONE);
                videoRl.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams rvLayoutParams = (ConstraintLayout.LayoutParams) videoRl.getLayoutParams();
                // A square or landscape video (width >= height) gets a 240x160 dp box and a
                // portrait one 160x240 dp; for example 1080x1920 is portrait and gets 160 wide by
                // 240 high.
                if (item.videoWidth >= item.videoHeight) {
                    rvLayoutParams.width = ConvertUtils.dp2px(240);
                    rvLayoutParams.height = ConvertUtils.dp2px(160);
                } else {
                    rvLayoutParams.width = ConvertUtils.dp2px(160);
                    rvLayoutParams.height = ConvertUtils.dp2px(240);
                }
                videoRl.setLayoutParams(rvLayoutParams);
                ImageView iv = helper.getView(R.id.item_video_iv);
                // Posted so the Glide load runs on a later pass of the main thread, after the new
                // layout params have been set.
                iv.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideApp.with(helper.itemView.getContext()).load(item.videoMark).centerCrop().into(iv);
                    }
                });
            }
        }

        /**
         * Formats the age of a message: below 60 minutes shows minutes with a floor of 1, below 24
         * hours shows hours, below 2 days a fixed day label, otherwise whole days. For example 30
         * seconds gives m = 0, shown as 1 minute; 90 minutes gives m = 90 and h = 1, shown as 1
         * hour; 30 hours gives d = 1 and the fixed label; 50 hours gives d = 2, shown as 2 days.
         */
        private String getTimeSpan(long timeMills) {
            long nowMills = TimeUtils.getNowMills();
            long m = TimeUtils.getTimeSpan(nowMills, timeMills, TimeConstants.MIN);
            if (m < 60) {
                return String.format("%d分钟前", m < 1 ? 1 : m);
            }
            long h = TimeUtils.getTimeSpan(nowMills, timeMills, TimeConstants.HOUR);
            if (h < 24) {
                return String.format("%d小时前", h);
            }
            long d = TimeUtils.getTimeSpan(nowMills, timeMills, TimeConstants.DAY);
            if (d < 2) {
                return String.format("昨天前", d);
            }
            return String.format("%d天前", d);
        }

        /**
         * Loads each picture URL into a centre-cropped cell; tapping a cell opens a full-screen
         * viewer that starts from that cell's view and URL.
         */
        class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            public ImageAdapter(List<String> data) {
                super(R.layout.item_subscription_msg_img, data);
                setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ImageView imageView = view.findViewById(R.id.item_iv);
                        new XPopup.Builder(getContext())
                                .isDestroyOnDismiss(true)
                                .asImageViewer(imageView, adapter.getItem(position), new CustomXPopupImageLoader())
                                .show();
                    }
                });
            }

            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                ImageView imageView = helper.getView(R.id.item_iv);
                GlideApp.with(helper.itemView.getContext())
                        .load(item)
                        .centerCrop()
                        .into(imageView);
            }
        }
    }

    /**
     * Guide bubble whose content comes from layout_guide_pop; showGuidePop attaches it above the
     * release button.
     */
    public class GuidePop extends AttachPopupView {
        public GuidePop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_guide_pop;
        }
    }

    /**
     * Delivered on the main thread so getData and its adapter updates run where views can be
     * touched. A company change and a reload request from another screen both trigger a full
     * reload; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent actionEvent) {
        String action = actionEvent.action;
        switch (action) {
            case "ACTION_COMPANY_UPDATED":
            case "ACTION_SUBSCRIPTION_MSG_GET_DATA":
                getData();
                break;
        }
    }
}
