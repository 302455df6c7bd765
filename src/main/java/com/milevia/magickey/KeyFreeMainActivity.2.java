package com.milevia.magickey;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import cn.com.milevia.rfBleService.HTAction;
import cn.com.milevia.rfBleService.OnCompletedListener;
import com.ab.util.AbDateUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.milevia.magickey.dialog.BlackDialog;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.dialog.UpgradeDialog;
import com.milevia.magickey.entity.CmpEntity;
import com.milevia.magickey.entity.CmpEntityDao;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.entity.LocalRecordDataDao;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.IKFHttpSLCompletedListener;
import com.milevia.magickey.http.IKFHttpTERCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.BluetoothFailRecord;
import com.milevia.magickey.http.base.Company;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.http.base.Record;
import com.milevia.magickey.http.base.Shop;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultGetAccountInfo;
import com.milevia.magickey.http.result.ResultGetBasicSetting;
import com.milevia.magickey.http.result.ResultGetListCompany;
import com.milevia.magickey.http.result.ResultGetNewVersion;
import com.milevia.magickey.http.result.ResultGetOffLinePermissions;
import com.milevia.magickey.http.result.ResultGetOpCompany;
import com.milevia.magickey.http.result.ResultGetOpcIdByLoc;
import com.milevia.magickey.http.result.ResultGetShops;
import com.milevia.magickey.http.result.ResultGetShowImages;
import com.milevia.magickey.http.result.ResultGetUrl;
import com.milevia.magickey.http.result.ResultHasPermission;
import com.milevia.magickey.model.OpCompany;
import com.milevia.magickey.model.ShopInfo;
import com.milevia.magickey.presenter.MainPresenter;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.statistics.UmsAgent;
import com.milevia.magickey.tool.GetNetDataTool;
import com.milevia.magickey.tool.MacFormatTool;
import com.milevia.magickey.tool.RecordTool;
import com.milevia.magickey.tool.helper.DownloadHelper;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.CheckUtils;
import com.milevia.magickey.view.LoadTost;
import com.milevia.magickey.view.layout.LikeSpinnerRelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen activity. Most of this part is HTTP result callbacks. They write into the
 * keyfree_prefs.xml preferences and the DAOs held on Constant, then hand further work to
 * Constant.mainHandler as numbered messages. When a handler is null, its message is skipped.
 */
public class KeyFreeMainActivity extends RefactorBaseActivity implements SensorEventListener, View.OnTouchListener, View.OnClickListener, MessageDataLoadCallBack {

    /**
     * Vibrator pattern for a successful open: wait 100 ms, then vibrate 400 ms. It is played with
     * repeat index -1, so it runs once.
     */
    private static final long[] VIRHZ = {100, 400};
    /**
     * Static and shared, so it outlives this activity. The spinner position is used directly as an
     * index into it, so its order must match the list shown. It is rebuilt under its own lock in
     * getOpCompanyCallBack.
     */
    public static ArrayList<Company> lstVillage = new ArrayList<>();
    private BlackDialog blackDialog;
    private CustAlertDialog custAlertDialog;
    /**
     * 菜单上的新版本提示红点
     */
    private ImageView iv_menu_reddot;
    private MainPresenter mMainPresenter;
    /**
     * 物业选择控件
     */
    private LikeSpinnerRelativeLayout rl_spinner;
    /**
     * 选择管理公司
     */
    private QMUIDialog selectCmpDialog;
    private Vibrator vibrator;
    private int pauseCount = 0;
    private boolean activityRunState = false;
    private LinearLayout mLinearLayout = null;
    private ShopViewGroup mShopViewGroup = null;
    private AbPullToRefreshView mAbPullToRefreshView = null;
    private List<ShopInfo> mlstHorShop = null;
    /**
     * 切换物业时的加载提示
     */
    private LoadTost mLoadTost = null;
    private boolean canCheckUploadRecords = false;
    private Integer mCurOpcId = 0;
    /**
     * 根据位置获取的物业ID
     */
    private Integer mCurLocOpcId = 0;
    private int mNewMessageCount = 0;
    private Boolean mHasNotGetAllNewMessages = false;
    private ValueAnimator mOozeStartAnim = null;
    private ValueAnimator mOozeEndAnim = null;
    private ValueAnimator mBounceAnim = null;
    private boolean keepBtnMoveRight = true;
    /**
     * 优先切换的物业ID
     */
    private int preferedOpcId = 0;

    /**
     * 开门结果回调
     */
    private OnCompletedListener onCompletedListener = new OnCompletedListener() {
        @Override
        public void onCompleted(final byte[] mac, final int result) {
            LogUtils.dTag("openDoor", "OnCompleted");
            // Only a successful open vibrates, and only when sound alerts are enabled.
            if (result == 0 && vibrator != null && Constant.AlertSound) {
                vibrator.vibrate(VIRHZ, -1);
            }
            String strMac = MacFormatTool.bytesToString(mac);
            // Keys in mpMacName are upper case, so the formatted MAC is upper-cased before lookup.
            final Permission permission = (Permission) Constant.mpMacName.get(strMac.toUpperCase());
            // UI changes go through runOnUiThread so they run on the main thread, whichever thread
            // delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without the floating window the result goes into a modal dialog, replacing
                    // any dialog still shown. With it, the result goes into a bubble on the move
                    // button instead.
                    if (!Constant.floating_window) {
                        if (blackDialog != null && blackDialog.isShowing()) {
                            blackDialog.dismiss();
                        }
                        blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this).showResultDialog(result);
                    } else {
                        if (result == 0) {
                            if (permission != null && permission.getName() != null) {
                                showBubble("已成功开启\n" + permission.getName(), 2);
                            } else {
                                showBubble("开门成功");
                            }
                            setMoveBtnSuccessUI();
                            if (permission.getType() == 101) {
                                // Type 101 devices also get an event: arg1 is 1 on success here
                                // and -4 on failure below.
                                EventMessage eventMessage = new EventMessage("specialdevice");
                                eventMessage.setArg1(1);
                                EventBus.getDefault().post(eventMessage);
                            }
                        } else {
                            if (AppUtils.isAppDebug()) {
                                ToastUtils.showLong("result：" + result + "rssi:" + getCurRssiByMac(mac));
                            }
                            setMoveBtnErrorUI();
                            // The failure text is built from parts: an online-device prefix when
                            // the permission is online, then a message chosen by result code (1,
                            // 2, or anything else).
                            StringBuffer buffer = new StringBuffer();
                            if (permission != null && permission.getOnline() == 1) {
                                buffer.append(getResources().getString(R.string.online_device));
                            }
                            if (result == 1) {
                                buffer.append(getResources().getString(R.string.open_needRepeat_msg1));
                            } else if (result == 2) {
                                buffer.append(getResources().getString(R.string.open_needRepeat_msg2));
                            } else {
                                buffer.append(getResources().getString(R.string.open_needRepeat_msg3));
                            }
                            showBubble(buffer.toString());
                            if (permission.getType() == 101) {
                                EventMessage eventMessage = new EventMessage("specialdevice");
                                eventMessage.setArg1(-4);
                                EventBus.getDefault().post(eventMessage);
                            }
                        }
                        CheckUtils.isSysSupport(KeyFreeMainActivity.this, result, getCurRssiByMac(mac));
                    }
                }
            });

            // On success the dialog closes and the open state resets together after 2 s. On
            // failure the dialog closes after 2 s but the state resets only after 3 s.
            if (result == 0) {
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blackDialog != null && blackDialog.isShowing()) {
                            blackDialog.dismiss();
                        }
                        Constant.Opendoorstate = 0;
                        Constant.mainHandler.sendEmptyMessage(42);
                    }
                }, 2000L);
            } else {
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blackDialog != null && blackDialog.isShowing()) {
                            blackDialog.dismiss();
                        }
                    }
                }, 2000L);
                Constant.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constant.Opendoorstate = 0;
                        Constant.mainHandler.sendEmptyMessage(42);
                    }
                }, 3000L);
            }

            //开启时间偏移时，上午记录提前15分钟，下午记录推后15分钟
            long timeOffset = 0L;
            // 900000 ms is 15 minutes. The offset is applied only to the formatted date below, not
            // to openTime. Example: a door opened at 09:00 is stored as 08:45, and one opened at
            // 14:00 as 14:15.
            if (SPHelper.INSTANCE.getSP().getBoolean("timeOffset", false)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int amPm = calendar.get(Calendar.AM_PM);
                if (amPm == Calendar.AM) {
                    timeOffset = -900000L;
                } else if (amPm == Calendar.PM) {
                    timeOffset = 900000L;
                }
            }

            LocalRecordData record = new LocalRecordData();
            // Pre-increment, so every record takes the next id after recordStartIndex. The same id
            // is sent as arg2 in the upload message.
            record.set_realid(++Constant.recordStartIndex);
            record.set_username(Constant.userAccount.getUsername());
            record.set_result(result);
            record.set_appVersion(Constant.userAccount.getAppVersion());
            record.set_systemVersion(Constant.userAccount.getRomVersion());
            // Stores whether uploading was allowed when the record was made: 1 when CanUpload, 0
            // otherwise.
            record.set_switch(Constant.CanUpload ? 1 : 0);
            record.set_color(Constant.curOpenDoorColor);
            // -1 marks a record with no floor selected.
            record.set_floor(Constant.curOpenDoorFloor != null ? Constant.curOpenDoorFloor.intValue() : -1);
            record.set_mac(strMac);
            record.set_openTime(UmsAgent.getStartTime());
            Log.d("debug", "localRecordData permission.getType():" + permission.getType());
            // Type 51 names get the chosen floor name as a suffix. Type 52 names get "-上" for
            // floor 0 and "-下" for any other floor, the same mapping used for HTAction.UP/DOWN
            // when opening.
            if (permission.getType() == 51 && Constant.curOpenDoorFloorName != null) {
                record.set_name(permission.getName() + "-" + Constant.curOpenDoorFloorName);
            } else if (permission.getType() == 52 && Constant.curOpenDoorFloor != null) {
                String direction = Constant.curOpenDoorFloor.intValue() == 0 ? "-上" : "-下";
                record.set_name(permission.getName() + direction);
            } else {
                record.set_name(permission.getName());
            }
            record.set_date(TimeUtils.millis2String(TimeUtils.string2Millis(Constant.curOpenDoorTime) + timeOffset));
            record.setIdType(4);
            RecordTool.insertLocalRecord(record);

            // Message 26 with arg1 1 carries this single new record; arg2 is its realid. The
            // upload callback later receives type 1 and this realid.
            Message msg = Message.obtain();
            msg.what = 26;
            msg.arg1 = 1;
            msg.arg2 = record.get_realid();
            List<Record> lstRecord = new ArrayList<>();
            lstRecord.add(new Record(record, 1));
            msg.obj = lstRecord;
            if (Constant.mainHandler != null) {
                Constant.mainHandler.sendMessage(msg);
            }

            // Failed opens are also queued separately as message 27.
            if (record.get_result() != 0) {
                Message failMsg = Message.obtain();
                failMsg.what = 27;
                List<BluetoothFailRecord> lstFailRecord = new ArrayList<>();
                lstFailRecord.add(new BluetoothFailRecord(record));
                failMsg.obj = lstFailRecord;
                if (Constant.mainHandler != null) {
                    Constant.mainHandler.sendMessage(failMsg);
                }
            }
            Constant.userAccount.setMac(MacFormatTool.bytesToString(mac));
        }

        @Override
        public void onDataCompleted(byte[] mac, byte cmd, byte[] data) {
        }
    };

    private boolean mIsRegisterShake = false;

    private Runnable freeBleKeyRunable = new Runnable() {
        @Override
        public void run() {
            Constant.rfBleKey.free();
        }
    };

    /**
     * 物业切换回调
     */
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The load toast is created once, on the first selection, and reused afterwards.
            // closeLoadToastRunable relies on it existing.
            if (mLoadTost == null) {
                mLoadTost = new LoadTost(KeyFreeMainActivity.this);
                mLoadTost.setText("切换中...");
            }
            int uid = lstVillage.get(position).getUid();
            // Looks up the management companies stored for the chosen property. With none, the
            // property is switched at once. Otherwise the user must pick a company before the
            // switch happens.
            List<CmpEntity> list = mMainPresenter.getCmpEntityDao().queryBuilder().where(CmpEntityDao.Properties.ProId.eq(uid)).build().list();
            if (ObjectUtils.isEmpty(list)) {
                changeOpc(uid);
            } else {
                String[] arr = new String[list.size()];
                long cmpId = SPHelper.INSTANCE.getSP().getLong("cmpId", -1);
                // Stays -1 when the stored cmpId matches no entry, so no item starts checked. If
                // several entries match, the last one wins.
                int defaultSelectId = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).cmpId.longValue() == cmpId) {
                        defaultSelectId = i;
                    }
                    arr[i] = list.get(i).cmpName;
                }
                // Only one picker can be open at a time; a second selection while it is showing is
                // ignored.
                if (ObjectUtils.isNotEmpty(selectCmpDialog) && selectCmpDialog.isShowing()) {
                    return;
                }
                selectCmpDialog = new QMUIDialog.CheckableDialogBuilder(KeyFreeMainActivity.this)
                        .setTitle("请选择管理公司")
                        .setCheckedIndex(defaultSelectId)
                        .addItems(arr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen company is saved before changeOpc runs. The dialog
                                // cannot be cancelled, so every switch through this path records a
                                // company.
                                CmpEntity cmpEntity = list.get(which);
                                SPHelper.INSTANCE.getSP().put("cmpId", cmpEntity.cmpId.longValue());
                                SPHelper.INSTANCE.getSP().put("cmpName", cmpEntity.cmpName);
                                changeOpc(uid);
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * http请求回调函数:获取物业首页背景等
     */
    private IKFHttpCompletedListener getBasicSettingCallBack = new IKFHttpCompletedListener<ResultGetBasicSetting>() {
        @Override
        public void onSuccess(ResultGetBasicSetting result) {
        }

        @Override
        public void onFailure() {
        }
    };

    /**
     * http请求回调函数:获取物业首页轮播广告图片
     */
    private IKFHttpCompletedListener getShowImagesCallBack = new IKFHttpCompletedListener<ResultGetShowImages>() {
        @Override
        public void onSuccess(final ResultGetShowImages result) {
            // The latest result is kept even when it turns out stale below.
            Constant.resultGetShowImages = result;
            // 408 sends the offline broadcast, but processing continues; only 200 and 304 change
            // anything further.
            if (result.getResult() == 408) {
                sendOfflineBroadcast();
            }

            // Results for a property other than the current one are dropped, so a reply that
            // arrives after a switch cannot overwrite the new screen.
            if (result.getOpcId() != mCurOpcId) return;    //防止旧消息，在切换公司后进行显示更新

            if (result.getResult() == 200) {

                updateCarouselPic(result.getOpcId());
                if (Constant.mainHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 101;
                    msg.arg1 = result.getOpcId();
                    Constant.mainHandler.sendMessage(msg);
                }

                Constant.userAccount.setImageVersion(result.getVersion());

                // Each DAO is opened for a single read or write and closed right after. A write
                // reopens it in writable mode.
                Constant.opCompanyDao.startReadableDatabase();
                List<OpCompany> lst = Constant.opCompanyDao.queryList(null, " uid = " + result.getOpcId(), null, null, null, null, null);
                Constant.opCompanyDao.closeDatabase();

                if (lst.size() != 0) {
                    OpCompany opCompany = lst.get(0);
                    opCompany.set_imageVersion(result.getVersion());
                    Constant.opCompanyDao.startWritableDatabase(false);
                    Constant.opCompanyDao.update(opCompany);
                    Constant.opCompanyDao.closeDatabase();
                }
            } else if (result.getResult() == 304) {
                if (Constant.mainHandler == null) return;
                Message msg = Message.obtain();
                msg.what = 101;
                msg.arg1 = result.getOpcId();
                Constant.mainHandler.sendMessage(msg);

            } else {
                Log.e("getShowImagesCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("getShowImagesCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:获取商铺信息
     */
    private IKFHttpSLCompletedListener getShopsCallBack = new IKFHttpSLCompletedListener<ResultGetShops>() {
        @Override
        public void onSuccess(ResultGetShops result, final int sIndex, final int requestCount) {
            Constant.resultGetShops = result;
            synchronized (mCurOpcId) {

                if (result.getOpcId() != mCurOpcId) return; //防止旧消息，在切换公司后进行显示更新

                if (result.getResult() == 200) {
                    updateShopInfo(result.getOpcId(), sIndex);
                    if (Constant.mainHandler == null) return;
                    Message msg = Message.obtain();
                    msg.what = 102;
                    msg.arg1 = result.getOpcId();
                    msg.arg2 = sIndex;
                    Constant.mainHandler.sendMessage(msg);

                    int startCount = 0;
                    // Counts the shops in this page with layout 2. A count equal to the page size
                    // is taken to mean more pages may follow.
                    for (Shop item : Constant.resultGetShops.getShops()) {
                        if (item.getLayout() == 2) startCount++;
                    }

                    //本页已满，继续加载下一页
                    if (startCount == requestCount) {
                        Message nextMsg = Message.obtain();
                        nextMsg.what = 8;
                        nextMsg.getData().putInt("opcId", result.getOpcId());
                        nextMsg.arg1 = sIndex + requestCount;
                        nextMsg.arg2 = requestCount;
                        Constant.mainHandler.sendMessage(nextMsg);
                    } else {
                        //拉到了最后一条数据，删除其后的数据
                        int toRealId = sIndex + result.getShops().length;
                        Constant.shopInfoDao.startWritableDatabase(false);
                        Constant.shopInfoDao.delete(" realid >= " + toRealId + " and opcid=" + result.getOpcId(), null);
                        Constant.shopInfoDao.closeDatabase();

                        Constant.userAccount.setShopVersion(result.getVersion());
                        Constant.opCompanyDao.startReadableDatabase();
                        List<OpCompany> lst = Constant.opCompanyDao.queryList(null, " uid = " + result.getOpcId(), null, null, null, null, null);
                        Constant.opCompanyDao.closeDatabase();

                        if (lst.size() != 0) {
                            OpCompany opCompany = lst.get(0);
                            opCompany.set_shopVersion(result.getVersion());
                            Constant.opCompanyDao.startWritableDatabase(false);
                            Constant.opCompanyDao.update(opCompany);
                            Constant.opCompanyDao.closeDatabase();
                        }
                    }
                } else if (result.getResult() == 304) {
                    Message msg = Message.obtain();
                    msg.what = 102;
                    msg.arg1 = result.getOpcId();
                    // 304 refreshes from the stored shops; arg2 0 stands for the page start.
                    msg.arg2 = 0;
                    Constant.mainHandler.sendMessage(msg);
                } else {
                    Log.e("getShopsCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                            append("ResultInfo:").append(result.getResultInfo()).toString());
                }
            }
        }

        @Override
        public void onFailure() {
            Log.e("getShopsCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:根据位置获取物业ID
     */
    private IKFHttpCompletedListener getOpcIdByLocCallBack = new IKFHttpCompletedListener<ResultGetOpcIdByLoc>() {
        @Override
        public void onSuccess(ResultGetOpcIdByLoc result) {
            if (result.getResult() == 200) {
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                // Defaults to true, so the location-based switch happens only once. It also
                // happens only while no property is current. The flag is then cleared, so later
                // location results never switch the property on their own.
                boolean bAutoTab = settings.getBoolean("CompanyAutoTab", true);  //首次加载

                if (Constant.mainHandler != null && bAutoTab) {
                    // Saved even when no switch happens now; getOpCompanyCallBack may switch to it
                    // later, if the property is in the list.
                    mCurLocOpcId = result.getOpcId();
                    if (mCurOpcId == 0) {
                        Message msg = Message.obtain();
                        msg.what = 56;
                        msg.arg1 = mCurLocOpcId;
                        Constant.mainHandler.sendMessage(msg);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("CompanyAutoTab", false);
                        editor.apply();
                        LogUtils.dTag("debug", "getOpcIdByLocCallBack MSG_ChangeOpcTitle");
                    }
                }
            } else {
                Log.e("getAccountInfoCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("getAccountInfoCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:获取用户个人信息
     */
    private IKFHttpCompletedListener getAccountInfoCallBack = new IKFHttpCompletedListener<ResultGetAccountInfo>() {
        @Override
        public void onSuccess(final ResultGetAccountInfo result) {
            if (result.getResult() == 408) {
                sendOfflineBroadcast();
            } else if (result.getResult() == 200) {
                Message message = Message.obtain();

                // Each field is written only when present. A null field keeps the value already
                // stored in preferences and on userAccount.
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                if (result.getUid() != null) {
                    editor.putString("Username", result.getUid());
                    message.getData().putString("Username", result.getUid());
                    Constant.userAccount.setUsername(result.getUid());
                }

                if (result.getName() != null) {
                    editor.putString("Name", result.getName());
                    message.getData().putString("Name", result.getName());
                    Constant.userAccount.setName(result.getName());
                }

                if (result.getAddress() != null) {
                    editor.putString("Address", result.getAddress());
                    message.getData().putString("Address", result.getAddress());
                }

                if (result.getAvatar() != null) {
                    editor.putString("Avatar", result.getAvatar());
                    message.getData().putString("Avatar", result.getAvatar());
                }

                editor.apply();

                // Preferences are saved even when no handler is there to receive message 401.
                if (Constant.manageHandle != null) {
                    message.what = 401;
                    Constant.manageHandle.sendMessage(message);
                }
            } else {
                Log.e("getAccountInfoCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("getAccountInfoCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:更新个人信息
     */
    private IKFHttpCompletedListener updateAccountInfoCallBack = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase result) {
            if (result.getResult() == 200) {
                Constant.mainHandler.sendEmptyMessage(9);
            } else {
                Log.e("updateAInfoCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("updateAInfoCallBack", "net error");
        }
    };


    private int realPermissionIndex = 0;

    /**
     * http请求回调函数:获取离线锁
     */
    private IKFHttpSLCompletedListener getOfflinePermissionsCallBack = new IKFHttpSLCompletedListener<ResultGetOffLinePermissions>() {
        @Override
        public void onSuccess(final ResultGetOffLinePermissions result, final int sIndex, final int requestCount) {
            LogUtils.dTag("getOfflinePermissionsCallBack", "onSuccess");
            switch (result.getResult()) {
                case 408:
                    sendOfflineBroadcast();
                    break;
                case 200: {
                    LogUtils.dTag("getOfflinePermissionsCallBack", "KF_SUCCESS");
                    // Page 0 of a full (200) reload wipes the stored permissions, the whitelist
                    // and the MAC map, and restarts numbering. Later pages only append.
                    if (sIndex == 0) {
                        Constant.permissionsDao.startWritableDatabase(false);
                        Constant.permissionsDao.deleteAll();
                        Constant.permissionsDao.closeDatabase();
                        Constant.whitelist.clear();
                        Constant.mpMacName.clear();
                        realPermissionIndex = 0;
                    }
                    addPermissionBlock(result, sIndex, requestCount);
                }
                break;

                case 304: {
                    LogUtils.dTag("getOfflinePermissionsCallBack", "KF_SAME_VERSION");
                    // On 304, page 0 refreshes expiry times only. Any other page only updates the
                    // version.
                    if (sIndex == 0) {
                        updatePermissionExpire();
                    } else {
                        updatePermissionVersion(result);
                    }
                }
                break;

                case 305: {
                    //保留类型51，删除其它
                    if (sIndex == 0) {
                        Constant.permissionsDao.startWritableDatabase(false);
                        int count = Constant.permissionsDao.delete(" type <> 51 ", null);
                        Constant.permissionsDao.closeDatabase();
                        Constant.whitelist.clear();
                        Constant.mpMacName.clear();
                        if (Constant.lst_door != null) {
                            realPermissionIndex = Constant.lst_door.size();
                            realPermissionIndex -= count;
                        }

                        updatePermissionExpire();
                    }
                    addPermissionBlock(result, sIndex, requestCount);
                }
                break;

                case 306: {
                    //保留普通权限，删除51
                    if (sIndex == 0) {
                        Constant.permissionsDao.startWritableDatabase(false);
                        int count = Constant.permissionsDao.delete(" type = 51 ", null);
                        Constant.permissionsDao.closeDatabase();
                        Constant.whitelist.clear();
                        Constant.mpMacName.clear();
                        if (Constant.lst_door != null) {
                            realPermissionIndex = Constant.lst_door.size();
                            realPermissionIndex -= count;
                        }

                        updatePermissionExpire();
                    }
                    addPermissionBlock(result, sIndex, requestCount);
                }
                break;

                default:
                    if (Constant.permissionHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 105;
                        // The concatenation turns a null info into the text "null" rather than a
                        // null extra.
                        msg.getData().putString("ErrorMsg", "" + result.getResultInfo());
                        Constant.permissionHandler.sendMessage(msg);
                    }
                    break;
            }
        }

        @Override
        public void onFailure() {
            Log.e("getOPermissionsCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:上传开门记录
     */
    private IKFHttpTERCompletedListener uploadRecordCallBack = new IKFHttpTERCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase result, final int type, final int endorRealid) {
            if (result.getResult() == 408) {
                sendOfflineBroadcast();
            } else if (result.getResult() == 200) {
                LocalRecordDataDao uploadDao = SysApplication.sContext.getDaoSession().getLocalRecordDataDao();
                // For type 2, endorRealid is the exclusive end index of the uploaded batch in
                // needUploadRecords, and batches are 10 records long. An end of 30 covers 20–29;
                // an end of 23 covers 20–22.
                if (type == 2) {
                    List<LocalRecordData> lst;
                    if (endorRealid % 10 == 0) {
                        lst = Constant.needUploadRecords.subList(endorRealid - 10, endorRealid);
                    } else {
                        lst = Constant.needUploadRecords.subList(endorRealid / 10 * 10, endorRealid);
                    }
                    for (LocalRecordData item : lst) {
                        item.set_upload(type);
                        uploadDao.update(item);
                    }

                    // While records remain, the next batch of at most 10 is queued from
                    // endorRealid. Example: 35 records with an end of 30 queues records 30–34.
                    // Failed ones among them also go out as message 27.
                    if (Constant.needUploadRecords.size() > endorRealid) {
                        List<Record> lstRecord = new ArrayList<Record>();
                        List<BluetoothFailRecord> lstFailRecord = new ArrayList<>();
                        Message msg = Message.obtain();
                        msg.what = 26;
                        msg.arg1 = type;
                        msg.arg2 = endorRealid;
                        msg.obj = lstRecord;

                        int end = 0;
                        if (Constant.needUploadRecords.size() - endorRealid <= 10) {
                            end = Constant.needUploadRecords.size() - endorRealid;
                        } else {
                            end = 10;
                        }
                        for (int i = endorRealid; i < end + endorRealid; i++) {
                            LocalRecordData temp = Constant.needUploadRecords.get(i);
                            lstRecord.add(new Record(temp, type));
                            if (temp.get_result() != 0) {
                                BluetoothFailRecord failTemp = new BluetoothFailRecord(temp);
                                lstFailRecord.add(failTemp);
                            }
                        }

                        if (Constant.mainHandler != null) {
                            Constant.mainHandler.sendMessage(msg);
                        }

                        if (lstFailRecord.size() != 0) {
                            Message failMsg = Message.obtain();
                            failMsg.what = 27;
                            failMsg.obj = lstFailRecord;
                            if (Constant.mainHandler != null) {
                                Constant.mainHandler.sendMessage(failMsg);
                            }
                        }

                    }

                } else {
                    // For other types, endorRealid is a single record's _realid, and only that
                    // record is marked.
                    List<LocalRecordData> lst = uploadDao.queryBuilder().where(LocalRecordDataDao.Properties._realid.eq(endorRealid)).list();
                    if (lst.size() > 0) {
                        LocalRecordData record = lst.get(0);
                        record.set_upload(type);
                        uploadDao.update(record);
                    }
                }
            } else {
                Log.e("uploadRecordCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("uploadRecordCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:版本更新统计
     */
    private IKFHttpCompletedListener versionUpdateStatisticsCallBack = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase res) {
            if (res.getResult() == 200) {
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("IsVersionUpdate", true);
                editor.apply();
            }
        }

        @Override
        public void onFailure() {
        }
    };


    /**
     * http请求回调函数:获取URL
     */
    private IKFHttpTERCompletedListener getUrlCallBack = new IKFHttpTERCompletedListener<ResultGetUrl>() {
        @Override
        public void onSuccess(final ResultGetUrl result, final int type, final int opcId) {
            if (result.getResult() == 200) {
                String name[] = {"UrlAboutInfo",
                        "UrlAboutNew",
                        "UrlAboutPrivacy",
                        "UrlAboutAdvert"};
                String url[] = {"http://vendor.example/",
                        "http://vendor.example/",
                        "http://vendor.example/yinsi.html",
                        "http://vendor.example/"};
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                // Types 1 to 4 index the key and default arrays; any other type is ignored. The
                // value is written only when it differs from what is stored, or from the built-in
                // default when nothing is stored.
                if (type >= 1 && type <= 4) {
                    if (!settings.getString(name[type - 1], url[type - 1]).equals(result.getUrl())) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(name[type - 1], result.getUrl());
                        editor.apply();
                    }

                    // Each type triggers the request for the next type, so one chain fetches all
                    // four in order. The fourth is then passed on as message 23.
                    if (type < 4 && Constant.mainHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.arg1 = type + 1;
                        msg.getData().putInt("opcId", opcId);
                        Constant.mainHandler.sendMessage(msg);
                    } else if (type == 4 && Constant.mainHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 23;
                        msg.arg1 = 2;
                        msg.getData().putString("url", result.getUrl());
                        Constant.mainHandler.sendMessage(msg);
                    }
                }
            } else {
                Log.e("getUrlCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("uploadRecordCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:下载文件,目前为下载启动页
     */
    private IKFHttpTERCompletedListener downloadFileCallBack = new IKFHttpTERCompletedListener<String>() {
        @Override
        public void onSuccess(final String result, final int type, final int opcId) {
            // Only type 2 results are kept, stored as the LaunchImage string; other types are
            // ignored.
            if (type == 2) {
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("LaunchImage", result);
                editor.apply();
            }
        }

        @Override
        public void onFailure() {
            Log.e("downloadFileCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:更新app
     */
    private IKFHttpCompletedListener getNewVersionCallBack = new IKFHttpCompletedListener<ResultGetNewVersion>() {
        @Override
        public void onSuccess(final ResultGetNewVersion result) {
            if (result.getResult() == 200) {
                // The red dot is shown for any 200 reply, even when no dialog follows.
                iv_menu_reddot.setVisibility(View.VISIBLE);
                Constant.haveNewVersion = true;

                // No upgrade dialog is stacked over an alert dialog that is already showing.
                if (CustAlertDialog.isShowed(custAlertDialog)) return;
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                String token = Constant.userAccount.getToken();
                // An empty token means not logged in, and no dialog is shown.
                if (token.equals("")) return; //判断是否登录

                if (AppInfoUtil.getVersionInt(Constant.userAccount.getAppVersion()) < AppInfoUtil.getVersionInt(result.getVersion())) {
                    long currentTime = System.currentTimeMillis();

                    // After a cancel, the prompt is held back while getOffectDay reports less than
                    // one day since the saved alert time. That time is saved only on cancel, so
                    // starting a download does not delay the next prompt.
                    if (AbDateUtil.getOffectDay(currentTime, Constant.userAccount.getLastVersionAlertTime()) < 1)
                        return;
                    // A null what's-new text is shown as empty.
                    String whatsNew = result.getWhatsNew() == null ? "" : result.getWhatsNew();
                    new UpgradeDialog.Builder(KeyFreeMainActivity.this)
                            .setMessage(whatsNew)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    //SharedPreference记录时间
                                    Constant.userAccount.setLastVersionAlertTime(currentTime);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putLong("LastVersionAlertTime", Constant.userAccount.getLastVersionAlertTime());
                                    editor.apply();
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownloadHelper.INSTANCE.downlod(KeyFreeMainActivity.this, result.getUrl(), true);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            } else if (result.getResult() == 304) {
                iv_menu_reddot.setVisibility(View.GONE);
                Constant.haveNewVersion = false;
            } else {
                Constant.haveNewVersion = false;
                iv_menu_reddot.setVisibility(View.GONE);
                Log.e("getAccountInfoCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Constant.haveNewVersion = false;
            iv_menu_reddot.setVisibility(View.GONE);
            Log.e("getAccountInfoCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:提交事件
     */
    private IKFHttpCompletedListener uploadEventCallBack = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase result) {
            if (result.getResult() == 200) {
                custAlertDialog = new CustAlertDialog.Builder(KeyFreeMainActivity.this)
                        .setMessage(R.string.alert_event_commit_success)
                        .setPositiveButton(R.string.alert_dialog_comfirm, null)
                        .show();
            } else if (result.getResult() != 304) {
                Log.e("uploadEventCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            Log.e("uploadEventCallBack", "net error");
        }
    };

    /**
     * http请求回调函数:获取物业列表
     */
    private IKFHttpCompletedListener getOpCompanyCallBack = new IKFHttpCompletedListener<ResultGetOpCompany>() {

        @Override
        public void onSuccess(final ResultGetOpCompany result) {
            if (result.getResult() == 408) {
                sendOfflineBroadcast();
            } else if (result.getResult() == 200) {

                // Stored companies are indexed by uid, so known ones keep their saved image and
                // shop versions. New ones start with empty version strings.
                Map<Object, OpCompany> mapCompany = new HashMap<>();
                //获取数据库中物业数据
                Constant.opCompanyDao.startReadableDatabase();
                List<OpCompany> lst_db = Constant.opCompanyDao.queryList(null, null, null, null, null, "realid", null);
                Constant.opCompanyDao.closeDatabase();
                for (OpCompany opCompany : lst_db) {
                    mapCompany.put(opCompany.get_uid(), opCompany);
                }

                List<OpCompany> lstCompany = new ArrayList<OpCompany>();

                // The static list is cleared and refilled under its lock. realid is set to the
                // server order, so it matches the list positions.
                synchronized (lstVillage) {
                    lstVillage.clear();
                    for (int i = 0; i < result.getCompanies().length; i++) {
                        OpCompany company = mapCompany.get(result.getCompanies()[i].getUid());
                        if (company != null) {
                            company.set_realid(i);
                            company.set_name(result.getCompanies()[i].getName());
                            company.set_appLogo(result.getCompanies()[i].getAppLogo());
                            company.set_source(result.getCompanies()[i].getSource());
                        } else {
                            company = new OpCompany();
                            company.set_realid(i);
                            company.set_uid(result.getCompanies()[i].getUid());
                            company.set_name(result.getCompanies()[i].getName());
                            company.set_appLogo(result.getCompanies()[i].getAppLogo());
                            company.set_source(result.getCompanies()[i].getSource());
                            company.set_imageVersion("");
                            company.set_shopVersion("");
                        }
                        lstCompany.add(company);
                        lstVillage.add(new Company(company.get_uid(), company.get_name(), company.get_appLogo(), company.get_source()));
                    }
                }

                // The stored table is replaced as a whole with the server list.
                resetPushTags();
                Constant.opCompanyDao.startWritableDatabase(false);
                Constant.opCompanyDao.deleteAll();
                Constant.opCompanyDao.insertList(lstCompany);
                Constant.opCompanyDao.closeDatabase();

                //恢复账号之前所在公司
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                String title = settings.getString("AppTitle", "");
                // The title is restored only when none is stored and a property is already
                // current.
                if (title.equals("") && mCurOpcId != 0) {
                    title = getOpcName(mCurOpcId);
                    if (title != null) {
                        Constant.userAccount.setTitle(title);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("AppTitle", title);
                        editor.putInt("ProId", mCurOpcId);
                        editor.apply();
                    }

                    UmsAgent.onEvent("event_change_proid", mCurOpcId);
                }

                if (Constant.mainHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 56;

                    // 优先切换到指定的公司，不存在时再切换附近公司
                    if (preferedOpcId != 0 && getOpcIndex(preferedOpcId) != -1) {
                        msg.arg1 = preferedOpcId;
                        preferedOpcId = 0;
                        Constant.mainHandler.sendMessage(msg);
                        LogUtils.dTag("debug", "getOpCompanyCallBack MSG_ChangeOpcTitle 0");
                    }
                    //切换到附近物业
                    else if (mCurLocOpcId != 0 && getOpcIndex(mCurLocOpcId) != -1) {
                        msg.arg1 = mCurLocOpcId;
                        mCurLocOpcId = 0;
                        Constant.mainHandler.sendMessage(msg);
                        LogUtils.dTag("debug", "getOpCompanyCallBack MSG_ChangeOpcTitle 1");
                    }
                    //切换第一个物业
                    else if (lstVillage.size() > 0) {
                        msg.arg1 = lstVillage.get(0).getUid();
                        Constant.mainHandler.sendMessageDelayed(msg, 3000);
                        LogUtils.dTag("debug", "getOpCompanyCallBack MSG_ChangeOpcTitle 2");
                    }
                    //没有物业时直接更新图片和商铺
                    else {
                        GetNetDataTool.updateNetImageAndShop(mCurOpcId);
                        LogUtils.dTag("debug", "getOpCompanyCallBack MSG_ChangeOpcTitle 3");
                    }
                }

                // The company version is saved only when the reply carries one.
                if (result.getVersion() != null) {
                    Constant.userAccount.setCompanyVersion(result.getVersion());
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("CompanyVersion", result.getVersion());
                    editor.apply();
                }

            } else if (result.getResult() == 304) {
                GetNetDataTool.updateNetImageAndShop(mCurOpcId);
            }
        }

        @Override
        public void onFailure() {
            Log.e("getOpCompanyCallBack", "net error");
        }

    };

    /**
     * http请求回调函数:获取管理公司列表
     */
    private IKFHttpCompletedListener getListCompanyCallBack = new IKFHttpCompletedListener<ResultGetListCompany>() {
        @Override
        public void onSuccess(ResultGetListCompany result) {
            switch (result.getResult()) {
                case 408:
                    sendOfflineBroadcast();
                    break;
                case 200:

                    CmpEntityDao cmpDao = mMainPresenter.getCmpEntityDao();
                    // The stored management companies are replaced as a whole. The property list
                    // is then fetched after 200, 304 or a network failure, but not after other
                    // codes.
                    cmpDao.deleteAll();
                    cmpDao.insertInTx(result.data.companyBriefInfoDtoList);

                    // The cmp version is saved only when non-empty.
                    if (ObjectUtils.isNotEmpty(result.data.version)) {
                        Constant.userAccount.setCmpVersion(result.data.version);
                        SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("CmpVersion", result.data.version);
                        editor.apply();
                    }
                    KFHttp.getOpCompany(KeyFreeMainActivity.this, getOpCompanyCallBack);
                    break;

                case 304:
                    KFHttp.getOpCompany(KeyFreeMainActivity.this, getOpCompanyCallBack);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailure() {
            KFHttp.getOpCompany(KeyFreeMainActivity.this, getOpCompanyCallBack);
        }
    };

    /**
     * http请求回调函数:校验开门权限并开门
     */
    private IKFHttpCompletedListener hasPermissionCallBack = new IKFHttpCompletedListener<ResultHasPermission>() {
        @Override
        public void onSuccess(final ResultHasPermission result) {
            if (result.getResult() == 200) {
                if (result.getAllowed() == 1) {
                    //打开蓝牙锁
                    Permission perm = (Permission) Constant.mpMacName.get(result.getMac().toUpperCase());
                    if (perm == null) {
                        setOpenDoorErrorResult(5);
                        return;
                    }
                    byte macdata[] = MacFormatTool.stringToBytes(perm.getMac());
                    int openResult = 0;
                    // Type 51 and 52 locks need a selected floor. Without one they end with error
                    // 6, and openResult stays 0, so the error is not set twice.
                    if (perm.getType() == 51) {
                        if (Constant.curOpenDoorFloor != null) {
                            openResult = Constant.rfBleKey.ctrlTK(macdata, Constant.userAccount.getUsername(), Constant.curOpenDoorFloor);
                        } else {
                            setOpenDoorErrorResult(6);
                        }
                    } else if (perm.getType() == 52) {
                        if (Constant.curOpenDoorFloor != null) {
                            openResult = Constant.rfBleKey.ctrlHT(macdata, Constant.userAccount.getUsername(), Constant.curOpenDoorFloor == 0 ? HTAction.UP : HTAction.DOWN);
                        } else {
                            setOpenDoorErrorResult(6);
                        }
                    } else {
                        // A negative active time from the permission falls back to 30; 0 is passed
                        // as is.
                        int activeTime = 30;
                        if (perm.getActiveTime() >= 0) {
                            activeTime = perm.getActiveTime();
                        }
                        openResult = Constant.rfBleKey.openDoor(macdata, Constant.userAccount.getUsername(), activeTime);
                    }

                    // A non-zero return from the key call means the command was not started, and
                    // the open ends with error 6.
                    if (openResult != 0) {
                        //切换UI
                        setOpenDoorErrorResult(6);
                    }
                } else {
                    //切换UI
                    setOpenDoorErrorResult(4);
                    // The server's reason is shown when the open is not allowed.
                    Toast.makeText(KeyFreeMainActivity.this, result.getResultInfo(), Toast.LENGTH_SHORT).show();
                }
            } else if (result.getResult() == 491) {
                //切换UI
                setOpenDoorErrorResult(7);
            } else {
                //切换UI
                setOpenDoorErrorResult(10);
                Log.e("hasPermissionCallBack", new StringBuffer().append("Result:").append(result.getResult() + " ").
                        append("ResultInfo:").append(result.getResultInfo()).toString());
            }
        }

        @Override
        public void onFailure() {
            //切换UI
            setOpenDoorErrorResult(9);
            Log.e("hasPermissionCallBack", "net error");
        }
    };

    private IKFHttpCompletedListener uploadAppAgent = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase result) {
            if (result.getResult() == 200) {
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("UploadAppAgent", true);
                editor.apply();
            }
        }

        @Override
        public void onFailure() {
        }
    };


    /**
     * 下拉刷新回调
     */
    private AbPullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new AbPullToRefreshView.OnHeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(AbPullToRefreshView view) {
            refreshTask();
        }
    };

    public Runnable closeRefreshRunable = new Runnable() {
        @Override
        public void run() {
            mAbPullToRefreshView.onHeaderRefreshFinish(false);
        }
    };

    /**
     * Runs only after onItemSelected has created mLoadTost. It shows the switch error and
     * re-enables the spinner.
     */
    public Runnable closeLoadToastRunable = new Runnable() {
        @Override
        public void run() {
            mLoadTost.error();
            rl_spinner.setEnabled(true);
        }
    };
}
