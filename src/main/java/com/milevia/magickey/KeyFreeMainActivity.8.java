package com.milevia.magickey;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.HTAction;
import cn.com.milevia.rfBleService.util.ByteUtils;
import com.ab.util.AbDateUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.dialog.BlackDialog;
import com.milevia.magickey.dialog.UpdateSalaryDialog;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.Floor;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.http.result.ResultGetOffLinePermissions;
import com.milevia.magickey.model.PermissionData;
import com.milevia.magickey.presenter.MainPresenter;
import com.milevia.magickey.tool.MacFormatTool;
import com.milevia.magickey.tool.PermissionTool;
import com.milevia.magickey.tool.util.GsonUtil;
import com.milevia.magickey.tool.util.SoundManager;
import com.milevia.magickey.view.RollView;
import com.milevia.magickey.view.layout.ShadowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyFreeMainActivity extends RefactorBaseActivity implements SensorEventListener, View.OnTouchListener, View.OnClickListener, MessageDataLoadCallBack {
    private RollView rollView;
    private List<RollView.TagContent> listRollView;
    private RelativeLayout rl_body;
    private int _xDelta, _xDown, _yDelta, _yDown;
    private int _MOVE_UNIT;
    private boolean _touch_filter = false, _touch_over = false;
    private int realPermissionIndex;
    private BlackDialog blackDialog;
    private MainPresenter mMainPresenter;
    private int sWidth, sHeight, btnWidth, btnHeight;
    private ShadowLayout btn_move;
    private ValueAnimator mAnimator;
    private boolean keepBtnMoveRight;
    private long downTime;
    private SoundManager doorbellManager;

    private void ctrlTK(final String mac, String name, final int color, final Floor floor) {
        // Only an 18-character mac string is accepted; any other input returns with no dialog or
        // bubble.
        if (mac == null || mac.length() != 18 || Constant.rfBleKey == null) {
            return;
        }
        int ret = Constant.rfBleKey.ctrlTK(ByteUtils.hexString2Byte(mac), Constant.userAccount.getUsername(), floor.getFloorCode());
        // Only 0 is success; 3 selects a different error text from every other nonzero code.
        if (ret == 0) {
            Constant.Opendoorstate = 1;
            Constant.curOpenDoorColor = color;
            Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            Constant.curOpenDoorFloor = floor.getFloorCode();
            Constant.curOpenDoorFloorName = floor.getFloorName();
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setTitle(name).setContent(floor.getFloorName() + "\u8ba4\u8bc1\u4e2d...").show();
            } else {
                setMoveBtnFloatLoadingUI();
            }

            if (Constant.AlertSound) {
                doorbellManager.play();
            }
        } else {
            Constant.Opendoorstate = 0;
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setType(1002).setContent(ret == 3 ? "\u641c\u7d22\u5bf9\u8c61\u8fc7\u671f" : "\u8bbe\u5907\u53c2\u6570\u9519\u8bef").show();
            } else {
                setMoveBtnErrorUI();
                showBubble(ret == 3 ? "\u641c\u7d22\u5bf9\u8c61\u8fc7\u671f" : "\u8bbe\u5907\u53c2\u6570\u9519\u8bef");
            }
            // Only the failure path schedules this: after 2 s it closes the dialog if still shown,
            // then sends 42. On success the dialog stays up.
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

    private void ctrlHT(String mac, String name, int color, int action) {

        if (mac == null || mac.length() != 18 || Constant.rfBleKey == null) {
            return;
        }
        // 0 means UP and any other value DOWN; curOpenDoorFloor then holds the action, not a floor
        // code.
        HTAction htAction = action == 0 ? HTAction.UP : HTAction.DOWN;
        int ret = Constant.rfBleKey.ctrlHT(ByteUtils.hexString2Byte(mac), Constant.userAccount.getUsername(), htAction);
        if (ret == 0) {
            Constant.Opendoorstate = 1;
            Constant.curOpenDoorColor = color;
            Constant.curOpenDoorTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            Constant.curOpenDoorFloor = action;

            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setTitle(name).setContent((action == 0 ? "\u4e0a " : "\u4e0b ") + "\u8ba4\u8bc1\u4e2d...").show();
            } else {
                setMoveBtnFloatLoadingUI();
            }
            if (Constant.AlertSound) {
                doorbellManager.play();
            }
        } else {
            Constant.Opendoorstate = 0;
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setType(1002).setContent(ret == 3 ? "\u641c\u7d22\u5bf9\u8c61\u8fc7\u671f" : "\u8bbe\u5907\u53c2\u6570\u9519\u8bef").show();
            } else {
                setMoveBtnErrorUI();
                showBubble(ret == 3 ? "\u641c\u7d22\u5bf9\u8c61\u8fc7\u671f" : "\u8bbe\u5907\u53c2\u6570\u9519\u8bef");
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

    private void openDoorByMac(String mac) {
        if (!checkInfoForOpenDoor()) {
            return;
        }
        if (mac == null || MacFormatTool.stringToBytes(mac) == null) {
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setType(1002).setTitle("\u8bbe\u5907Mac").setContent("\u4e0d\u5408\u6cd5").show();
            } else {
                setMoveBtnErrorUI();
                showBubble("\u8bbe\u5907Mac\u4e0d\u5408\u6cd5");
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
            return;
        }
        // Keys in mpMacName are upper-cased, so the lookup upper-cases too. A missing permission
        // leaves bContainMac false and shows the not-found message.
        Permission permission = Constant.mpMacName.get(mac.toUpperCase());
        ArrayList<BleDevContext> devs = Constant.rfBleKey.getDiscoveredDevices();
        boolean bContainMac = false;
        if (permission != null) {
            for (BleDevContext ctx1 : devs) {
                if (permission.getMac().equals(MacFormatTool.bytesToString(ctx1.mac))) {
                    bContainMac = true;
                    break;
                }
            }
        }
        if (bContainMac) {
            openDoor(permission);
        } else {
            if (!Constant.floating_window) {
                blackDialog = new BlackDialog.Builder(this).setType(1002).setTitle("\u672a\u641c\u7d22\u5230").setContent("\u8bf7\u91cd\u8bd5").show();
            } else {
                setMoveBtnErrorUI();
                showBubble("\u672a\u641c\u7d22\u5230\u8bf7\u91cd\u8bd5");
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

    private static void sortByRssi(List<BleDevContext> bleData, HashMap<String, Permission> permission) {
        // Removal goes through the iterator so the list can shrink during the loop.
        for (Iterator<BleDevContext> itor = bleData.iterator(); itor.hasNext(); ) {
            BleDevContext ctx = itor.next();
            Permission permission2 = permission.get(MacFormatTool.bytesToString(ctx.mac).toUpperCase());
            // Keeps a device only if it has a permission and its measured rssi is at least the
            // permission's rssi; the list is filtered in place rather than reordered.
            if (permission2 != null && permission2.getRssi() <= ctx.rssi) {
                continue;
            } else {
                itor.remove();
            }
        }
    }

    private static void devTypeFilter(List<BleDevContext> bleData, HashMap<String, Permission> permission, int filter) {
        List<BleDevContext> remove = new ArrayList<>();

        for (BleDevContext ctx : bleData) {
            Permission permission2 = permission.get(MacFormatTool.bytesToString(ctx.mac).toUpperCase());
            // Drops devices whose permission type equals filter; devices with no permission are
            // kept. Matches are gathered first and removed after the loop.
            if (ObjectUtils.isNotEmpty(permission2) && permission2.getType() == filter) {
                remove.add(ctx);
            }

        }
        bleData.removeAll(remove);
    }

    /**
     * Leaves only devices with a permission entry in bleData and returns the ones it removed.
     */
    private static List<BleDevContext> devPermissionFilter(List<BleDevContext> bleData, HashMap<String, Permission> permission) {
        List<BleDevContext> remove = new ArrayList<>();
        for (BleDevContext ctx : bleData) {
            if (ObjectUtils.isEmpty(permission.get(MacFormatTool.bytesToString(ctx.mac).toUpperCase()))) {
                //不在白名单内的
                remove.add(ctx);
            }
        }
        bleData.removeAll(remove);
        return remove;
    }

    private void cancelDeviceToken() {
    }

    private void updateRollView() {
        listRollView = getRollViewData();
        rollView.startWithList(listRollView);
    }


    private void updatePermissionExpire() {
        // Load the door list once, ordered by mcId; later calls reuse Constant.lst_door.
        if (Constant.lst_door == null) {
            Constant.permissionsDao.startReadableDatabase();
            Constant.lst_door = Constant.permissionsDao.queryList(null, null, null, null, null, "mcId", null);
            Constant.permissionsDao.closeDatabase();
        }

        Constant.permissionsDao.startWritableDatabase(false);

        for (PermissionData pd : Constant.lst_door) {
            // Entries whose mac does not parse are left untouched.
            if (null != MacFormatTool.stringToBytes(pd.get_mac())) {
                Date dtSrc = null;

                if (null != pd.get_expire()) {
                    dtSrc = AbDateUtil.getDateByFormat(pd.get_expire(), "yyyy-MM-dd HH:mm:ss");
                }

                // New expiry is now plus period days, e.g. period 7 adds 604,800,000 ms.
                long delt = System.currentTimeMillis() + 24L * 3600 * 1000 * pd.get_period();
                if (dtSrc != null) {
                    int day = AbDateUtil.getOffectDay(delt, dtSrc.getTime());
                    // Skip the write when the stored expiry is zero days from the new one; a null
                    // expiry is always rewritten.
                    if (day == 0) {
                        continue;
                    }
                }
                Date dtExp = new Date(delt);
                String dts = AbDateUtil.getStringByFormat(dtExp, "yyyy-MM-dd HH:mm:ss");
                // If formatting fails, every stored permission is deleted and the method returns
                // without sending 103 and 104.
                if (dts == null) {
                    Constant.permissionsDao.deleteAll();
                    Constant.permissionsDao.closeDatabase();
                    return;
                } else {
                    pd.set_expire(dts);
                    Constant.permissionsDao.update(pd);
                    Permission pe = Constant.mpMacName.get(pd.get_mac().toUpperCase());
                    if (pe != null) {
                        pe.setExpires(dts);
                    }
                }
            }
        }
        Constant.permissionsDao.closeDatabase();

        if (Constant.permissionHandler != null) {
            Constant.permissionHandler.sendEmptyMessage(103);
            Constant.permissionHandler.sendEmptyMessage(104);
        }
    }

    private void resetPushTags() {
    }

    private void enableFloatingWindow() {
    }

    private void disableFloatingWindow() {
    }

    private void updateFloatingWindow() {
    }

    @Override
    public boolean onTouch(final View btn_move, MotionEvent motionEvent) {
        int X = (int) motionEvent.getRawX();
        int Y = (int) motionEvent.getRawY();

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_move.getLayoutParams();
        final int oriX = layoutParams.leftMargin;

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                _xDown = layoutParams.leftMargin;
                _yDown = layoutParams.topMargin;

                // Keep the offset between finger and margins so the button does not jump under the
                // finger when dragging starts.
                _xDelta = X - layoutParams.leftMargin;
                _yDelta = Y - layoutParams.topMargin;
                // Stop an unfinished snap so it does not keep writing leftMargin while the new
                // drag also moves the button.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                _touch_filter = false;
                _touch_over = false;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                //吸附动效
                int targetMargin;
                // Snap to the nearer side edge on release, e.g. sWidth 1080 and btnWidth 120 give
                // a midpoint of 480, so a leftMargin of 300 snaps to 0 and 600 snaps to 960.
                if (layoutParams.leftMargin < (sWidth - btnWidth) / 2) {
                    targetMargin = 0;
                    keepBtnMoveRight = false;
                } else {
                    targetMargin = sWidth - btnWidth;
                    keepBtnMoveRight = true;
                }
                // Already resting on an edge, so no animation runs and the drag counts as finished
                // at once; otherwise _touch_over becomes true only when the snap animation ends.
                if (layoutParams.leftMargin == 0 || layoutParams.leftMargin == sWidth - btnWidth) {
                    if (layoutParams.leftMargin == 0) {
                        keepBtnMoveRight = false;
                    } else {
                        keepBtnMoveRight = true;
                    }
                    _touch_over = true;

                } else {
                    // Animate from the margin held at release to the chosen edge.
                    mAnimator = ValueAnimator.ofInt(oriX, targetMargin);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            layoutParams.leftMargin = value;
                            btn_move.setLayoutParams(layoutParams);
                        }
                    });
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            _touch_over = true;
                        }
                    });
                    mAnimator.setDuration(200);
                    mAnimator.setTarget(btn_move);
                    mAnimator.start();
                }

                long currentTime = System.currentTimeMillis();
                // A press of 300 ms or less counts as a tap however far it moved, so a quick drag
                // also fires the click while the snap animation runs.
                if (currentTime - downTime <= 300) {//点击事件
                    this.btn_move.callOnClick();
                }

                break;
            case MotionEvent.ACTION_MOVE:

                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;
                //确保移动不超出屏幕范围
                if (layoutParams.leftMargin < 0) {
                    layoutParams.leftMargin = 0;
                } else if (layoutParams.leftMargin + btnWidth > sWidth) {
                    layoutParams.leftMargin = sWidth - btnWidth;
                }
                if (layoutParams.topMargin < 0) {
                    layoutParams.topMargin = 0;
                } else if (layoutParams.topMargin + btnHeight > sHeight) {
                    layoutParams.topMargin = sHeight - btnHeight;
                }
                // Once either axis has moved more than _MOVE_UNIT from the down position, the flag
                // stays set until the next ACTION_DOWN, even if the finger comes back.
                if (_touch_filter || Math.abs(layoutParams.leftMargin - _xDown) > _MOVE_UNIT || Math.abs(layoutParams.topMargin - _yDown) > _MOVE_UNIT) {
                    _touch_filter = true;
                } else {
                    _touch_filter = false;
                }
                break;

        }
        btn_move.setLayoutParams(layoutParams);
        rl_body.invalidate();
        // Returning true consumes the event; ACTION_DOWN always returns false because the flag was
        // just cleared.
        return _touch_filter;
    }

    private void initPushSDK() {
    }

    @Override
    public void loadSuccess() {
        rollView.startWithList(mMainPresenter.getRollViewData());
    }

    private void addPermissionBlock(ResultGetOffLinePermissions rgop, int startIndex, int blockSize) {
        Constant.permissionsDao.startWritableDatabase(false);

        for (Permission p : rgop.getPermissions()) {
            // Colours cycle 1 to 8, e.g. index 10 gives 3. The index advances only for inserted
            // rows, so a skipped entry shares its colour with the next one.
            p.setColorId((realPermissionIndex % 8) + 1);
            PermissionData pd = new PermissionData();
            pd.set_realid(realPermissionIndex);
            pd.set_expire(p.getExpires());
            pd.set_name(p.getName());
            pd.set_key(p.getKey());
            pd.set_mac(p.getMac().trim());
            pd.set_period(p.getPeriod());
            pd.set_activeTime(p.getActiveTime());
            pd.set_mcId(p.getMcId());
            pd.set_mcName(p.getMcName());
            pd.set_online(p.getOnline());
            pd.set_type(p.getType());
            pd.set_rssi(p.getRssi());
            pd.set_colorId(p.getColorId());
            pd.set_startDate(p.getStartDate());
            pd.set_stopDate(p.getStopDate());
            pd.set_floors(GsonUtil.getInstance().toJson(p.getFloors()));
            pd.set_proId(p.getProId());
            pd.set_source(p.getSource());
            pd.set_qrmac(p.getQrmac() != null ? p.getQrmac() : "");
            pd.set_typeId(p.getTypeId());
            // Only permissions with a parseable mac are stored, but every permission still goes
            // into mpMacName below.
            if (ObjectUtils.isNotEmpty(MacFormatTool.hexStringToByte(p.getMac().trim()))) {
                //mac地址合法性校验
                realPermissionIndex++;
                Constant.permissionsDao.insert(pd);
            }
            // Key is upper-cased and trimmed to match the lookups in openDoorByMac and the
            // filters.
            Constant.mpMacName.put(p.getMac().toUpperCase().trim(), p);
        }
        Constant.permissionsDao.closeDatabase();

        if (Constant.manageHandle != null) {
            Message msg = Message.obtain();
            msg.what = 301;
            msg.arg1 = realPermissionIndex;
            Constant.manageHandle.sendMessage(msg);
        }

        // A full block means more may follow, so the next block is requested from startIndex +
        // blockSize, e.g. 0 and 50 ask next for 50. A shorter or empty block is the last one and
        // saves the versions.
        if (rgop.getPermissions().length >= blockSize) {
            if (Constant.mainHandler != null) {
                Message msg = Message.obtain();
                msg.what = 4;
                msg.arg1 = startIndex + blockSize;
                msg.arg2 = blockSize;
                Constant.mainHandler.sendMessage(msg);
            }
        } else {
            updatePermissionVersion(rgop);
        }
    }

    private void updatePermissionVersion(ResultGetOffLinePermissions rgop) {
        //save version
        Constant.userAccount.setPermissionVersion(rgop.getDoorVersion());
        Constant.userAccount.setElevatorPermissionVersion(rgop.getElevatorVersion());

        // Mode 0 is private; apply writes to disk asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences("keyfree_prefs.xml", 0).edit();
        editor.putString("PermissionVersion", rgop.getDoorVersion());
        editor.putString("ElevatorPermissionVersion", rgop.getElevatorVersion());
        editor.apply();

        // Permissions are reloaded before the BLE key is re-initialised, so the logged whitelist
        // size is the reloaded one.
        PermissionTool.readAllPermission();
        LogUtils.dTag("readAllPermission", "updatePermissionVersion readAllPermission size:" + Constant.whitelist.size());
        if (Constant.rfBleKey != null) {
            LogUtils.dTag("rfBleKey", "init:" + Constant.whitelist.size());
            Constant.rfBleKey.init(null);
        }

        if (Constant.permissionHandler != null) {
            Constant.permissionHandler.sendEmptyMessage(103);
            Constant.permissionHandler.sendEmptyMessage(104);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMessage messageEvent) {
        if ("havenewmessage".equals(messageEvent.getMsg())) {
            if (mMainPresenter != null) {
                LogUtils.dTag("updateCategory", "onDataSynEvent");
                mMainPresenter.updateCategory();
            }
        } else if ("updatesalary".equals(messageEvent.getMsg())) {
            UpdateSalaryDialog updateSalaryDialog = new UpdateSalaryDialog(this);
            updateSalaryDialog.setValue(String.valueOf(messageEvent.getArg1()));
            updateSalaryDialog.show();
        }
    }

}
