/*
 * Bottom popup that issues a card to a member. It lists BLE devices, and tapping one starts a card
 * read through Constant.rfBleKey. The read result arrives later as an ACTION_RF_BLE_CMD_COMPLETED
 * EventBus event. onEvent checks it for timeout and status, takes the card number and binds it to
 * the member with cardBind, then closes. setDevList and setMembersBean must be called before
 * onCreate runs, because onCreate gives devList to the adapter and the bind reads membersBean.
 * onCreate registers on EventBus and dismiss unregisters.
 */
package com.milevia.magickey.remake.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.milevia.rfBleService.BleDevContext;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.PopupIssueCardBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseBottomPopupView;
import com.milevia.magickey.remake.model.BleCmdData;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class IssueCardPopup extends BaseBottomPopupView implements View.OnClickListener {

    private PopupIssueCardBinding binding;
    /**
     * Read only in onCreate, so a later setDevList does not change the list already shown.
     */
    private List<BleDevContext> devList;
    private ResultDepartInfo.DataBean.MembersBean membersBean;

    public IssueCardPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        binding = PopupIssueCardBinding.bind(getPopupImplView());
        binding.dismissV.setOnClickListener(this);

        Adapter adapter = new Adapter(devList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BleDevContext bleDevContext = (BleDevContext) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_issue_card_cv:
                        showAutoDismissTip("连接中");
                        // A read that starts gets the prompt below after 2 seconds regardless of
                        // its progress. The result arrives later as an ACTION_RF_BLE_CMD_COMPLETED
                        // event.
                        if (Constant.rfBleKey.readCard(bleDevContext.mac) != 0) {
                            // A non-zero return from readCard means the read did not start, so no
                            // prompt is scheduled.
                            showAutoDismissTip("通讯失败，请重试");
                            break;
                        }
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTip("请将卡片放置在读卡器上");
                            }
                        }, 2000);
                        break;

                    default:
                        break;
                }
            }
        });
        binding.rv.setAdapter(adapter);
    }

    public List<BleDevContext> getDevList() {
        return devList;
    }

    public void setDevList(List<BleDevContext> devList) {
        this.devList = devList;
    }

    public void setMembersBean(ResultDepartInfo.DataBean.MembersBean membersBean) {
        this.membersBean = membersBean;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dismiss_v:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent event) {
        // Results that arrive while the popup is hidden are dropped.
        if (!isShow()) return;
        if (!"ACTION_RF_BLE_CMD_COMPLETED".equals(event.action)) return;
        BleCmdData bleCmdData = (BleCmdData) event.data;
        switch (bleCmdData.action) {
            case 3:
                dismissTip();
                // A timed-out command is reported before its payload is read.
                if (bleCmdData.isTimeOut()) {
                    showAutoDismissTip("连接超时，请重试");
                    return;
                }

                // The first payload byte must be 0; an empty payload or any other value is
                // reported as a communication failure.
                if (ObjectUtils.isEmpty(bleCmdData.data) || bleCmdData.data[0] != 0) {
                    showAutoDismissTip("通讯失败，请重试");
                    return;
                }

                // data[1] selects how the reply is handled, and only 25 leads to a card bind.
                if (bleCmdData.data.length < 2) return;
                switch (bleCmdData.data[1]) {
                    case 25:
                        showLoading();

                        // The card number is the hex of the bytes from index 2 up to, but not
                        // including, the last byte. For example, a 12-byte reply gives 9 bytes, or
                        // 18 hex characters, which the check below cuts to 16.
                        String cardNumber = ConvertUtils.bytes2HexString(ArrayUtils.subArray(bleCmdData.data, 2, bleCmdData.data.length - 1));
                        // 若卡号长度>16则截取前16位,若<=16则不处理
                        if (ObjectUtils.isNotEmpty(cardNumber) && cardNumber.length() > 16) {
                            cardNumber = cardNumber.substring(0, 16);
                        }
                        // On success the popup shows a 2-second tip and closes after 2000 ms. On
                        // failure it shows the server's message and stays open.
                        getHttpService().cardBind(membersBean.member_id, cardNumber).enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
                            @Override
                            public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                                dismissLoading();
                                showAutoDismissTip("发卡完成", 2);
                                binding.getRoot().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();
                                    }
                                }, 2000);
                            }

                            @Override
                            public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException exception) {
                                super.onServiceFailure(call, exception);
                                dismissLoading();
                                showAutoDismissTip(exception.info);
                            }
                        });
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_issue_card;
    }

    /**
     * Registers a child click on each row's card view, so taps reach onItemChildClick in onCreate.
     */
    class Adapter extends BaseQuickAdapter<BleDevContext, BaseViewHolder> {

        public Adapter(@Nullable List<BleDevContext> data) {
            super(R.layout.item_issue_card, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BleDevContext item) {
            helper.addOnClickListener(R.id.item_issue_card_cv);
            helper.setText(R.id.item_name_tv, item.name);
        }
    }
}
