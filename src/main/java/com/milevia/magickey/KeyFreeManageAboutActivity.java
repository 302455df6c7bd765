/*
 * Shows the app's About screen. It shows the installed version name and a badge for a new version,
 * and each row opens a web page in KeyFreeWebActivity. The web addresses come from shared
 * preferences and are read once in onCreate, with built-in defaults when a key is absent. When the
 * global new-version flag is set, the new-version row asks the server for version details instead
 * of opening a page. getNewVersionCallBack then shows an UpgradeDialog. A long press on the logo
 * opens a menu with two debug tools. The activity registers with ActivityCollectorTool in onCreate
 * and removes itself in onDestroy.
 */
package com.milevia.magickey;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.milevia.magickey.databinding.ActivityManageAboutBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultGetNewVersion;
import com.milevia.magickey.remake.component.UpgradeDialog;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.AppInfoUtil;

/**
 * Handles taps for the logo, the back button and the four rows. A separate long-click listener on
 * the logo provides the debug menu.
 */
public class KeyFreeManageAboutActivity extends RefactorBaseActivity implements View.OnClickListener {

    /**
     * Goes before PackageInfo.versionName in the label. For example, versionName "3.2.1" shows as
     * "版本V3.2.1".
     */
    private static final String VERSION_TITLE = "版本V";

    private ImageView iv_logo;
    private ImageView iv_newversion;
    private TextView tv_title;
    private TextView tv_about_version;
    private Button btn_menu_back;
    private RelativeLayout rl_about_info;
    private RelativeLayout rl_about_new;
    private RelativeLayout rl_about_privacy;

    /**
     * These three are filled once in onCreate and used unchanged by onClick for the rest of the
     * activity's life.
     */
    private String url_about_info;
    private String url_about_new;
    private String url_about_privacy;

    /**
     * Holds the most recent upgrade dialog so the callback can avoid opening a second one while
     * this one is still visible.
     */
    private UpgradeDialog upgradeDialog;

    private ActivityManageAboutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding supplies only the content root here; every view below is looked up by id.
        binding = ActivityManageAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        iv_logo = findViewById(R.id.iv_about_logo);
        tv_title = findViewById(R.id.tv_title);
        tv_about_version = findViewById(R.id.tv_about_version);
        btn_menu_back = findViewById(R.id.btn_menu_back);
        rl_about_info = findViewById(R.id.rl_about_info);
        rl_about_new = findViewById(R.id.rl_about_new);
        rl_about_privacy = findViewById(R.id.rl_about_privacy);

        iv_logo.setOnClickListener(this);
        // A long press opens a two-item menu. Item 0 runs a location request, and item 1 opens a
        // browser-engine debug page in KeyFreeWebActivity.
        iv_logo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new QMUIDialog.MenuDialogBuilder(iv_logo.getContext())
                        .addItems(new String[]{"获取当前定位数据", "H5调试"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // The location listener is set on the application before
                                        // startLocation(), so the result can be delivered to it.
                                        // The result appears as a toast with its source and the
                                        // latitude and longitude.
                                        SysApplication app = (SysApplication) getApplication();
                                        app.setCusLocationListener(new SysApplication.CusLocationListener() {
                                            @Override
                                            public void onResult(boolean success, String fromWhere, String longitude, String latitude) {
                                                ToastUtils.showLong(fromWhere + "\nlat=" + latitude + "&lon=" + longitude);
                                            }
                                        });
                                        app.startLocation();
                                        break;
                                    case 1:
                                        Intent intent = new Intent(KeyFreeManageAboutActivity.this, KeyFreeWebActivity.class);
                                        intent.putExtra("url", "http://debugtbs.qq.com");
                                        startActivity(intent);
                                        break;
                                }
                                // Closes the menu after either item has run.
                                dialog.dismiss();
                            }
                        }).show();
                // Returning false leaves the long press unconsumed, so Android can still deliver
                // the ordinary click when the finger lifts. That click shows the build-type toast
                // as well.
                return false;
            }
        });
        btn_menu_back.setOnClickListener(this);
        rl_about_info.setOnClickListener(this);
        rl_about_new.setOnClickListener(this);
        rl_about_privacy.setOnClickListener(this);
        // The agreement row has no field; its listener is attached straight after lookup.
        findViewById(R.id.rl_about_agreement).setOnClickListener(this);

        // The account screen opens the same preferences name, so both screens read one store.
        SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);

        url_about_info = settings.getString("UrlAboutInfo", "http://app.example/");
        url_about_new = settings.getString("UrlAboutNew", "http://app.example/");
        url_about_privacy = settings.getString("UrlAboutPrivacy", "http://app.example/yinsi.html");

        // save this activity reference
        ActivityCollectorTool.addActivity(this);

        // When package info is missing, onCreate returns here. The version label then keeps its
        // layout text, the badge visibility is never set, and iv_newversion stays null.
        PackageInfo packageInfo = AppInfoUtil.getAppInfo(getApplicationContext());
        if (packageInfo == null) return;
        tv_about_version.setText(VERSION_TITLE + packageInfo.versionName);
        iv_newversion = findViewById(R.id.iv_about_newversion);
        // Constant.haveNewVersion is a process-wide flag. getNewVersionCallBack sets it to true
        // when the server returns 200.
        if (Constant.haveNewVersion)
            iv_newversion.setVisibility(View.VISIBLE);
        else
            iv_newversion.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Deregistered before super.onDestroy(), mirroring the addActivity call in onCreate.
        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_about_logo:
                // The toast reports whether the running build is debuggable.
                if (AppUtils.isAppDebug()) {
                    ToastUtils.showLong("version debug");
                    break;
                }
                ToastUtils.showLong("version release");
                break;
            case R.id.btn_menu_back:
                super.onBackPressed();
                break;
            case R.id.rl_about_info:
                Intent intent = new Intent(this, KeyFreeWebActivity.class);
                intent.putExtra("title", "关于");
                intent.putExtra("url", url_about_info);
                startActivity(intent);
                break;
            case R.id.rl_about_new:
                // With the flag set, the tap sends a network request, and getNewVersionCallBack
                // handles the reply later. Without the flag, the tap opens the release-notes page.
                if (Constant.haveNewVersion) {
                    KFHttp.getNewVersion(this, getNewVersionCallBack);
                    break;
                }
                Intent intent2 = new Intent(this, KeyFreeWebActivity.class);
                intent2.putExtra("title", "新版介绍");
                intent2.putExtra("url", url_about_new);
                startActivity(intent2);
                break;
            case R.id.rl_about_privacy:
                Intent intent3 = new Intent(this, KeyFreeWebActivity.class);
                intent3.putExtra("title", "隐私声明");
                intent3.putExtra("url", url_about_privacy);
                startActivity(intent3);
                break;
            case R.id.rl_about_agreement:
                Intent intent4 = new Intent(this, KeyFreeWebActivity.class);
                intent4.putExtra("title", "服务协议");
                // Unlike the other rows, the agreement address comes from a string resource, not
                // from preferences.
                intent4.putExtra("url", getString(R.string.mileviaAgreement));
                startActivity(intent4);
                break;
        }
    }

    /**
     * Receives the reply to the request sent from the new-version row. Only result code 200 leads
     * to an upgrade dialog.
     */
    private IKFHttpCompletedListener getNewVersionCallBack = new IKFHttpCompletedListener<ResultGetNewVersion>() {
        @Override
        public void onSuccess(final ResultGetNewVersion result) {
            if (result.getResult() == 200) {
                Constant.haveNewVersion = true;
                // show new version dialog on this layer
                if(ObjectUtils.isNotEmpty(upgradeDialog) && upgradeDialog.isVisible()) {
                    return;
                }
                // The request may finish after the user has left the screen. Showing a fragment on
                // a finishing or destroyed activity would fail, so the callback stops here.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                upgradeDialog = new UpgradeDialog();
                upgradeDialog.setResultGetNewVersion(result);
                upgradeDialog.show(getSupportFragmentManager(), null);
            } else {
                result.getResult();
            }
        }

        @Override
        public void onFailure() {
        }
    };
}
