/*
 * Reads a device's network settings over BLE, shows them in editable fields, and writes the edited
 * values back as a 26-byte block. Both directions find the device by comparing each discovered
 * device's MAC, as hex, with the code of the device bean passed in, and retry that search once
 * after 3000 ms if it fails. Sending only starts a command; the answer arrives later as an
 * ActionEvent on the main thread, and onEvent handles action 6 for the read and action 7 for the
 * write. netInfoData is shared: the read reply fills it, and generateNetInfo takes DNS and server
 * number from it because the form has no fields for them.
 */
package com.milevia.magickey.remake.view;

import android.view.View;

import androidx.lifecycle.ViewModel;

import cn.com.milevia.rfBleService.BleDevContext;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivitySetIpBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.BleCmdData;
import com.milevia.magickey.remake.model.data.NetInfoData;
import com.milevia.magickey.remake.model.data.result.ResultDeviceList;
import com.milevia.magickey.remake.model.event.ActionEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetIpActivity extends BaseActivityRemake<ActivitySetIpBinding, ViewModel> {

    /**
     * Intent key under which callers pass the device bean.
     */
    public static final String EXTRA_NAME_DATA = "EXTRA_NAME_DATA";
    private ResultDeviceList.DataBean.DevicesBean devicesBean;
    /**
     * Holds the last values read from the device; the DNS and server number for a write come only
     * from here.
     */
    private NetInfoData netInfoData;

    @Override
    protected ActivitySetIpBinding bindView() {
        // Registration here lets onEvent receive command completion events for this screen.
        EventBus.getDefault().register(this);
        return ActivitySetIpBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("设置IP");
    }

    @Override
    protected void initData() {
        devicesBean = (ResultDeviceList.DataBean.DevicesBean) getIntent().getSerializableExtra(EXTRA_NAME_DATA);
        netInfoData = new NetInfoData();
        runOnBleReady(new Runnable() {
            @Override
            public void run() {
                // Without a BLE key instance no command can be sent, so the read stops here.
                if (ObjectUtils.isEmpty(Constant.rfBleKey)) {
                    showAutoDismissTip("蓝牙初始化失败", 3);
                    return;
                }
                BleDevContext targetDevice = searchTargetDevice();
                if (ObjectUtils.isEmpty(targetDevice)) {
                    showTip("搜索中");
                    // When the device is not yet among the discovered devices, the search is
                    // repeated once after 3000 ms before giving up.
                    binding.getRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissTip();
                            BleDevContext targetDevice = searchTargetDevice();
                            if (ObjectUtils.isEmpty(targetDevice)) {
                                showAutoDismissTip("未搜索到该设备");
                                return;
                            }
                            showLoading("网络参数获取中",false);
                            // A nonzero return means the request could not be sent; on zero the
                            // loading state stays up until onEvent case 6 dismisses it.
                            if (Constant.rfBleKey.getNetInfo(targetDevice.mac) != 0) {
                                dismissLoading();
                                showAutoDismissTip("通讯失败，请重试");
                            }
                        }
                    }, 3000);
                    return;
                }
                showLoading("网络参数获取中");
                if (Constant.rfBleKey.getNetInfo(targetDevice.mac) != 0) {
                    dismissLoading();
                    showAutoDismissTip("通讯失败，请重试");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_cv:
                // Final because the runnable below captures it.
                final byte[] cmdData;
                // Catches the parseInt calls in generateNetInfo that have no handler of their own,
                // such as port, subnet mask, gateway and the server fields.
                try {
                    cmdData = generateNetInfo();
                } catch (NumberFormatException e) {
                    ToastUtils.showLong("请按照原格式填写参数");
                    break;
                }
                // A null result means generateNetInfo has already shown why.
                if (ObjectUtils.isEmpty(cmdData)){
                    break;
                }
                runOnBleReady(new Runnable() {
                    @Override
                    public void run() {
                        if (ObjectUtils.isEmpty(Constant.rfBleKey)) {
                            showAutoDismissTip("蓝牙初始化失败", 3);
                            return;
                        }
                        BleDevContext targetDevice = searchTargetDevice();
                        if (ObjectUtils.isEmpty(targetDevice)) {
                            showTip("搜索中");
                            binding.getRoot().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissTip();
                                    BleDevContext targetDevice = searchTargetDevice();
                                    if (ObjectUtils.isEmpty(targetDevice)) {
                                        showAutoDismissTip("未搜索到该设备");
                                        return;
                                    }
                                    showLoading("网络参数设置中",false);
                                    // On success the reply is handled by onEvent case 7, which
                                    // dismisses loading.
                                    if (Constant.rfBleKey.setNetInfo(targetDevice.mac, cmdData) != 0) {
                                        dismissLoading();
                                        showAutoDismissTip("通讯失败，请重试");
                                    }
                                }
                            }, 3000);
                            return;
                        }
                        showLoading("网络参数设置中",false);
                        // Same write path as the delayed branch, used when the device is already
                        // discovered.
                        if (Constant.rfBleKey.setNetInfo(targetDevice.mac, cmdData) != 0) {
                            dismissLoading();
                            showAutoDismissTip("通讯失败，请重试");
                        }
                    }
                });
                break;
        }
    }

    /**
     * IP地址(4) + 端口(2) + 子网掩码(4) + 默认网关(4) + DNS(4) + 服务器编号(2) + 服务器地址(4) + 服务器端口(2)
     */

    private byte[] generateNetInfo() {
        String ip = binding.ipEt.getText().toString();
        String port = binding.portEt.getText().toString();
        String subNetMask = binding.subnetmaskEt.getText().toString();
        String defaultGateWay = binding.gatewayEt.getText().toString();
        String serverIp = binding.serverIpEt.getText().toString();
        String serverPort = binding.serverPortEt.getText().toString();

        // All six form fields are required; DNS and server number are not taken from the form.
        if (ObjectUtils.isEmpty(ip) || ObjectUtils.isEmpty(port) || ObjectUtils.isEmpty(subNetMask) || ObjectUtils.isEmpty(defaultGateWay) || ObjectUtils.isEmpty(serverIp) || ObjectUtils.isEmpty(serverPort)){
            ToastUtils.showLong("请补全参数信息");
            return null;
        }

        // The block is built by appending segments in the documented order, each of fixed length.
        byte[] netInfoBytes = new byte[0];

        String[] ips = ip.split("\\.");
        if (ips.length != 4){
            ToastUtils.showLong("IP参数不合法");
            return null;
        }
        byte[] ipBytes = new byte[4];
        for (int i = 0; i < ips.length; i++) {
            try {
                // The cast keeps only the low 8 bits, so 192 is stored as 0xC0 and out-of-range
                // values such as 256 wrap to 0 instead of being rejected.
                ipBytes[i] = (byte) Integer.parseInt(ips[i]);
            } catch (NumberFormatException e) {
                ToastUtils.showLong("IP参数不合法");
                return null;
            }
        }
        netInfoBytes = ArrayUtils.add(netInfoBytes,ipBytes);
        // The port goes out big-endian in two bytes, e.g. 8080 becomes 0x1F 0x90.
        netInfoBytes = ArrayUtils.add(netInfoBytes, int2Bytes(Integer.parseInt(port),2));
        String[] subNetMasks = subNetMask.split("\\.");
        if (subNetMasks.length != 4){
            ToastUtils.showLong("子网掩码参数不合法");
            return null;
        }
        byte[] subNetMaskBytes = new byte[4];
        for (int i = 0; i < subNetMasks.length; i++) {
            subNetMaskBytes[i] = (byte) Integer.parseInt(subNetMasks[i]);
        }
        netInfoBytes = ArrayUtils.add(netInfoBytes, subNetMaskBytes);
        String[] defaultGateWays = defaultGateWay.split("\\.");
        if (defaultGateWays.length != 4){
            ToastUtils.showLong("默认网关参数不合法");
            return null;
        }
        byte[] defaultGateWayBytes = new byte[4];
        for (int i = 0; i < defaultGateWays.length; i++) {
            defaultGateWayBytes[i] = (byte) Integer.parseInt(defaultGateWays[i]);
        }
        netInfoBytes = ArrayUtils.add(netInfoBytes, defaultGateWayBytes);
        String[] dnss = netInfoData.masterDNS.split("\\.");
        byte[] dnsBytes = new byte[4];
        // If the stored DNS does not split into four parts, four zero bytes are sent in its place.
        if (dnss.length == 4) {
            for (int i = 0; i < dnss.length; i++) {
                dnsBytes[i] = (byte) Integer.parseInt(dnss[i]);
            }
        }
        netInfoBytes = ArrayUtils.add(netInfoBytes, dnsBytes);
        // The server number is written back exactly as last read from the device.
        netInfoBytes = ArrayUtils.add(netInfoBytes, int2Bytes(Integer.parseInt(netInfoData.serverNumber),2));
        String[] serverIps = serverIp.split("\\.");
        if (serverIps.length != 4){
            ToastUtils.showLong("服务器IP参数不合法");
            return null;
        }
        byte[] serverIpBytes = new byte[4];
        for (int i = 0; i < serverIps.length; i++) {
            serverIpBytes[i] = (byte) Integer.parseInt(serverIps[i]);
        }
        netInfoBytes = ArrayUtils.add(netInfoBytes,serverIpBytes);
        netInfoBytes = ArrayUtils.add(netInfoBytes, int2Bytes(Integer.parseInt(serverPort),2));
        if (netInfoBytes.length != 26){
            ToastUtils.showLong("请按照原格式填写参数");
            return null;
        }
        return netInfoBytes;
    }
    /**
     * int到byte[] 
     * @param i int
     * @return byte[]
     */

    public static byte[] int2Bytes(int i,int len) {
        // Fills the array from the end, so the lowest byte lands last (big-endian); for 8080 with
        // len 2, j=0 sets result[1]=0x90 and j=1 sets result[0]=0x1F. Bits beyond len*8 are
        // dropped.
        byte[] result = new byte[len];
        for (int j = 0; j < len; j++) {
            result[len -j - 1] = (byte) (i >> (8 * j));
        }
        return result;
    }

    /**
     * Returns the first discovered device whose MAC, hex-encoded and lowercased, equals the
     * lowercased device code, or null when none match.
     */
    private BleDevContext searchTargetDevice() {
        ArrayList<BleDevContext> devContexts = Constant.rfBleKey.getDiscoveredDevices();
        for (BleDevContext devContext : devContexts) {
            if (ConvertUtils.bytes2HexString(devContext.mac).toLowerCase().equals(devicesBean.code.toLowerCase())) {
                return devContext;
            }
        }
        return null;
    }

    /**
     * Converts each char to one byte by keeping its low 8 bits, so 'A' gives 0x41 and characters
     * above 0xFF lose their high bits.
     */
    private byte[] string2ASCII(String wifiName) {
        char[] chars = wifiName.toCharArray();
        byte[] asc = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            asc[i] = Integer.valueOf(chars[i]).byteValue();
        }
        return asc;
    }

    /**
     * Copies the read values into the form; DNS and server number stay only in netInfoData.
     */
    private void updateNetInfo() {
        binding.ipEt.setText(netInfoData.deviceip);
        binding.portEt.setText(netInfoData.deviceport);
        binding.subnetmaskEt.setText(netInfoData.subnetmask);
        binding.gatewayEt.setText(netInfoData.defaultWay);
        binding.serverIpEt.setText(netInfoData.serviceIP);
        binding.serverPortEt.setText(netInfoData.serverPort);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent actionEvent) {
        // Events that arrive while the screen is closing are ignored, so no dialog or view is
        // touched after teardown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Only command completion events are handled here.
        if (actionEvent.action != "ACTION_RF_BLE_CMD_COMPLETED") {
            return;
        }
        BleCmdData cmdData = (BleCmdData) actionEvent.data;
        switch (cmdData.action) {
            // network info read from the device
            case 6:
                dismissLoading();
                if (cmdData.isTimeOut()) {
                    showAutoDismissTip("连接超时，请重试");
                    return;
                }
                // At least 28 bytes are needed because the highest field read below is data[27].
                if (cmdData.data == null || cmdData.data.length < 28) {
                    showAutoDismissTip("数据错误，请重试");
                    return;
                }
                // Shifting by five makes ss[i + 5] equal data[i] as an unsigned 0..255 value, so
                // ss[7] is data[2]: IP is data[2..5], port data[6..7], mask data[8..11], gateway
                // data[12..15], DNS data[16..19], server number data[20..21], server IP
                // data[22..25] and server port data[26..27].
                int[] ss = new int[cmdData.data.length + 5];
                for (int i = 0; i < cmdData.data.length; i++) {
                    ss[i + 5] = cmdData.data[i] & 0xff;
                }
                // Alias of the shared field, so the values set here are the ones generateNetInfo
                // later reads.
                NetInfoData infoData = netInfoData;
                infoData.deviceip = ss[7] + "." + ss[8] + "." + ss[9] + "." + ss[10];
                // Two-byte fields are read high byte first, e.g. 0x1F and 0x90 give 31*256+144 =
                // 8080.
                infoData.deviceport = "" + (ss[11] * 256 + ss[12]);
                infoData.subnetmask = ss[13] + "." + ss[14] + "." + ss[15] + "." + ss[16];
                infoData.defaultWay = ss[17] + "." + ss[18] + "." + ss[19] + "." + ss[20];
                infoData.masterDNS = ss[21] + "." + ss[22] + "." + ss[23] + "." + ss[24];
                infoData.serverNumber = "" + (ss[25] * 256 + ss[26]);
                infoData.serviceIP = ss[27] + "." + ss[28] + "." + ss[29] + "." + ss[30];
                infoData.serverPort = "" + (ss[31] * 256 + ss[32]);
                updateNetInfo();
                break;
            // network info written to the device
            case 7:
                dismissLoading();
                if (cmdData.isTimeOut()) {
                    showAutoDismissTip("连接超时，请重试", 3);
                    return;
                }
                // The first reply byte must be 0; otherwise the write is treated as a
                // communication failure.
                if (ObjectUtils.isEmpty(cmdData.data) || cmdData.data[0] != 0) {
                    showAutoDismissTip("通讯失败，请重试", 3);
                    return;
                }
                // The second byte must be 0x03 for the write to count as completed.
                if (cmdData.data.length < 2 || cmdData.data[1] != 0x03) {
                    showAutoDismissTip("数据错误，请重试", 3);
                    return;
                }
                showAutoDismissTip("IP设置完成",2);
                // The screen closes 3000 ms after the success tip.
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
                break;
            default:
                break;
        }
    }

}
