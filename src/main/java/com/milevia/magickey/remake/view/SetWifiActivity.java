/*
 * Sends a Wi-Fi name and password to a device over BLE and, on success, moves on to
 * DeviceInfoActivity for that device. The SSID field is prefilled with the phone's current Wi-Fi
 * network, and the target device is found by matching each discovered device's MAC, as hex,
 * against the code of the device bean passed in. Sending only starts the command; onEvent receives
 * the completion as an ActionEvent with action 4 and checks the reply bytes.
 */
package com.milevia.magickey.remake.view;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.lifecycle.ViewModel;

import cn.com.milevia.rfBleService.BleDevContext;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivitySetWifiBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.BleCmdData;
import com.milevia.magickey.remake.model.data.result.ResultDeviceList;
import com.milevia.magickey.remake.model.event.ActionEvent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetWifiActivity extends BaseActivityRemake<ActivitySetWifiBinding, ViewModel> {

    public static final String EXTRA_NAME_DATA = "EXTRA_NAME_DATA";
    private ResultDeviceList.DataBean.DevicesBean data;

    @Override
    protected ActivitySetWifiBinding bindView() {
        // Registration here lets onEvent receive command completion events.
        EventBus.getDefault().register(this);
        return ActivitySetWifiBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("设置WIFI");
        if (NetworkUtils.isWifiConnected()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Android wraps a UTF-8 SSID in double quotes, which are stripped before the field is
            // filled.
            String ssid = wifiInfo.getSSID().replaceAll("\"", "");
            binding.wifiSsidEt.setText(ssid);
        }
    }

    @Override
    protected void initData() {
        data = (ResultDeviceList.DataBean.DevicesBean) getIntent().getSerializableExtra(EXTRA_NAME_DATA);
        // The bean's name is shown here; its code is used later to find the device.
        binding.deviceNameEt.setText(data.name);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_cv:
                String wifiName = binding.wifiSsidEt.getText().toString();
                if (ObjectUtils.isEmpty(wifiName)) {
                    showAutoDismissTip("请设置WIIF名称");
                    return;
                }
                String wifiPassword = binding.wifiPwdEt.getText().toString();
                if (ObjectUtils.isEmpty(wifiPassword)) {
                    showAutoDismissTip("请设置WIIF密码");
                    return;
                }
                // This path always waits 3000 ms after BLE is ready before it looks at the
                // discovered devices, even if the device is already listed.
                runOnBleReady(new Runnable() {
                    @Override
                    public void run() {
                        showTip("搜索中");
                        binding.getRoot().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissTip();
                                // Checked after the delay, since the BLE key is needed both for
                                // the device list and for sending.
                                if (ObjectUtils.isEmpty(Constant.rfBleKey)) {
                                    showAutoDismissTip("蓝牙初始化出错，请重试", 3);
                                    return;
                                }
                                ArrayList<BleDevContext> devContexts = Constant.rfBleKey.getDiscoveredDevices();
                                BleDevContext targetDevice = null;
                                // The loop has no break, so if several devices match, the last one
                                // wins.
                                for (BleDevContext devContext : devContexts) {
                                    if (ConvertUtils.bytes2HexString(devContext.mac).toLowerCase().equals(data.code.toLowerCase())) {
                                        targetDevice = devContext;
                                    }
                                }
                                if (ObjectUtils.isEmpty(targetDevice)) {
                                    showAutoDismissTip("未搜索到该设备，请重试");
                                    return;
                                }
                                showLoading("WIFI设置中");
                                // The payload is both values quoted and comma-separated, e.g. SSID
                                // Home and password abc123 give "Home","abc123".
                                byte[] wifiStringAsc = toUtf8Bytes(String.format("\"%s\",\"%s\"", wifiName, wifiPassword));
                                // Nonzero means the command could not be sent; otherwise loading
                                // stays up until onEvent case 4 dismisses it.
                                if (Constant.rfBleKey.setWIFI(targetDevice.mac, wifiStringAsc) != 0) {
                                    dismissLoading();
                                    showAutoDismissTip("通讯失败，请重试");
                                }
                            }
                        }, 3000);
                    }
                });

                break;
        }
    }


    /**
     * A character outside ASCII takes more than one byte, e.g. a Chinese character takes three, so
     * the payload length can exceed the character count.
     */
    private byte[] toUtf8Bytes(String text) {
        // The text is encoded as UTF-8, so 'A' becomes 0x41 and non-Latin characters keep all
        // their bits as multi-byte sequences.
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent actionEvent) {
        // Events arriving while the screen closes are dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (actionEvent.action != "ACTION_RF_BLE_CMD_COMPLETED") {
            return;
        }
        BleCmdData cmdData = (BleCmdData) actionEvent.data;
        switch (cmdData.action) {
            // WIFI written to the device
            case 4:
                dismissLoading();
                if (cmdData.isTimeOut()) {
                    showAutoDismissTip("连接超时，请重试");
                    return;
                }
                // The first reply byte must be 0; otherwise the reply counts as a communication
                // failure.
                if (ObjectUtils.isEmpty(cmdData.data) || cmdData.data[0] != 0) {
                    showAutoDismissTip("通讯失败，请重试");
                    return;
                }
                // Unless the second byte is 0x11, the event is ignored after loading is dismissed,
                // and no tip is shown.
                if (cmdData.data.length < 2 || cmdData.data[1] != 0x11) {
                    return;
                }
                showAutoDismissTip("WIFI设置完成",2);
                // After 2000 ms the device info screen opens with the same bean under this class's
                // EXTRA_NAME_DATA key, and this screen closes.
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SetWifiActivity.this, DeviceInfoActivity.class);
                        intent.putExtra(EXTRA_NAME_DATA, data);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
                break;
            default:
                break;
        }
    }

}
