/*
 * Shows the account settings screen: six toggles, a cache-size row, two logout controls and a link
 * to subscription management. Shake and countdown toggles write to Constant.userAccount. The
 * alert-sound, smart-check, economy and floating-window toggles set global Constant fields and are
 * saved through writeDb as rows in a data dictionary table keyed by realid. initView restores
 * these saved rows on open. Some changes reach the rest of the app only as messages to
 * Constant.mainHandler, and each such send is skipped while that handler is null. The cache row
 * shows the size of the download cache folder and runs a timed clear sequence.
 */
package com.milevia.magickey;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lf.keyfree.app.LoginHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.milevia.magickey.databinding.ActivityManageAccountBinding;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.dialog.SimpleDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.DataDic;
import com.milevia.magickey.remake.view.SubscriptionManageActivity;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.KFFileUtil;
import com.milevia.magickey.view.SwitchButton;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.List;

/**
 * One listener method handles every switch, and one click method handles every button and row.
 */
public class KeyFreeManageAccountActivity extends RefactorBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private SwitchButton sw_shake;
    private SwitchButton sw_countdown;
    private SwitchButton sw_alertSound;
    private SwitchButton sw_intell_check;
    private SwitchButton sw_econom;
    private SwitchButton sw_floating_window;
    private Button btn_menu_back;
    private Button btn_quit;
    private RelativeLayout rl_clear_cache;
    private TextView tv_clear_cache;
    private TextView tv_account_background_shake;
    private View tv_account_shake;
    private View tv_intell_check;

    /**
     * Stays null until onCreate resolves the cache directory. The clear-cache runnables check it
     * before touching files.
     */
    private String cacheFilePath = null;

    private ActivityManageAccountBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        tv_clear_cache = findViewById(R.id.txt_clear_cache);
        tv_account_background_shake = findViewById(R.id.txt_account_background_shake);

        sw_shake = findViewById(R.id.switch_shake);
        sw_countdown = findViewById(R.id.switch_countdown);
        sw_alertSound = findViewById(R.id.switch_alertSound);
        sw_intell_check = findViewById(R.id.switch_intell_check);
        sw_econom = findViewById(R.id.switch_econom);
        sw_floating_window = findViewById(R.id.switch_floating_window);

        sw_shake.setOnCheckedChangeListener(this);
        sw_countdown.setOnCheckedChangeListener(this);
        sw_alertSound.setOnCheckedChangeListener(this);
        sw_intell_check.setOnCheckedChangeListener(this);
        sw_econom.setOnCheckedChangeListener(this);
        sw_floating_window.setOnCheckedChangeListener(this);

        btn_menu_back = findViewById(R.id.btn_menu_back);
        btn_quit = findViewById(R.id.btn_quit);
        rl_clear_cache = findViewById(R.id.rl_clear_cache);
        tv_account_shake = findViewById(R.id.txt_account_shake);
        tv_intell_check = findViewById(R.id.txt_intell_check);

        btn_menu_back.setOnClickListener(this);
        btn_quit.setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        tv_account_shake.setOnClickListener(this);
        tv_intell_check.setOnClickListener(this);
        binding.rlSubscription.setOnClickListener(this);

        // initView restores the switch states. It runs after the checked-change listeners are
        // attached above.
        initView();

        //获取缓存文件在此目录
        cacheFilePath = AbFileUtil.getCacheDownloadDir(KeyFreeManageAccountActivity.this);
        File cacheFile = new File(cacheFilePath);
        // The folder size in bytes is turned into readable text by KFFileUtil.getFormatSize. The
        // label is refreshed again after a clear.
        long cacheFileLen = KFFileUtil.getFolderSize(cacheFile);
        String formatFileLenString = KFFileUtil.getFormatSize(cacheFileLen);

        tv_clear_cache.setText(formatFileLenString);

        // save this activity reference
        ActivityCollectorTool.addActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quit:
                // The quit button and the logout button both confirm first, each with a different
                // dialog library. Both then call LoginHelper.exitAppBackLoginPage.
                CustAlertDialog.Builder builder = new CustAlertDialog.Builder(KeyFreeManageAccountActivity.this);
                builder.setMessage(R.string.alert_dialog_quit_message)
                        .setPositiveButton(R.string.alert_dialog_comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                LoginHelper.exitAppBackLoginPage(KeyFreeManageAccountActivity.this);
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(R.string.alert_dialog_cancel, null).show();
                break;

            case R.id.rl_clear_cache:
                // Offers an action sheet with a single confirm item. Choosing it starts the clear
                // sequence below.
                final String[] stringItems = {"确认"};
                final ActionSheetDialog actDialog = new ActionSheetDialog(KeyFreeManageAccountActivity.this, stringItems, null);
                actDialog.isTitleShow(false).titleTextSize_SP(14.5f).show();

                actDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Both runnables are queued on the main thread. actDialog.dismiss() at the
                        // end of this callback therefore runs before either of them.
                        rl_clear_cache.post(new Runnable() {
                            @Override
                            public void run() {
                                if (cacheFilePath != null) {
                                    // Deletes the cached download files and clears the web view
                                    // cache, then shows a "cleaning" dialog of type 1.
                                    KFFileUtil.deleteFolderFile(cacheFilePath, false);
                                    QbSdk.clearAllWebViewCache(KeyFreeManageAccountActivity.this, true);
                                }
                                SimpleDialog.showDialog(KeyFreeManageAccountActivity.this, 1, "清理中");
                            }
                        });
                        // After 1000 ms the folder is measured again and the label is updated. The
                        // dialog switches to type 2 ("cleared") and closes 1000 ms later, so the
                        // whole sequence takes about two seconds.
                        rl_clear_cache.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (cacheFilePath != null) {
                                    File cacheFile1 = new File(cacheFilePath);
                                    long cacheFileLen1 = KFFileUtil.getFolderSize(cacheFile1);
                                    tv_clear_cache.setText(KFFileUtil.getFormatSize(cacheFileLen1));
                                }
                                SimpleDialog.showDialog(KeyFreeManageAccountActivity.this, 2, "已清理");
                                rl_clear_cache.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SimpleDialog.closeDialog();
                                    }
                                }, 1000);

                            }
                        }, 1000);
                        actDialog.dismiss();
                    }
                });
                break;
            case R.id.txt_intell_check:
                // Works in one direction only. It turns the desktop display off, saves "ShowDesk"
                // as false and tells the main handler to hide the floating window. Once
                // CanShowDesk is false, further taps do nothing.
                if (Constant.CanShowDesk) {
                    Constant.CanShowDesk = false;
                    SharedPreferences settings1 = KeyFreeManageAccountActivity.this.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed1 = settings1.edit();
                    ed1.putBoolean("ShowDesk", false);
                    ed1.apply();
                    if (Constant.mainHandler != null) {
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_DISABLE_FLOATINGWINDOW);
                    }
                }
                break;
            case R.id.btn_menu_back:
                super.onBackPressed();
                break;

            case R.id.logout_btn:
                ConfirmPopupView popupView = new XPopup.Builder(this)
                        .asConfirm(null, "确认退出登录吗？", "取消", "确认",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        LoginHelper.exitAppBackLoginPage(KeyFreeManageAccountActivity.this);
                                    }
                                }, null, false, 0);
                // The confirm label colour (opaque ARGB 0xff179dff) is set in a posted runnable.
                // That runnable runs later on the main thread, after the show() call below.
                popupView.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = popupView.getConfirmTextView();
                        textView.setTextColor(Color.parseColor("#ff179dff"));
                    }
                });
                popupView.show();
                break;
            case R.id.rl_subscription:
                startActivity(new Intent(this, SubscriptionManageActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // remove this activity reference
        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_shake:
                // The enable or disable message is chosen by reading the flag back after setting
                // it, so it always matches isChecked.
                Constant.userAccount.setShakeEnable(isChecked);
                if (Constant.userAccount.isShakeEnable()) {
                    if (Constant.mainHandler != null) {
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_ENABLE_SHAKE);
                    }
                } else {
                    if (Constant.mainHandler != null) {
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_DISABLE_SHAKE);
                    }
                }
                break;
            case R.id.switch_countdown:
                // Countdown is kept only on userAccount. This method does not write it to the
                // dictionary table.
                Constant.userAccount.setCountdownEnable(isChecked);
                break;
            case R.id.switch_alertSound:
                Constant.AlertSound = isChecked;
                // writeDb saves the switch's current checked state, which equals isChecked here,
                // as the text "true" or "false".
                writeDb(Constant.DATA_SWITCH_ALERTSOUND);
                break;
            case R.id.switch_intell_check:
                Constant.intell_check = isChecked;
                writeDb(Constant.DATA_SWITCH_INTELL_CHECK);
                break;
            case R.id.switch_econom:
                Constant.econom = isChecked;
                writeDb(Constant.DATA_SWITCH_ECONOM);
                break;
            case R.id.switch_floating_window:
                // Besides saving the setting, the main handler is told to redraw the floating
                // button.
                Constant.floating_window = isChecked;
                writeDb(Constant.DATA_SWITCH_FLOATING_WINDOW);
                if (Constant.mainHandler != null) {
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_CHANGEFLOATINGBUTTON);
                }
                break;
        }
    }

    /**
     * Maps a realid to its switch and upserts that switch's state into the dictionary table. An id
     * with no matching switch returns before any database access. The read connection is closed
     * before a write connection opens for the insert or update.
     */
    private void writeDb(int realid) {
        SwitchButton tb = null;
        if (realid == Constant.DATA_SWITCH_SHAKE) //摇一摇解锁
        {
            tb = sw_shake;
        } else if (realid == Constant.DATA_SWITCH_ALERTSOUND) //开锁声音
        {
            tb = sw_alertSound;
        } else if (realid == Constant.DATA_SWITCH_INTELL_CHECK) //智能开锁
        {
            tb = sw_intell_check;
        } else if (realid == Constant.DATA_SWITCH_ECONOM) //省电模式
        {
            tb = sw_econom;
        } else if (realid == Constant.DATA_SWITCH_FLOATING_WINDOW) //悬浮窗显示
        {
            tb = sw_floating_window;
        } else {
            return;
        }
        Constant.dataDicDao.startReadableDatabase();
        List<DataDic> accinfoList;
        /* query setting entries from db */
        accinfoList = Constant.dataDicDao.queryList(null, " realid =" + realid, null, null, null, "realid", null);
        Constant.dataDicDao.closeDatabase();
        if (accinfoList.size() == 0) {

            // When no row exists, a new row is inserted whose _id and realid both equal the
            // setting id.
            DataDic dic = new DataDic();
            dic.set_id(realid);
            dic.set_realid(realid);
            dic.set_content(tb.isChecked() + "");

            Constant.dataDicDao.startWritableDatabase(false);
            Constant.dataDicDao.insert(dic);
            Constant.dataDicDao.closeDatabase();
        } else {
            // When rows exist, only the first one is updated. Any further rows with the same
            // realid stay as they were.
            accinfoList.get(0).set_content(tb.isChecked() + "");
            Constant.dataDicDao.startWritableDatabase(false);
            Constant.dataDicDao.update(accinfoList.get(0));
            Constant.dataDicDao.closeDatabase();
        }
    }

    /**
     * Restores switch states. Shake and countdown come from userAccount, and the other four come
     * from the dictionary table.
     */
    private void initView() {
        sw_shake.setChecked(Constant.userAccount.isShakeEnable());
        sw_countdown.setChecked(Constant.userAccount.isCountdownEnable());
        StringBuffer stringBuffer = new StringBuffer();
        // Builds the filter "realid > 1 and realid < 10", which selects ids 2 through 9 only.
        stringBuffer.append("realid > ").append(1).append(" and realid").append(" < ").append(10);
        Constant.dataDicDao.startReadableDatabase();
        List<DataDic> accinfoList;
        /* query setting entries from db */
        accinfoList = Constant.dataDicDao.queryList(null, stringBuffer.toString(), null, null, null, "realid", null);
        Constant.dataDicDao.closeDatabase();
        // When no rows are found, the defaults apply: alert sound on, smart check off, economy on,
        // floating window on.
        if (accinfoList.size() == 0) {
            sw_alertSound.setCheckedImmediately(true);
            sw_intell_check.setCheckedImmediately(false);
            sw_econom.setCheckedImmediately(true);
            sw_floating_window.setCheckedImmediately(true);
        } else {
            for (DataDic tmp : accinfoList) {
                switch (tmp.get_realid()) {
                    case Constant.DATA_SWITCH_ALERTSOUND:
                        // Boolean.parseBoolean gives true only for "true", ignoring case. Any
                        // other stored text sets the switch off.
                        sw_alertSound.setCheckedImmediately(Boolean.parseBoolean(tmp.get_content()));
                        break;
                    case Constant.DATA_SWITCH_INTELL_CHECK: {
                        sw_intell_check.setCheckedImmediately(Boolean.parseBoolean(tmp.get_content()));
                        break;
                    }
                    case Constant.DATA_SWITCH_ECONOM: {
                        sw_econom.setCheckedImmediately(Boolean.parseBoolean(tmp.get_content()));
                        break;
                    }
                    case Constant.DATA_SWITCH_FLOATING_WINDOW: {
                        sw_floating_window.setCheckedImmediately(Boolean.parseBoolean(tmp.get_content()));
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // The background-shake label is shown only when Constant.CanBackgroundShake is true at the
        // time the screen is built.
        tv_account_background_shake.setVisibility(Constant.CanBackgroundShake ? View.VISIBLE : View.GONE);
    }
}
