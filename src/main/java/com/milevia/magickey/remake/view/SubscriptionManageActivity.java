/*
 * Lists all subscriptions of the current company and lets the user shield or unshield each one.
 * initData loads the list into the adapter. Tapping a row's shield button sends the opposite of
 * that row's shield flag; on a 200 result the flag is flipped locally, the list is redrawn and an
 * ActionEvent is posted so the message feed reloads. A loading indicator covers each request and
 * is closed in both the response and failure callbacks.
 */
package com.milevia.magickey.remake.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivitySubscriptionManageBinding;
import com.milevia.magickey.databinding.LayoutEmptyBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultAllSubscription;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.tools.helpers.GlideApp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionManageActivity extends BaseActivityRemake<ActivitySubscriptionManageBinding, ViewModel> {
    private Adapter adapter;

    @Override
    protected ActivitySubscriptionManageBinding bindView() {
        return ActivitySubscriptionManageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("订阅号设置");
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(null);
        LayoutEmptyBinding emptyBinding = LayoutEmptyBinding.inflate(getLayoutInflater());
        emptyBinding.emptyTv.setText("当前暂无订阅号");
        adapter.setEmptyView(emptyBinding.getRoot());
        // item is the row object held by the adapter, so flipping item.shield after success is
        // what changes the label on the next bind; the request sends !item.shield, the target
        // state.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResultAllSubscription.SubcriptionListBean item = ((Adapter) adapter).getItem(position);
                showLoading();
                getHttpService().shieldSubscriptionNumber(Constant.userAccount.getCmpId(), item.id, !item.shield)
                        .enqueue(new Callback<ResultBase>() {
                            @Override
                            public void onResponse(Call<ResultBase> call, Response<ResultBase> response) {
                                dismissLoading();
                                // An unsuccessful HTTP response returns without a toast and
                                // without changing the flag.
                                if (!response.isSuccessful()) return;
                                // A non-200 result shows the server's result info and leaves the
                                // row unchanged.
                                if (response.body().getResult() != 200) {
                                    ToastUtils.showLong(response.body().getResultInfo());
                                } else {
                                    item.shield = !item.shield;
                                    // Rebinding the list refreshes this row's button label from
                                    // the flipped flag.
                                    adapter.notifyDataSetChanged();
                                    //屏蔽状态变化后,通知消息列表刷新数据源
                                    EventBus.getDefault().post(new ActionEvent("ACTION_SUBSCRIPTION_MSG_GET_DATA"));
                                    // The toast reports the new state, read after the flip.
                                    if (item.shield)
                                        ToastUtils.showLong("已屏蔽");
                                    else
                                        ToastUtils.showLong("已取消屏蔽");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultBase> call, Throwable t) {
                                dismissLoading();
                            }
                        });
            }
        });
        binding.rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only a 200 result fills the list; a non-200 result shows the server's message, and a
        // network failure shows a generic load-failure toast, leaving the empty view in place.
        showLoading();
        getHttpService().getAllSubscription(Constant.userAccount.getCmpId())
                .enqueue(new Callback<ResultAllSubscription>() {
                    @Override
                    public void onResponse(Call<ResultAllSubscription> call, Response<ResultAllSubscription> response) {
                        dismissLoading();
                        if (!response.isSuccessful()) return;
                        ResultAllSubscription body = response.body();
                        if (body.getResult() != 200) {
                            ToastUtils.showLong(body.getResultInfo());
                        } else {
                            adapter.setNewData(response.body().subscriptionList);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultAllSubscription> call, Throwable t) {
                        dismissLoading();
                        ToastUtils.showLong("订阅号加载失败,请检查网络后重试");
                    }
                });
    }

    class Adapter extends BaseQuickAdapter<ResultAllSubscription.SubcriptionListBean, BaseViewHolder> {
        public Adapter(@Nullable List<ResultAllSubscription.SubcriptionListBean> data) {
            super(R.layout.item_subscription_manage, data);
        }

        /**
         * The button text names the action a tap will take: the unshield text for a shielded
         * subscription, the shield text otherwise. count fills the number of published items in
         * the release-count line.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, ResultAllSubscription.SubcriptionListBean item) {
            helper.addOnClickListener(R.id.item_shield_cv);
            ImageView imageView = helper.getView(R.id.item_logo_iv);
            GlideApp.with(helper.itemView)
                    .load(item.logoUrl)
                    .centerCrop()
                    .into(imageView);
            helper.setText(R.id.item_name_tv, item.name);
            helper.setText(R.id.item_release_count_tv, String.format("共发布过%d条内容", item.count));
            helper.setText(R.id.item_shield_tv, item.shield ? "取消屏蔽" : "屏蔽");
        }
    }
}
