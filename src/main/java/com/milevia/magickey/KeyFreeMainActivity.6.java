package com.milevia.magickey;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;

import com.ab.http.AbHttpUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.dialog.BlackDialog;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.entity.MessageEntity;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.BluetoothFailRecord;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.http.base.Record;
import com.milevia.magickey.presenter.MainPresenter;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.statistics.UmsAgent;
import com.milevia.magickey.tool.AccountTool;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.MacFormatTool;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.view.RollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Open-door results, record uploads and logout are coordinated through message codes sent to
 * Constant.mainHandler.
 */
public class KeyFreeMainActivity extends RefactorBaseActivity implements SensorEventListener ,
        View.OnTouchListener,View.OnClickListener, MessageDataLoadCallBack {

    private BlackDialog blackDialog;
    private MainPresenter mMainPresenter;
    private CustAlertDialog custAlertDialog;
    private Integer mCurOpcId;
    /**
     * Loop condition of the upload thread. It is cleared to stop the thread.
     */
    private boolean canCheckUploadRecords;
    private Thread checkUploadRecordsThread;
    public Runnable closeRefreshRunable;


    private AbPullToRefreshView mAbPullToRefreshView;

    /**
     * Sets the flag before the alive check so that a thread already running keeps looping. At most
     * one upload thread runs at a time. Each run sends at most one batch and then ends.
     */
    private void startUploadRecordsThread() {
        canCheckUploadRecords = true;
        if (checkUploadRecordsThread != null && checkUploadRecordsThread.isAlive()) {
            return;
        }
        checkUploadRecordsThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(4000);
                    AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(KeyFreeMainActivity.this);
                    // Each pass either sleeps 3 s and retries or sends one batch and returns.
                    // Clearing the flag, or an interrupt during a sleep, ends the thread.
                    while (canCheckUploadRecords) {
                        Log.d("debug", "checkUploadRecordsThread");
                        // Continues only while AbHttpUtil has at most 4 requests executing, so
                        // uploads do not pile onto a busy client.
                        if (abHttpUtil.getExecutingCount() <= 4) {
                            boolean checkNetState = NetworkUtil.checkNetState(getApplicationContext());
                            if (!checkNetState) {
                                Thread.sleep(3000);
                                continue;
                            } else {
                                List<Record> tempMTask = new ArrayList<>();
                                List<BluetoothFailRecord> mTemFailRecords = new ArrayList<>();
                                if (Constant.mainHandler != null) {
                                    SharedPreferences prefs = KeyFreeMainActivity.this.getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                                    boolean isVersionUpdate = prefs.getBoolean("IsVersionUpdate", false);
                                    if (!isVersionUpdate) {
                                        Constant.mainHandler.sendEmptyMessage(28);
                                    }
                                    Constant.mainHandler.sendEmptyMessageDelayed(999, 6000);
                                }
                                // An empty or null pending list ends the thread without sending
                                // message 26. Messages 28 and 999 above have already been sent by
                                // then.
                                if (Constant.needUploadRecords == null || Constant.needUploadRecords.size() == 0)
                                    return;
                                Message msg = Message.obtain();
                                msg.what = 26;
                                msg.arg1 = 2;
                                msg.arg2 = 0;
                                // 每次最多上传10条记录
                                int step = (Constant.needUploadRecords.size() > 10) ? 10 : Constant.needUploadRecords.size();
                                // For example, 25 pending records give a batch of 10 and 3 give a
                                // batch of 3. Records are only read from the list here, never
                                // removed.
                                for (int i = 0; i < step; i++) {
                                    LocalRecordData rd = Constant.needUploadRecords.get(i);
                                    Record record = new Record(rd, 2);
                                    tempMTask.add(record);
                                    int resultCode = rd.get_result();
                                    // A nonzero result also goes into the failure batch, so a
                                    // failed record is sent in both message 26 and message 27.
                                    if (resultCode != 0) {
                                        BluetoothFailRecord btRecord = new BluetoothFailRecord(rd);
                                        mTemFailRecords.add(btRecord);
                                    }
                                }
                                msg.obj = tempMTask;                                                    //  将待上传任务集封装至Message
                                if (Constant.mainHandler != null) {
                                    Constant.mainHandler.sendMessage(msg);
                                }
                                // Message 27 is sent only when the batch holds at least one failed
                                // record.
                                if (mTemFailRecords.size() == 0) {
                                    return;
                                }
                                Message msg2 = Message.obtain();
                                msg2.what = 27;
                                msg2.obj = mTemFailRecords;
                                if (Constant.mainHandler != null) {
                                    Constant.mainHandler.sendMessage(msg2);
                                }
                                return;
                            }
                        } else {
                            Thread.sleep(3000);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        checkUploadRecordsThread.start();
    }

    private void clearUploadRecordsThread() {
        if (checkUploadRecordsThread == null) return;
        if (checkUploadRecordsThread.isAlive()) {
            // Clears the flag before interrupting, so the loop also stops if the interrupt lands
            // outside a sleep. A thread that has already finished keeps its reference;
            // startUploadRecordsThread checks isAlive for that case.
            canCheckUploadRecords = false;
            checkUploadRecordsThread.interrupt();
            checkUploadRecordsThread = null;
        }
    }

    /**
     * Builds the error UI on the UI thread and dismisses any previous dialog first. The dialog is
     * dismissed after 2 s. After 3 s, Opendoorstate is reset to 0 and message 42 is sent.
     */
    private void setOpenDoorErrorResult(final int errorCode) {
        KeyFreeMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (blackDialog != null && blackDialog.isShowing()) {
                    blackDialog.dismiss();
                }
                if (Constant.floating_window == false) {
                    blackDialog = new BlackDialog.Builder(KeyFreeMainActivity.this)
                            .showResultDialog(errorCode);
                } else {
                    // In floating-window mode, code 9 shows a network bubble and every other code
                    // shows a device-response bubble.
                    if (errorCode == 9) {
                        setMoveBtnErrorUI();
                        showBubble("请检查网络");
                    } else {
                        setMoveBtnErrorUI();
                        showBubble("在线设备应答错误");
                    }
                }
            }
        });
        Constant.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (blackDialog != null && blackDialog.isShowing()) {
                    blackDialog.dismiss();
                }
            }
        }, 2000);
        Constant.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.Opendoorstate = 0;
                Constant.mainHandler.sendEmptyMessage(42);
            }
        }, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 2001 needs no handling.
            case 2001: {

                break;
            }
            case 2002: {
                // Three paths can each post message 18 for the same mac: a 2 s delayed fallback,
                // the listener for a newly found device, and the scan of devices already
                // discovered. The handler may therefore receive it more than once.
                if (data != null) {
                    final String mac = data.getStringExtra("mac");
                    if (mac == null) return;
                    Message msg = Message.obtain();
                    msg.what = 18;
                    msg.getData().putString("mac", mac);
                    Constant.mainHandler.sendMessageDelayed(msg, 2000);
                    if (Constant.rfBleKey != null) {
                        Constant.rfBleKey.setOnBleDevListChangeListener(new BleService.OnBleDevListChangeListener() {
                            @Override
                            public void onNewBleDev(BleDevContext baseDevBeen) {
                                if (Constant.mainHandler != null) {
                                    String mac2 = MacFormatTool.bytesToString(baseDevBeen.mac);
                                    if (mac.equals(mac2)) {
                                        Message msg = Message.obtain();
                                        msg.what = 18;
                                        msg.getData().putString("mac", mac);
                                        Constant.mainHandler.sendMessage(msg);
                                    }
                                }
                            }

                            @Override
                            public void onUpdateBleDev(BleDevContext baseDevBeen) {

                            }

                            @Override
                            public void onGoneBleDev(BleDevContext baseDevBeen) {

                            }
                        });
                        ArrayList<BleDevContext> baseDevBeenArrayList = Constant.rfBleKey.getDiscoveredDevices();
                        for (BleDevContext baseDevBeen : baseDevBeenArrayList) {
                            String mac2 = MacFormatTool.bytesToString(baseDevBeen.mac);
                            if (mac.equals(mac2)) {
                                Message msg1 = Message.obtain();
                                msg1.what = 18;
                                msg1.getData().putString("mac", mac);
                                Constant.mainHandler.sendMessage(msg1);
                                break;
                            }
                        }

                    }
                }
                break;
            }
        }
    }

    private void logout() {
        final Activity curActivity = ActivityCollectorTool.getTopActivity(KeyFreeMainActivity.this);
        if (curActivity == null) {
            return;
        }
        // Skips a second dialog while one is already showing on the same top activity.
        if (CustAlertDialog.isShowed(custAlertDialog) &&
                custAlertDialog.getContext() == curActivity) {
            return;
        }
        // On KeyFreeStartUpActivity the logout happens at once, without asking.
        if (!curActivity.getLocalClassName().equals("KeyFreeStartUpActivity")) {
            custAlertDialog = new CustAlertDialog.Builder(curActivity)
                    .setMessage(R.string.alert_token_invalid)
                    .setPositiveButton(R.string.alert_dialog_comfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UmsAgent.onStop();
                            requestShutdown();
                            Intent intent = new Intent(curActivity, KeyFreeLoginActivity.class);
                            // The last username is read before the account content is cleared
                            // below.
                            intent.putExtra("lastUser",
                                    Constant.userAccount.getUsername());
                            KeyFreeMainActivity.this.startActivity(intent);
                            AccountTool.clearAccountContent(KeyFreeMainActivity.this);
                            ActivityCollectorTool.logoff();
                            dialog.dismiss();
                            KeyFreeMainActivity.this.finish();
                        }
                    })
                    .show();
        }else {
            if (CustAlertDialog.isShowed(custAlertDialog)) {
                custAlertDialog.dismiss();
            }
            UmsAgent.onStop();
            requestShutdown();
            KeyFreeLoginActivity.start(this, Constant.userAccount.getUsername());
            AccountTool.clearAccountContent(KeyFreeMainActivity.this);
            ActivityCollectorTool.logoff();
        }
        // Runs in both branches as soon as logout is called. In the dialog branch this happens
        // before the user confirms.
        Constant.mainHandler.removeMessages(59);
        unregisterShake();
    }

    /**
     * Shuts down and restarts the HTTP client off the main thread. The follow-up messages are sent
     * on the main thread only after that finishes.
     */
    private void requestShutdown() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                AbHttpUtil.getInstance(KeyFreeMainActivity.this).shutdownHttpClient();
                AbHttpUtil.getInstance(KeyFreeMainActivity.this).restart();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (Constant.mainHandler != null) {
                    Constant.mainHandler.removeMessages(61);
                    Constant.mainHandler.sendEmptyMessage(62);
                    Constant.mainHandler.sendEmptyMessage(15);
                }
            }
        }.execute();
    }


    private void refreshTask() {
        // mCurOpcId must be non-null here because it is unboxed. A value of 0, or no network, ends
        // the pull-to-refresh at once.
        if (mCurOpcId.intValue() == 0 || !NetworkUtil.checkNetState(this)) {
            mAbPullToRefreshView.onHeaderRefreshFinish(false);
            return;
        }
        if (Constant.mainHandler != null) {
            Message message = Message.obtain();
            message.what = 3;
            message.arg1 = mCurOpcId;
            Constant.mainHandler.sendMessage(message);
            // closeRefreshRunable runs after 10 s whether or not the refresh has completed.
            Constant.mainHandler.postDelayed(closeRefreshRunable, 10 * 1000);
            Constant.mainHandler.sendEmptyMessage(601);
        }
        LogUtils.dTag("updateCategory", "refreshTask");
        mMainPresenter.updateCategory();
    }

    private List<RollView.TagContent> getRollViewData() {
        List<RollView.TagContent> contentList = new ArrayList<>();
        // Newest 6 messages by descending id (offset 0, limit 6). An empty result gives an empty
        // list, never null.
        List<MessageEntity> entities = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                .orderDesc(MessageEntity_.id).build().find(0, 6);
        if (ObjectUtils.isEmpty(entities)) return contentList;
        for (MessageEntity entity : entities) {
            RollView.TagContent tagContent = new RollView.TagContent(entity.categoryShortName, entity.categoryMsgColor, entity.messageSummary);
            contentList.add(tagContent);
        }
        return contentList;
    }

    private void openDoorByRssiSort() {
        if (Constant.rfBleKey == null) {
            return;
        }
        // sort discovered devices by signal strength, strongest first
        ArrayList<BleDevContext> baseDevBeenList = sortBleDevList(Constant.rfBleKey.getDiscoveredDevices());
        if (baseDevBeenList.size() == 0) {
            return;
        }
        // Upper-cased to match the key format of Constant.mpMacName. If the mac has no entry, null
        // is passed to openDoor.
        String mac = MacFormatTool.bytesToString(baseDevBeenList.get(0).mac).toUpperCase();
        openDoor((Permission) Constant.mpMacName.get(mac));
    }

    /**
     * Insertion sort by rssi, strongest first. The strict ">" keeps equal-rssi devices in
     * discovery order. For example, -70(a), -50, -70(b) becomes -50, -70(a), -70(b). A null or
     * empty input is returned as is; otherwise a new list is returned.
     */
    private ArrayList<BleDevContext> sortBleDevList(ArrayList<BleDevContext> baseDevBeenList) {
        if (baseDevBeenList == null || baseDevBeenList.size() == 0) {
            return baseDevBeenList;
        }
        ArrayList<BleDevContext> list = new ArrayList<>();


        for (BleDevContext baseDevBean1 : baseDevBeenList) {
            // list is empty always add baseDevBean1 to list
            boolean flag = false;

            // list not empty, find the position to add,compare baseDevBean1
            // with baseDevBean2 whom sorted in list.
            int index = 0;
            for (BleDevContext baseDevBean2 : list) {
                if (baseDevBean1.rssi > baseDevBean2.rssi) {
                    list.add(index, baseDevBean1);
                    flag = true;
                    break;
                }
                index++;
            }
            if (!flag) {
                list.add(baseDevBean1);
            }

        }
        return list;
    }

    /**
     * Returns -1000 when there is no key, no discovered device, or no mac match. Macs are compared
     * by byte content.
     */
    private int getCurRssiByMac(byte[] macUtil) {
        if (Constant.rfBleKey == null) return -1000;
        ArrayList<BleDevContext> baseDevBeen = Constant.rfBleKey.getDiscoveredDevices();
        if (baseDevBeen == null || baseDevBeen.size() == 0) return -1000;
        for (BleDevContext dev : baseDevBeen) {
            if (Arrays.equals(macUtil, dev.mac)) {
                return dev.rssi;
            }
        }
        return -1000;
    }

    /**
     * Returns false when Bluetooth is off, after showing a dialog or bubble. After 2 s the dialog
     * is dismissed and message 42 is sent.
     */
    private boolean checkInfoForOpenDoor() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bAdapter = manager.getAdapter();
        if (!bAdapter.isEnabled()) {
            if (Constant.floating_window == false) {
                blackDialog = new BlackDialog.Builder(this).setType(1002)
                        .setTitle("蓝牙未打开").show();
            } else {
                setMoveBtnErrorUI();
                showBubble("蓝牙未打开");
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
            return false;
        }

        return true;
    }


}
