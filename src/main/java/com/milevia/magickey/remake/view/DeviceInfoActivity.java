/*
 * Shows one device passed in as a serialized extra, lets the user rename it on the server, and
 * checks over Bluetooth whether the device is online. The query button waits three seconds for a
 * scan and matches a discovered device by its MAC against the device code. It then calls
 * getNetState, and a command-completed reply arrives later as an EventBus ActionEvent handled in
 * onEvent. Renaming goes through an input dialog and deviceUpdate, and the name label changes only
 * after the server responds.
 */
package com.milevia.magickey.remake.view;

import android.view.View;

import androidx.lifecycle.ViewModel;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.OnCompletedListener;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityDeviceInfoBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.BleCmdData;
import com.milevia.magickey.remake.model.data.result.ResultDeviceList;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceInfoActivity extends BaseActivityRemake<ActivityDeviceInfoBinding, ViewModel> {
    public static final String EXTRA_NAME_DATA = "EXTRA_NAME_DATA";
    private ResultDeviceList.DataBean.DevicesBean devicesBean;
    private OnCompletedListener onCompletedListener;

    @Override
    protected ActivityDeviceInfoBinding bindView() {
        // Registered before the layout is built, so onEvent can receive command-completed events
        // for this screen.
        EventBus.getDefault().register(this);
        return ActivityDeviceInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("设备信息");
    }

    @Override
    protected void initData() {
        // The extra is required: every field below reads it, and the query and rename actions use
        // its code and id.
        devicesBean = (ResultDeviceList.DataBean.DevicesBean) getIntent().getSerializableExtra(EXTRA_NAME_DATA);
        binding.nameTv.setText(devicesBean.name);
        binding.typeNameTv.setText(devicesBean.typeName);
        binding.codeTv.setText(devicesBean.code);
        binding.descTv.setText(devicesBean.note);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.query_tv:
                // The search runs inside runOnBleReady. The 3000 ms delay gives the scan time to
                // collect devices before getDiscoveredDevices is read.
                runOnBleReady(new Runnable() {
                    @Override
                    public void run() {
                        showTip("搜索中");
                        binding.getRoot().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissTip();
                                // Constant.rfBleKey is checked only after the wait, since the scan
                                // results are read from it.
                                if (ObjectUtils.isEmpty(Constant.rfBleKey)) {
                                    showAutoDismissTip("蓝牙初始化出错，请重试", 3);
                                    return;
                                }
                                ArrayList<BleDevContext> devContexts = Constant.rfBleKey.getDiscoveredDevices();
                                BleDevContext target = null;
                                // Each MAC is compared as hex text with the device code, ignoring
                                // case. If several devices match, the last one wins.
                                for (BleDevContext devContext : devContexts) {
                                    if (ConvertUtils.bytes2HexString(devContext.mac).toLowerCase().equals(devicesBean.code.toLowerCase())) {
                                        target = devContext;
                                    }
                                }
                                if (ObjectUtils.isEmpty(target)) {
                                    showAutoDismissTip("未搜索到该设备，请重试");
                                    return;
                                }
                                showLoading("连接中");
                                // A nonzero return from getNetState is treated as an immediate
                                // failure. On zero the loading dialog stays up until onEvent
                                // handles action 5.
                                if (Constant.rfBleKey.getNetState(target.mac) != 0) {
                                    dismissLoading();
                                    showAutoDismissTip("通讯失败，请重试");
                                }
                            }
                        }, 3000);
                    }
                });
                break;
            case R.id.name_rl:
                InputConfirmPopupView inputDialog = createInputDialog("请输入设备名称");
                inputDialog.setListener(new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        showLoading();
                        getHttpService().deviceUpdate(text, devicesBean.id).enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
                            @Override
                            public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                                // The label is set from the entered text rather than reloaded from
                                // the server.
                                dismissLoading();
                                inputDialog.dismiss();
                                ToastUtils.showLong("设备名称已修改");
                                binding.nameTv.setText(text);
                            }

                            @Override
                            public void onServiceFailure(Call<ResultBase> call, HttpHelper.ServiceException serviceException) {
                                super.onServiceFailure(call, serviceException);
                                dismissLoading();
                                showServiceFailure(serviceException);
                            }
                        });
                    }
                }, null);
                inputDialog.show();
                break;
        }
    }

    /**
     * Runs on the main thread for every posted ActionEvent. Events that arrive while the activity
     * is finishing or destroyed are dropped, and only command-completed events are read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent actionEvent) {
        if (isFinishing() || isDestroyed()) return;
        if (actionEvent.action != "ACTION_RF_BLE_CMD_COMPLETED") return;
        // The payload is cast without a check, so every ACTION_RF_BLE_CMD_COMPLETED event must
        // carry a BleCmdData.
        BleCmdData cmdData = (BleCmdData) actionEvent.data;
        switch (cmdData.action) {
            // 查询联网状态
            case 5:
                // Loading is dismissed before any check, so it closes on timeout, failure and
                // success alike.
                dismissLoading();
                if (cmdData.isTimeOut()) {
                    showAutoDismissTip("连接超时，请重试");
                    return;
                }
                // A reply needs data[0] == 0 to count as a success. Replies shorter than three
                // bytes or whose data[1] is not 4 are ignored without a message. data[2] == 1 is
                // shown as connected.
                if (ObjectUtils.isEmpty(cmdData.data) || cmdData.data[0] != 0) {
                    showAutoDismissTip("通讯失败，请重试");
                    return;
                }
                if (cmdData.data.length < 3 || cmdData.data[1] != 4) return;
                binding.queryTv.setText(cmdData.data[2] == 1 ? "已连接" : "未连接");
                break;
        }
    }
}
