package com.milevia.magickey;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.util.ByteUtils;
import com.ab.util.AbDateUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.milevia.magickey.adapter.HTDialogAdapter;
import com.milevia.magickey.adapter.TKDialogAdapter;
import com.milevia.magickey.adapter.base.OnDealOneDoor;
import com.milevia.magickey.adapter.base.ScanDev;
import com.milevia.magickey.comparator.ScanDevNameComparator;
import com.milevia.magickey.dialog.BlackDialog;
import com.milevia.magickey.dialog.CtrlFloorDialog;
import com.milevia.magickey.dialog.CustomTipDialog;
import com.milevia.magickey.dialog.DoorListDialog;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.Floor;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.http.result.ResultByDevice;
import com.milevia.magickey.model.PermissionData;
import com.milevia.magickey.tool.MacFormatTool;
import com.milevia.magickey.tool.util.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen of the keyless-entry flow. Every open attempt ends by posting message 42 to the main
 * handler, either when a dialog closes or after a 2000 ms delay, so the screen returns to its idle
 * state.
 */
public class KeyFreeMainActivity extends RefactorBaseActivity implements SensorEventListener,
        View.OnTouchListener, View.OnClickListener, MessageDataLoadCallBack {

    //语音播报
    private SoundManager doorbellManager;

    // 黑色提示气泡
    private BlackDialog blackDialog;

    /**
     * Entry point for opening a door. It filters the discovered BLE devices, then opens the only
     * candidate directly, offers a list to choose from, or offers to contact an administrator.
     * When no BLE key object exists, it rebinds the BLE service instead.
     */
    private void openDoor() {
        if (!checkInfoForOpenDoor()) {
            return;
        }
        if (Constant.rfBleKey != null) {
            ArrayList<BleDevContext> lstDev = Constant.rfBleKey.getDiscoveredDevices();
            // Both type filters act on lstDev before the empty check, so the check only sees the
            // devices that remain after filtering.
            devTypeFilter(lstDev, Constant.mpMacName, 0x65);
            devTypeFilter(lstDev, Constant.mpMacName, 0x66);
            if (ObjectUtils.isEmpty(lstDev)) {
                CustomTipDialog dialog = new CustomTipDialog(this);
                dialog.setTip("您附近暂无蓝牙开门设备");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The empty-result path goes back to idle only once the tip dialog is
                        // dismissed.
                        Constant.mainHandler.sendEmptyMessage(42);
                    }
                });
                dialog.show();
                return;
            } else {
                // filterList supplies the MACs sent when contacting an administrator, and decides
                // whether the list dialog offers that option.
                List<BleDevContext> filterList = devPermissionFilter(lstDev, Constant.mpMacName);
                if (ObjectUtils.isEmpty(lstDev)) {
                    new QMUIDialog.MessageDialogBuilder(this)
                            .setMessage("您当前暂无附近设备的开启权限，是否联系管理员开通")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // 获取管理员信息并跳转到联系管理员页面
                                    List<String> macs = new ArrayList<>();
                                    for (BleDevContext info : filterList) {
                                        // MACs go to the server as uppercase hex strings.
                                        macs.add(MacFormatTool.bytesToString(info.mac).toUpperCase());
                                    }
                                    // In debug builds the scanned MACs are replaced by a fixed
                                    // list, so the request does not depend on what is nearby.
                                    if(AppUtils.isAppDebug()){
                                        macs.clear();
                                        macs.add("62394D57506D445933");
                                        macs.add("623855344973304673");
                                        macs.add("6238524C3467545373");
                                    }
                                    KFHttp.byDevice(KeyFreeMainActivity.this, macs, new IKFHttpCompletedListener<ResultByDevice>() {
                                        @Override
                                        public void onSuccess(ResultByDevice result) {
                                            // Only result code 200 opens the contact screen. Any
                                            // other code does nothing visible.
                                            if (result.getResult() == 200) {
                                                Intent intent = new Intent(KeyFreeMainActivity.this, ContactAdminActivity.class);
                                                intent.putExtra("data", result.data);
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            ToastUtils.showLong("未能获取管理员信息");
                                        }
                                    });
                                    dialog.dismiss();
                                }
                            }).show();
                    // Here message 42 is sent right after the dialog is shown, not when it is
                    // closed.
                    Constant.mainHandler.sendEmptyMessage(42);
                } else {
                    // 开启智能检测时按信号强度排序
                    if (Constant.intell_check) {
                        // Collections.sort is stable, so this RSSI order survives the later name
                        // sort among entries whose names compare equal.
                        sortByRssi(lstDev, Constant.mpMacName);
                    }
                    ArrayList<ScanDev> lst_info = getScanList(lstDev);
                    // The door opens without a chooser only when exactly one device is listed and
                    // no device needs the contact-admin option.
                    if ((1 == lst_info.size()) && filterList.size() <= 0) {
                        String str_mac = MacFormatTool.bytesToString(lst_info.get(0).getMac()).toUpperCase();
                        Permission curPermission = (Permission) Constant.mpMacName.get(str_mac);
                        openDoor(curPermission);
                    } else {
                        /*-------------------- 展示界面 ---------------------*/
                        new DoorListDialog.Builder(this)
                                .setList(lst_info)
                                .setFilterList(filterList)
                                .setContactAdmin(filterList.size() > 0)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        Constant.mainHandler.sendEmptyMessage(42);
                                    }
                                })
                                .setOnDealOneDoor(new OnDealOneDoor() {
                                    @Override
                                    public void onOpen(Permission permission) {
                                        KeyFreeMainActivity.this.openDoor(permission);
                                    }
                                })
                                .setOnRefresh(new DoorListDialog.OnRefreshListener() {
                                    @Override
                                    public void onRefresh(View v, DoorListDialog.Builder builder, DialogInterface dialog) {
                                        // Refresh repeats the scan filtering on a fresh device
                                        // list. The filter list passed to the dialog keeps the
                                        // value from the first scan.
                                        ArrayList<BleDevContext> lstDev = Constant.rfBleKey.getDiscoveredDevices();
                                        devTypeFilter(lstDev, Constant.mpMacName, 0x65);
                                        devTypeFilter(lstDev, Constant.mpMacName, 0x66);
                                        devPermissionFilter(lstDev, Constant.mpMacName);
                                        if (Constant.intell_check) {
                                            sortByRssi(lstDev, Constant.mpMacName);
                                        }
                                        builder.notifyDataSetChanged(getScanList(lstDev));
                                        if (ObjectUtils.isEmpty(lstDev)) {
                                            ToastUtils.showLong("您当前暂无附近设备的开启权限");
                                        }
                                    }
                                }).show();
                    }
                }
            }
        } else {
            // Without a BLE key object, the service is unbound and then bound again. The restart
            // notice uses the dialog or the floating bubble, depending on
            // Constant.floating_window.
            if (!Constant.floating_window) {
                showTip("门禁服务重启", 1);
                blackDialog = new BlackDialog.Builder(this).setType(1002)
                        .setTitle("门禁服务重启..").show();
            } else {
                setMoveBtnErrorUI();
                showBubble("门禁服务重启..");
            }
            ((SysApplication) getApplication()).unBindBleService();
            ((SysApplication) getApplication()).bindBleService();
            Constant.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // blackDialog is only created in non-floating mode, so it is checked before
                    // being dismissed.
                    if (blackDialog != null && blackDialog.isShowing()) {
                        blackDialog.dismiss();
                    }
                    Constant.mainHandler.sendEmptyMessage(42);
                }
            }, 2000);
        }
    }

    // 将扫描到的设备转换为列表项，并按名称排序
    private ArrayList<ScanDev> getScanList(List<BleDevContext> lstDev) {
        ArrayList<ScanDev> lstScan = new ArrayList<>();
        for (BleDevContext info : lstDev) {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append(ByteUtils.byte2HexString(info.mac));
            String str_mac = sBuffer.toString();
            Permission curPermission = (Permission) Constant.mpMacName.get(str_mac.toUpperCase());
            if (curPermission == null) {
                curPermission = new Permission();
                curPermission.setName("Unknown device");
                curPermission.setColorId(8);
            }
            // Signal buckets by RSSI: -70 and above gives 2, -85 to -71 gives 1, and anything
            // weaker gives 0. For example, -80 gives 1 and -90 gives 0.
            int signal = 0;
            int rssi = info.rssi;
            if (rssi >= -70) {
                signal = 2;
            } else if (rssi >= -85) {
                signal = 1;
            }
            ScanDev scanDev = new ScanDev(curPermission.getName(), curPermission.getColorId(), curPermission.getType(), signal, info.mac);
            lstScan.add(scanDev);
        }
        //根据名称排序
        Collections.sort(lstScan, new ScanDevNameComparator());
        return lstScan;
    }

    /**
     * A device-initiated open, so the stored permission records for the MAC are consulted first.
     */
    private void openDoor(Permission curPermission) {
        openDoor(curPermission, true);
    }

    /**
     * When isFromDeviceAndNotAccount is true, the first stored record whose time window holds now
     * replaces curPermission. If no record qualifies, the permission passed in is used unchanged.
     */
    private void openDoor(Permission curPermission, boolean isFromDeviceAndNotAccount) {
        List<PermissionData> validityOpenPermissions = null;
        // A null or empty permission returns without any message 42 or UI, so the screen is not
        // reset here.
        if (ObjectUtils.isEmpty(curPermission)) return;
        if (isFromDeviceAndNotAccount) {
            Constant.permissionsDao.startReadableDatabase();
            validityOpenPermissions = Constant.permissionsDao.queryList(null,
                    "mac = \"" + curPermission.getMac() + "\"", null, null, null, null, null);
            Constant.permissionsDao.closeDatabase();
            for (PermissionData validityOpenPermission : validityOpenPermissions) {
                Date now = TimeUtils.getNowDate();

                Date startTime = TimeUtils.string2Date(ObjectUtils.isEmpty(validityOpenPermission.get_startDate()) ? ""
                        : validityOpenPermission.get_startDate());
                Date stopTime = TimeUtils.string2Date(ObjectUtils.isEmpty(validityOpenPermission.get_stopDate()) ? ""
                        : validityOpenPermission.get_stopDate());
                Date expiresTime = TimeUtils.string2Date(ObjectUtils.isEmpty(validityOpenPermission.get_expire()) ? ""
                        : validityOpenPermission.get_expire());
                // A record is skipped when now is at or after its expiry, at or before its start,
                // or at or after its stop. Boundary instants count as outside the window.
                if ((!ObjectUtils.isEmpty(expiresTime) && !now.before(expiresTime))
                        || (!ObjectUtils.isEmpty(startTime) && !now.after(startTime))
                        || (!ObjectUtils.isEmpty(stopTime) && !now.before(stopTime))) {
                    continue;
                }
                curPermission = PermissionData.getPermission(validityOpenPermission);
                break;
            }
        }
        // executeOpenDoor checks the time window again on whichever permission was chosen.
        executeOpenDoor(curPermission);
    }

    /**
     * Returns true only when the permission is inside its time window and an open or floor dialog
     * was started. The EventMessage is posted only on the false paths. Its arg1 is -2 for an
     * expired window, and -1 or -3 for unauthorized or open errors, but those two are set only in
     * floating mode.
     */
    private boolean executeOpenDoor(final Permission curPermission) {
        EventMessage message = new EventMessage("specialdevice");
        if (curPermission == null) {
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setType(1002)
                        .setTitle("设备未获授权").show();
            } else {
                setMoveBtnErrorUI();
                message.setArg1(-1); // 设备未授权
                showBubble("设备未获授权");
            }
            Constant.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blackDialog != null && blackDialog.isShowing()) {
                        blackDialog.dismiss();
                    }
                    Constant.mainHandler.sendEmptyMessage(42);
                }
            }, 2000);
        } else {
            // The static BlackDialog fields are set before any dialog is built, so later dialogs
            // read this permission's type and online flag.
            BlackDialog.deviceType = curPermission.getType();
            BlackDialog.isOnline = curPermission.getOnline();
            Date curTime = new Date(System.currentTimeMillis());
            Date expires = null;
            if (!TextUtils.isEmpty(curPermission.getExpires())) {
                expires = AbDateUtil.getDateByFormat(curPermission.getExpires(), "yyyy-MM-dd HH:mm:ss");
            }
            Date startDate = null;
            if (!TextUtils.isEmpty(curPermission.getStartDate())) {
                startDate = AbDateUtil.getDateByFormat(curPermission.getStartDate(), "yyyy-MM-dd HH:mm:ss");
            }
            Date stopDate = null;
            if (!TextUtils.isEmpty(curPermission.getStopDate())) {
                stopDate = AbDateUtil.getDateByFormat(curPermission.getStopDate(), "yyyy-MM-dd HH:mm:ss");
            }
            // A missing date does not restrict the window. When present, the checks are strict, so
            // now must be after the start and before both the expiry and the stop.
            if (((expires == null) || curTime.before(expires))
                    && ((startDate == null) || curTime.after(startDate))
                    && ((stopDate == null) || curTime.before(stopDate))) {
                if (0x33 == curPermission.getType()) {  //TK
                    CtrlFloorDialog.Builder builder = new CtrlFloorDialog.Builder(KeyFreeMainActivity.this);
                    builder.setList(Arrays.asList(curPermission.getFloors()))
                            .setName(curPermission.getName()).setColor(curPermission.getColorId()).setMac(curPermission.getMac())
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    Constant.mainHandler.sendEmptyMessage(42);
                                }
                            })
                            .setTkItemClickListener(new TKDialogAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, String mac, String name, int color, Floor floor) {

                                    // Online devices record the open state and send message 13
                                    // with mac, time and floor code, then show the
                                    // "authenticating" UI. Offline devices return to idle and
                                    // control the floor locally.
                                    if (1 == curPermission.getOnline()) {
                                        // The state fields are filled before message 13 is sent.
                                        Constant.Opendoorstate = 1; // 开门中；
                                        Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                        Constant.curOpenDoorColor = curPermission.getColorId();
                                        Constant.curOpenDoorFloor = floor.getFloorCode();
                                        Constant.curOpenDoorFloorName = floor.getFloorName();
                                        Message msgTime = Message.obtain();
                                        msgTime.what = 13;
                                        msgTime.getData().putString("mac", curPermission.getMac());
                                        msgTime.getData().putString("time", Constant.curOpenDoorTime);
                                        msgTime.getData().putInt("floor", floor.getFloorCode());
                                        Constant.mainHandler.sendMessage(msgTime);
                                        if (!Constant.floating_window) {
                                            blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).setTitle(curPermission.getName())
                                                    .setContent("认证中...").show();
                                        } else {
                                            setMoveBtnFloatLoadingUI();
                                        }
                                        if (Constant.AlertSound) {
                                            doorbellManager.play();
                                        }
                                    } else {
                                        Constant.mainHandler.sendEmptyMessage(42);
                                        ctrlTK(mac, name, color, floor);
                                    }
                                }
                            }).create().show();
                } else if (0x34 == curPermission.getType()) { //HT
                    CtrlFloorDialog.Builder builder = new CtrlFloorDialog.Builder(KeyFreeMainActivity.this);
                    builder.setName(curPermission.getName()).setColor(curPermission.getColorId()).setMac(curPermission.getMac())
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    Constant.mainHandler.sendEmptyMessage(42);
                                }
                            })
                            .setHtItemClickListener(new HTDialogAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, String mac, String name, int color, int action) {

                                    if (1 == curPermission.getOnline()) {
                                        Constant.Opendoorstate = 1;
                                        Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                        Constant.curOpenDoorColor = curPermission.getColorId();
                                        // For HT, the chosen action is stored and sent as the
                                        // floor value.
                                        Constant.curOpenDoorFloor = action;
                                        Message msgTime = Message.obtain();
                                        msgTime.what = 13;
                                        msgTime.getData().putString("mac", curPermission.getMac());
                                        msgTime.getData().putString("time", Constant.curOpenDoorTime);
                                        msgTime.getData().putInt("floor", action);
                                        Constant.mainHandler.sendMessage(msgTime);
                                        if (!Constant.floating_window) {
                                            blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).setTitle(curPermission.getName())
                                                    .setContent("认证中...").show();
                                        } else {
                                            setMoveBtnFloatLoadingUI();
                                        }
                                        if (Constant.AlertSound) {
                                            doorbellManager.play();
                                        }
                                    } else {
                                        Constant.mainHandler.sendEmptyMessage(42);
                                        ctrlHT(mac, name, color, action);
                                    }
                                }
                            }).create().show();
                } else {  //门禁
                    // Online values other than 0 and 1 fall through without any action, yet still
                    // return true.
                    if (0 == curPermission.getOnline()) {
                        // Defaults to 30 when the permission's active time is 0.
                        int validTime = 30;

                        if (curPermission.getActiveTime() != 0) {
                            validTime = curPermission.getActiveTime();
                        }
                        int result = Constant.rfBleKey.openDoor(MacFormatTool.stringToBytes(curPermission.getMac()),
                                Constant.userAccount.getUsername(), validTime);
                        LogUtils.dTag("openDoor", "Constant.rfBleKey.openDoor");
                        // Result 0 means opening has started. Result 3 shows the search-expired
                        // text, and any other nonzero result shows the parameter-error text.
                        if (result == 0) {// 正在开门
                            LogUtils.dTag("openDoor", "Constant.rfBleKey.openDoor result == 0");
                            Constant.Opendoorstate = 1;
                            Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                            Constant.curOpenDoorColor = curPermission.getColorId(); // 开的是那个颜色的；
                            // Doors carry no floor, so a floor left over from a TK/HT open is
                            // cleared.
                            Constant.curOpenDoorFloor = null; // 门不要设置楼层；
                            if (!Constant.floating_window) {
                                blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).setTitle(curPermission.getName())
                                        .setContent("认证中...").show();
                            } else {
                                setMoveBtnFloatLoadingUI();
                            }
                            if (Constant.AlertSound) {
                                doorbellManager.play();
                            }
                        } else { // 失败 ，或者异常
                            // A failed attempt resets the open state before the error UI, and
                            // returns to idle after 2000 ms.
                            Constant.Opendoorstate = 0;
                            if (!Constant.floating_window) {
                                blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).setType(1002)
                                        .setContent(result == 3 ? "搜索对象过期" : "设备参数错误").show();
                            } else {
                                setMoveBtnErrorUI();
                                message.setArg1(-3); // 开门异常
                                showBubble(result == 3 ? "搜索对象过期" : "设备参数错误");
                            }
                            Constant.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (blackDialog != null && blackDialog.isShowing()) {
                                        blackDialog.dismiss();
                                    }
                                    Constant.mainHandler.sendEmptyMessage(42);
                                }
                            }, 2000);
                        }
                    } else if (1 == curPermission.getOnline()) {
                        Constant.Opendoorstate = 1;
                        Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                        Constant.curOpenDoorColor = curPermission.getColorId();
                        Constant.curOpenDoorFloor = null; // 门不要设置楼层；
                        Message msgTime = Message.obtain();
                        msgTime.what = 13;
                        msgTime.getData().putString("mac", curPermission.getMac());
                        msgTime.getData().putString("time", Constant.curOpenDoorTime);
                        // Unlike the TK/HT paths, this message 13 carries no "floor" entry.
                        Constant.mainHandler.sendMessage(msgTime);
                        if (!Constant.floating_window) {
                            blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).setTitle(curPermission.getName())
                                    .setContent("认证中...").show();
                        } else {
                            setMoveBtnFloatLoadingUI();
                        }
                        if (Constant.AlertSound) {
                            doorbellManager.play();
                        }
                    }
                }
                return true;
            } else {
                // arg1 -2 is set in both display modes, unlike -1 and -3.
                message.setArg1(-2); // 授权时间过期了；
                if (!Constant.floating_window) {
                    blackDialog = new BlackDialog.Builder(this).setType(1002)
                            .setTitle("授权时间过期啦").show();
                } else {
                    setMoveBtnErrorUI();
                    showBubble("授权时间过期啦");
                }
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blackDialog != null && blackDialog.isShowing()) {
                            blackDialog.dismiss();
                        }
                        Constant.mainHandler.sendEmptyMessage(42);
                    }
                }, 2000);
            }
        }

        // Reached only on the unauthorized and expired paths, since every path through the
        // in-window branch has already returned true.
        EventBus.getDefault().post(message);
        return false;
    }


}
