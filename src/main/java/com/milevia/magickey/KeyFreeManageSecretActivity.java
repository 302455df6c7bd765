/*
 * Shows a privacy settings screen. Two labels report whether the location and camera permissions
 * are granted; tapping one requests that permission and relabels it from the result. A switch
 * keeps the upload flag in shared preferences under UPLOAD_RECORD_SWITCH. Turning the switch off
 * stores false at once, then a confirmation popup either keeps it off or writes true back and
 * turns the switch on again. The activity adds itself to ActivityCollectorTool on create and
 * removes itself on destroy.
 */
package com.milevia.magickey;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.DataDic;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.view.SwitchButton;

import java.util.List;

public class KeyFreeManageSecretActivity extends RefactorBaseActivity implements View.OnClickListener {

    private Button btn_menu_back;
    private TextView sw_gps;
    private SwitchButton sw_upload;
    private TextView sw_camera;
    /**
     * Kept in a field so the popup's own button listeners can dismiss it, since autoDismiss is
     * turned off.
     */
    private ConfirmPopupView confirmPopupView;
    /**
     * Permission groups are resolved once per instance; initView checks them to draw each label's
     * starting state, while the click handlers request by group constant instead.
     */
    String[] locationPermissions = PermissionConstants.getPermissions(PermissionConstants.LOCATION);
    String[] cameraPermissions = PermissionConstants.getPermissions(PermissionConstants.CAMERA);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorTool.addActivity(this);
        setContentView(R.layout.activity_manage_secret);
        // initView must come before initListener, because the listeners are set on the views it
        // finds and those fields are null until then.
        initView();
        initListener();
    }


    private void initListener() {
        // Selected marks the not-granted state here: a grant clears the selection and shows the
        // allowed label, and a denial selects it and shows the not-allowed label.
        sw_gps.setOnClickListener(view -> {
            PermissionUtils.permission(PermissionConstants.LOCATION).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    ToastUtils.showShort("已经授权成功");
                    sw_gps.setSelected(false);
                    sw_gps.setText("允许访问");
                }

                @Override
                public void onDenied() {
                    sw_gps.setSelected(true);
                    sw_gps.setText("未允许访问");
                }
            }).request();
        });

        // Same request-and-relabel flow as the location label, for the camera group.
        sw_camera.setOnClickListener(view -> {
            PermissionUtils.permission(PermissionConstants.CAMERA).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    ToastUtils.showShort("已经授权成功");
                    sw_camera.setSelected(false);
                    sw_camera.setText("允许访问");
                }

                @Override
                public void onDenied() {
                    sw_camera.setSelected(true);
                    sw_camera.setText("未允许访问");
                }
            }).request();
        });

        sw_upload.setOnClickListener(view -> {
            // The switch has already flipped when this runs, so isCheck is the new state, and it
            // is saved right away, before any confirmation.
            boolean isCheck = sw_upload.isChecked();
            SPHelper.INSTANCE.getSP().put("UPLOAD_RECORD_SWITCH", isCheck);
            if(isCheck) {
                ToastUtils.showShort("打开成功");
            } else {
                // Ask for confirmation before turning off the attendance upload
                SpanUtils tipSub = new SpanUtils().append("取消").setForegroundColor(Color.parseColor("#179DFF"));
                SpanUtils tipConfirm = new SpanUtils().append("确定").setForegroundColor(Color.parseColor("#179DFF"));
                // With autoDismiss off and no dismissal on outside touch, the popup closes only
                // through its two listeners, each of which sets the stored flag and the switch
                // together before dismissing it.
                confirmPopupView =  new XPopup.Builder(this)
                        .autoDismiss(false)
                        .dismissOnTouchOutside(false)
                        .asConfirm("提示", "关闭后，开门将不联动考勤打卡，确定关闭吗",
                                tipSub.create(), tipConfirm.create(),
                                () -> {
                                    // Confirm listener: the flag is already false from the click,
                                    // so this rewrites it and keeps the switch off.
                                    SPHelper.INSTANCE.getSP().put("UPLOAD_RECORD_SWITCH", false);
                                    sw_upload.setChecked(false);
                                    confirmPopupView.dismiss();
                                },
                                () -> {
                                    // Cancel listener. It stores true again and shows the switch as on.
                                    SPHelper.INSTANCE.getSP().put("UPLOAD_RECORD_SWITCH", true);
                                    sw_upload.setChecked(true);
                                    confirmPopupView.dismiss();
                                }, false, 0);
                confirmPopupView.show();
            }
        });
    }

    /**
     * Opens the system app details page for this package, addressed by a package: URI, with
     * request code 1.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onDestroy() {
        // Counterpart of the addActivity call in onCreate, done before the superclass teardown.
        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here, and it calls super.onBackPressed directly.
        switch (v.getId()) {
            case R.id.btn_menu_back:
                super.onBackPressed();
                break;
        }
    }

    private void initView() {
        btn_menu_back = findViewById(R.id.btn_menu_back);
        btn_menu_back.setOnClickListener(this);

        sw_gps = findViewById(R.id.switch_gps);
        sw_upload = findViewById(R.id.switch_upload);
        sw_camera = findViewById(R.id.switch_camera);
        boolean isLocation = PermissionUtils.isGranted(locationPermissions);
        boolean isCamera = PermissionUtils.isGranted(cameraPermissions);
        // Selected is the inverse of granted, matching the click handlers, so a denied permission
        // starts selected with the not-allowed label.
        sw_gps.setSelected(!isLocation);
        if(isLocation) {
            sw_gps.setText("允许访问");
        } else {
            sw_gps.setText("未允许访问");
        }
        sw_camera.setSelected(!isCamera);
        if(isCamera) {
            sw_camera.setText("允许访问");
        } else {
            sw_camera.setText("未允许访问");
        }
        // Defaults to true, so with nothing stored the upload switch starts on.
        boolean isChecked = SPHelper.INSTANCE.getSP().getBoolean("UPLOAD_RECORD_SWITCH", true);
        sw_upload.setCheckedImmediately(isChecked);
    }

    /**
     * Acts only for Constant.DATA_SWITCH_UPLOAD; any other id returns without touching the
     * database. It stores the switch state as the text true or false in the DataDic row with a
     * matching realid, updating that row if one exists or inserting one whose id and realid both
     * equal switchID.
     */
    private void writeDb(int switchID) {
        if (switchID == Constant.DATA_SWITCH_UPLOAD) {
            SwitchButton tv = sw_upload;
            Constant.dataDicDao.startReadableDatabase();
            List<DataDic> lstdd = Constant.dataDicDao.queryList(null, " realid =" + switchID, null, null, null, "realid", null);
            // The read connection is closed before a writable one is opened for the update or
            // insert.
            Constant.dataDicDao.closeDatabase();
            if (lstdd.size() != 0) {
                // Only the first matching row, in realid order, is updated.
                DataDic dataDic = lstdd.get(0);
                dataDic.set_content(tv.isChecked() + "");
                Constant.dataDicDao.startWritableDatabase(false);
                Constant.dataDicDao.update(dataDic);
                Constant.dataDicDao.closeDatabase();
            } else {
                DataDic dataDic = new DataDic();
                dataDic.set_id(switchID);
                dataDic.set_realid(switchID);
                dataDic.set_content(tv.isChecked() + "");
                Constant.dataDicDao.startWritableDatabase(false);
                Constant.dataDicDao.insert(dataDic);
                Constant.dataDicDao.closeDatabase();
            }
        }
    }
}
