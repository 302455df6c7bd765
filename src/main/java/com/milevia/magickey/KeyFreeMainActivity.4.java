package com.milevia.magickey;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import cn.com.milevia.rfBleService.OnCompletedListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.milevia.magickey.entity.CmpEntity;
import com.milevia.magickey.entity.CmpEntityDao;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.IKFHttpSLCompletedListener;
import com.milevia.magickey.http.IKFHttpTERCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.Company;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.presenter.MainPresenter;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.statistics.UmsAgent;
import com.milevia.magickey.tool.AccountTool;
import com.milevia.magickey.tool.GetNetDataTool;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.view.IconButton;
import com.milevia.magickey.view.LoadTost;
import com.milevia.magickey.view.layout.LikeSpinnerRelativeLayout;
import com.milevia.magickey.view.layout.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主Activity界面
 *
 */
public class KeyFreeMainActivity extends RefactorBaseActivity implements SensorEventListener, View.OnTouchListener, View.OnClickListener, MessageDataLoadCallBack {

    /**
     * Static, so the list is shared by every instance; all lookups below return the first match.
     */
    public static ArrayList<Company> lstVillage = new ArrayList<>();
    private ShadowLayout btn_move;
    private boolean _touch_over;
    private IconButton ibtn_opendoor;
    private LoadTost mLoadTost;
    private Integer mCurOpcId;
    private QMUIDialog selectCmpDialog;

    private OnCompletedListener onCompletedListener;
    private IKFHttpCompletedListener getBasicSettingCallBack;
    private IKFHttpCompletedListener getShowImagesCallBack;
    private IKFHttpSLCompletedListener getShopsCallBack;
    private IKFHttpCompletedListener getOpcIdByLocCallBack;
    private IKFHttpCompletedListener getAccountInfoCallBack;
    private IKFHttpCompletedListener updateAccountInfoCallBack;
    private IKFHttpSLCompletedListener getOfflinePermissionsCallBack;
    private IKFHttpTERCompletedListener uploadRecordCallBack;
    private IKFHttpCompletedListener versionUpdateStatisticsCallBack;
    private IKFHttpTERCompletedListener getUrlCallBack;
    private IKFHttpTERCompletedListener downloadFileCallBack;
    private IKFHttpCompletedListener getNewVersionCallBack;
    private IKFHttpCompletedListener uploadEventCallBack;
    private IKFHttpCompletedListener getListCompanyCallBack;
    private IKFHttpCompletedListener hasPermissionCallBack;
    private IKFHttpCompletedListener uploadAppAgent;

    private void initHandler() {
        // The no-argument Handler binds to the looper of the calling thread, so initHandler must
        // run on the UI thread; every case here touches views. It is stored in
        // Constant.mainHandler so other classes can post to it by message code.
        Constant.mainHandler = (new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //主动获取开启门命令
                    case 18:
                        // Detaches the device-list listener before opening so list updates stop
                        // feeding this open request.
                        if (Constant.rfBleKey != null){
                            Constant.rfBleKey.setOnBleDevListChangeListener(null);
                        }
                        setClickMoveBtnUI();
                        openDoorByMac(msg.getData().getString("mac"));
                        // Drops any queued duplicate 18 so one batch of requests opens the door
                        // only once.
                        Constant.mainHandler.removeMessages(18);
                        break;
                    //禁止点击开门按钮
                    case 41:
                        // Only one button is enabled or disabled, depending on floating_window,
                        // but the background of ibtn_opendoor is changed in both modes.
                        if (!Constant.floating_window) {
                            ibtn_opendoor.setEnabled(false);
                        } else {
                            btn_move.setEnabled(false);
                        }
                        ibtn_opendoor.setBackgroundResource(R.drawable.gray_radius_shape);
                        break;
                    //允许点击开门按钮
                    case 42:
                        if (!Constant.floating_window) {
                            ibtn_opendoor.setEnabled(true);
                        } else {
                            btn_move.setEnabled(true);
                            resetMoveBtnUI();
                        }
                        ibtn_opendoor.setBackgroundResource(R.drawable.keyfree_button_selector);
                        break;
                    case 16:
                        updateRollView();
                        break;
                    case 19: {
                        Intent intent = new Intent(KeyFreeMainActivity.this, KeyFreeScanActivity.class);
                        startActivityForResult(intent, 2002);
                    }
                    break;

                    case 15:
                        cancelDeviceToken();
                        break;
                    case 61:
                        startUploadRecordsThread();
                        break;
                    case 62:
                        clearUploadRecordsThread();
                        break;
                    case 59:
                        logout();
                        break;
                    case 57:
                        requestShutdown();
                        break;
                    case 58:
                        AccountTool.clearAccountContent(KeyFreeMainActivity.this);
                        break;
                    case 60:
                        // The listener is attached once. The flag is set only when rfBleKey
                        // exists, so a 60 sent before the key is ready is retried on the next 60.
                        if (!Constant.mHasSetCompletedListener) {
                            if (Constant.rfBleKey != null) {
                                Constant.rfBleKey.setOnCompletedListener(onCompletedListener);
                                Constant.mHasSetCompletedListener = true;
                            }
                        }
                        break;
                    case 701:
                        enableRegisterShake();
                        break;
                    case 702:
                        disableRegisterShake();
                        break;
                    case 14:
                        initPushSDK();
                        break;
                    case 703:
                        openDoorByRssiSort();
                        break;
                    case 1302: {
                        String mac = msg.getData().getString("mac");
                        openDoor((Permission) Constant.mpMacName.get(mac.toUpperCase()));
                    }
                    break;
                    case 57345: {
                        KFHttp.getBasicSetting(KeyFreeMainActivity.this, getBasicSettingCallBack);
                    }
                    break;
                    case 7: {
                        KFHttp.getShowImages(KeyFreeMainActivity.this, msg.getData().getInt("opcId"), getShowImagesCallBack);
                    }
                    break;
                    case 8: {
                        KFHttp.getShops(KeyFreeMainActivity.this, msg.getData().getInt("opcId"), msg.arg1, msg.arg2, getShopsCallBack);
                    }
                    break;
                    case 27: {
                        KFHttp.bluetoothFailStatistics(KeyFreeMainActivity.this, (List) msg.obj, null);
                    }
                    break;
                    case 6: {
                        KFHttp.getOpcIdByLoc(KeyFreeMainActivity.this, getOpcIdByLocCallBack);
                    }
                    break;
                    case 9: {
                        KFHttp.getAccountInfo(KeyFreeMainActivity.this, mCurOpcId, getAccountInfoCallBack);
                    }
                    break;
                    case 10: {
                        KFHttp.updateAccountInfo(KeyFreeMainActivity.this, msg.getData().getString("name"), msg.getData().getString("address"), updateAccountInfoCallBack);
                    }
                    break;
                    case 4: {
                        KFHttp.getOfflinePermissions(KeyFreeMainActivity.this, msg.arg1, msg.arg2, getOfflinePermissionsCallBack);
                    }
                    break;
                    case 26: {
                        KFHttp.uploadRecord(KeyFreeMainActivity.this, msg.arg1, msg.arg2, (List) msg.obj, uploadRecordCallBack);
                    }
                    break;
                    case 28: {
                        KFHttp.versionUpdateStatistics(KeyFreeMainActivity.this, versionUpdateStatisticsCallBack);
                    }
                    break;
                    case 2: {
                        KFHttp.getUrl(KeyFreeMainActivity.this, msg.getData().getInt("opcId"), msg.arg1, getUrlCallBack);
                    }
                    break;
                    case 23: {
                        KFHttp.downloadFile1(KeyFreeMainActivity.this, msg.arg1, msg.getData().getString("url"), downloadFileCallBack);
                    }
                    break;
                    case 999: {
                        KFHttp.getNewVersion(KeyFreeMainActivity.this, getNewVersionCallBack);
                    }
                    break;
                    case 12: {
                        KFHttp.uploadEvent(KeyFreeMainActivity.this, mCurOpcId, msg.arg1, uploadEventCallBack);
                    }
                    break;
                    case 13: {
                        KFHttp.hasPermission(KeyFreeMainActivity.this, msg.getData().getString("mac"), msg.getData().getString("time"),
                                msg.getData().getInt("floor", -1000), hasPermissionCallBack);
                    }
                    break;
                    case 44: {
                        KFHttp.uploadAppAgent(KeyFreeMainActivity.this, uploadAppAgent);
                    }
                    break;
                    case 56: {
                        final int opcId = msg.arg1;
                        // Looks up the management companies cached for the project id in arg1.
                        final List<CmpEntity> queryList = mMainPresenter.getCmpEntityDao().queryBuilder().where(CmpEntityDao.Properties.ProId.eq(msg.arg1)).build().list();
                        // With no cached companies there is nothing to choose, so the title is
                        // switched at once and queued repeats of 56 are dropped.
                        if (ObjectUtils.isEmpty(queryList)) {
                            changeOpcTitle(opcId);
                            Constant.mainHandler.removeMessages(56);
                            return;
                        }
                        boolean isChoose = false;
                        String[] names = new String[queryList.size()];
                        // -1 means no company has been saved yet, so no entity matches unless its
                        // cmpId is -1.
                        long cmpId = SPHelper.INSTANCE.getSP().getLong("cmpId", -1);
                        // names is filled only while no saved company matches. The loop breaks on
                        // a match and that path returns, so the dialog always gets a fully filled
                        // array.
                        for (int i = 0; i < queryList.size(); i++) {
                            final CmpEntity cmpEntity = queryList.get(i);
                            if (cmpEntity.cmpId.longValue() == cmpId) {
                                isChoose = true;
                                break;
                            }
                            names[i] = cmpEntity.cmpName;
                        }
                        if (isChoose) {
                            changeOpcTitle(opcId);
                            Constant.mainHandler.removeMessages(56);
                            return;
                        }
                        // Repeated 56 messages must not stack a second dialog over one still
                        // showing.
                        if (ObjectUtils.isNotEmpty(selectCmpDialog) && selectCmpDialog.isShowing()) {
                            return;
                        }
                        selectCmpDialog = new QMUIDialog.CheckableDialogBuilder(KeyFreeMainActivity.this)
                                .setTitle("请选择管理公司")
                                .addItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which indexes names, and names follows queryList order,
                                        // so queryList.get(which) is the company shown at that
                                        // row.
                                        final CmpEntity cmpEntity = queryList.get(which);
                                        SPHelper.INSTANCE.getSP().put("cmpId", cmpEntity.cmpId.longValue());
                                        SPHelper.INSTANCE.getSP().put("cmpName", cmpEntity.cmpName);
                                        changeOpcTitle(opcId);
                                        // Drops queued 56 messages so the dialog does not come
                                        // back after a choice is made.
                                        Constant.mainHandler.removeMessages(56);
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                    break;
                    case 101: {
                        refreshImagePlayViewTitle(msg.arg1);
                    }
                    break;
                    case 102: {
                        refreshShopGroupViewTitle(msg.arg1, msg.arg2);
                    }
                    break;
                    case 601: {
                        if (KeyFreeMainActivity.this.rl_bannerTint.getVisibility() == View.VISIBLE) {
                            KeyFreeMainActivity.this.rl_bannerTint.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case 602: {
                        KeyFreeMainActivity.this.rl_bannerTint.setVisibility(View.VISIBLE);
                    }
                    break;
                    case 3: {
                        LogUtils.dTag("debug", "MSG_GetOpCompany");
                        KeyFreeMainActivity.this.preferedOpcId = msg.arg1;
                        // An arg1 of 0 means no preferred project, so the current one is used
                        // instead.
                        if (KeyFreeMainActivity.this.preferedOpcId == 0) {
                            KeyFreeMainActivity.this.preferedOpcId = KeyFreeMainActivity.this.mCurOpcId;
                        }
                        KFHttp.getListCompany(KeyFreeMainActivity.this, KeyFreeMainActivity.this.getListCompanyCallBack);
                    }
                    break;
                    case 704: {
                        enableFloatingWindow();
                    }
                    break;
                    case 705: {
                        disableFloatingWindow();
                    }
                    break;
                    case 708: {
                        updateFloatingButton();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    public Runnable closeLoadToastRunable;

    private void changeOpc(int opcId) {
        // Selecting the current project again is a no-op, so no reload or toast happens.
        if (opcId == mCurOpcId) return;
        mCurOpcId = opcId;

        String opcName = getOpcName(mCurOpcId);
        // Title and saved prefs change only when lstVillage knows the id; the reload below runs
        // either way.
        if (opcName != null) {
            Constant.userAccount.setTitle(opcName);
            SharedPreferences sp = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("AppTitle", opcName);
            editor.putInt("ProId", mCurOpcId);
            editor.apply();
        }
        UmsAgent.onEvent("event_change_proid", mCurOpcId);
        mLoadTost.show();
        // The loading toast closes itself after 10 s through closeLoadToastRunable if nothing
        // closes it sooner.
        Constant.mainHandler.postDelayed(closeLoadToastRunable, 10000);
        // The project spinner stays disabled while the switch loads, so a second switch cannot
        // start.
        rl_spinner.setEnabled(false);
        // Online, images and shops are fetched again and 601 hides the banner tint. Offline, 101
        // and 102 refresh the titles from what is already held, with shop group 0.
        if (NetworkUtil.checkNetState(this)) {
            GetNetDataTool.updateNetImageAndShop(mCurOpcId);
            if (Constant.mainHandler != null) {
                Constant.mainHandler.sendEmptyMessage(601);
            }
        } else {
            if (Constant.mainHandler != null) {
                Message msg = Message.obtain();
                msg.what = 101;
                msg.arg1 = mCurOpcId;
                Constant.mainHandler.sendMessage(msg);
                msg = Message.obtain();
                msg.what = 102;
                msg.arg1 = mCurOpcId;
                msg.arg2 = 0;
                Constant.mainHandler.sendMessage(msg);
            }
        }
    }

    private int getOpcIndex(String opcName) {
        // An empty name returns -1 without scanning.
        if (!opcName.equals("")) {
            for (int i = 0; i < lstVillage.size(); i++) {
                if (opcName.equals(lstVillage.get(i).getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int getOpcIndex(int opcId) {
        // 0 is treated as "no project" and always gives -1.
        if (opcId != 0) {
            for (int i = 0; i < lstVillage.size(); i++) {
                if (opcId == lstVillage.get(i).getUid()) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int getOpcId(String opcName) {
        for (Company item : lstVillage) {
            if (item.getName() != null && item.getName().equals(opcName)) {
                return item.getUid();
            }
        }
        // 0 stands for "not found", matching the 0 that getOpcIndex(int) treats as no project.
        return 0;
    }

    private String getOpcName(int opcId) {
        for (Company item : lstVillage) {
            if (item.getUid() == opcId) {
                return item.getName();
            }
        }
        // null means the id is not in lstVillage; changeOpc skips the title update on null.
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iconbutton:
                if (ibtn_opendoor.isEnabled()) {
                    // Disabled before opening so a second tap cannot start another open; 42
                    // enables it again.
                    ibtn_opendoor.setEnabled(false);
                    openDoor();
                }
                break;
            case R.id.rl_safe: {
                Intent intent = new Intent();
                intent.setClass(this, SecurityCenterRemakeActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_move:
                // The floating button opens only when _touch_over is true as well as enabled.
                if (btn_move.isEnabled() && _touch_over) {
                    btn_move.setEnabled(false);
                    setClickMoveBtnUI();
                    openDoor();
                }
                break;
            default:
                break;
        }
    }

    private void showBubble(String info) {
        showBubble(info, 1);
    }

    private LikeSpinnerRelativeLayout rl_spinner;
    private RelativeLayout rl_bannerTint;
    private MainPresenter mMainPresenter;
    private int preferedOpcId;
}
