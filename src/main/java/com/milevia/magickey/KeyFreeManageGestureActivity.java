/*
 * Drives a settings screen whose gesture-password switch is backed by a stored DataDic row (realid
 * 10) whose content is the text "true" or "false". onCreate reads that row to set the switch and
 * to show or hide the edit row and its divider line. Toggling the switch either starts the create
 * screen, when no row is loaded, or rewrites the row's content in place. onActivityResult replaces
 * the row with a fresh "true" row after a successful create or identify screen. The 128-bit AES
 * switch starts on, and turning it off brings up a dialog whose confirm button turns it back on.
 */
package com.milevia.magickey;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.DataDic;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.view.SwitchButton;

import java.util.List;

/**
 * Description:手势密码设置
 */
public class KeyFreeManageGestureActivity extends RefactorBaseActivity implements View.OnClickListener {

	/**
	 * These two strings are the row's content text, read back with Boolean.parseBoolean, so only
	 * "true" (in any letter case) counts as enabled.
	 */
	private static final String SW_FALSE = "false";

	private static final String SW_TRUE = "true";

	private Button btn_menu_back;
	private RelativeLayout rl_gesture_password_edit;

	private SwitchButton sw_gesture_password, sw_128aes;

	private View mLineView;

	/**
	 * Stays null until a realid 10 row is loaded in onCreate or inserted in onActivityResult;
	 * checking the switch while it is null starts the create flow instead of writing.
	 */
	private DataDic mDataDicPattern = null;

	/**
	 * Set only once, from the stored row in onCreate.
	 */
	private boolean isPatternEnable = false; // 手势密码状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_gesture);
		btn_menu_back = findViewById(R.id.btn_menu_back);
		rl_gesture_password_edit = findViewById(R.id.rl_gesture_password_edit);
		btn_menu_back.setOnClickListener(this);
		rl_gesture_password_edit.setOnClickListener(this);

		mLineView = findViewById(R.id.vIntervel1);

		sw_gesture_password = findViewById(R.id.sw_gesture_password);

		sw_gesture_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					// With no stored row the switch already shows checked while the create screen
					// runs; a cancel of request 0 unchecks it in onActivityResult.
					if (mDataDicPattern == null) {// 启用手势密码
						Intent intent = new Intent(KeyFreeManageGestureActivity.this,
								KeyFreeGestureCreateActivity.class);
						startActivityForResult(intent, 0);
					} else {
						// Each write opens a writable database, updates the row and closes it
						// again before the views change.
						Constant.dataDicDao.startWritableDatabase(false);
						mDataDicPattern.set_content(SW_TRUE);
						Constant.dataDicDao.update(mDataDicPattern);
						Constant.dataDicDao.closeDatabase();
						rl_gesture_password_edit.setVisibility(View.VISIBLE);
						mLineView.setVisibility(View.VISIBLE);
					}

				} else {
					// With no stored row, unchecking writes nothing and leaves the views as they
					// are.
					if (mDataDicPattern != null) {
						Constant.dataDicDao.startWritableDatabase(false);
						mDataDicPattern.set_content(SW_FALSE);
						Constant.dataDicDao.update(mDataDicPattern);
						Constant.dataDicDao.closeDatabase();
						rl_gesture_password_edit.setVisibility(View.GONE);
						mLineView.setVisibility(View.GONE);
					}
				}
			}
		});

		/**
		 * 128位AES加密方式，默认开启，禁止关闭
 		 */
		sw_128aes = findViewById(R.id.sw_128AES);
		// Checked before the listener is attached, so this initial state does not show the dialog.
		sw_128aes.setCheckedImmediately(true);
		sw_128aes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == false) {
					new CustAlertDialog.Builder(KeyFreeManageGestureActivity.this)
							.setMessage("系统建议您保持开启")
							.setPositiveButton(R.string.alert_dialog_comfirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// If this re-fires the listener, isChecked is true there and
									// nothing further happens.
									sw_128aes.setCheckedImmediately(true);
									dialog .dismiss();
								}
							})
							.show();
				}
			}
		});




		Constant.dataDicDao.startReadableDatabase();
		// Reads the rows with realid 10, ordered by realid; only the first one is used below.
		List<DataDic> dadaDicList = Constant.dataDicDao.queryList(null, " realid =10", null, null, null, "realid", null);
		Constant.dataDicDao.closeDatabase();
		if (dadaDicList.size() != 0) {
			mDataDicPattern = dadaDicList.get(0);
			isPatternEnable = Boolean.parseBoolean(mDataDicPattern.get_content());
			sw_gesture_password.setCheckedImmediately(isPatternEnable);
			if (isPatternEnable) {
				rl_gesture_password_edit.setVisibility(View.VISIBLE);
				mLineView.setVisibility(View.VISIBLE);
			} else {
				rl_gesture_password_edit.setVisibility(View.GONE);
				mLineView.setVisibility(View.GONE);
			}
		} else {
			// A missing row is shown as disabled, with the edit row and divider hidden.
			sw_gesture_password.setCheckedImmediately(false);
			rl_gesture_password_edit.setVisibility(View.GONE);
			mLineView.setVisibility(View.GONE);
		}

		// Paired with delActivity in onDestroy.
		ActivityCollectorTool.addActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		ActivityCollectorTool.delActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_menu_back) {
			super.onBackPressed();
		} else if (id == R.id.rl_gesture_password_edit) {
			Intent intent = new Intent(this, KeyFreeGestureIdentifyActivity.class);
			// Request 1 opens the identify screen; a RESULT_OK from it also rewrites the row in
			// onActivityResult.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, so results from both request 0 (create) and request 1
		// (identify) come through here; a cancel unchecks the switch only for request 0.
		switch (resultCode) {
		case RESULT_OK:// 完成设置
			// A new object is built instead of reusing the loaded one; its id is later replaced by
			// the value returned from insert.
			mDataDicPattern = new DataDic();
			mDataDicPattern.set_id(Constant.DATA_SWITCH_PATTERN);
			mDataDicPattern.set_realid(Constant.DATA_SWITCH_PATTERN);
			mDataDicPattern.set_content(SW_TRUE);
			Constant.dataDicDao.startWritableDatabase(false);
			// Any existing realid 10 rows are deleted first, so the next onCreate finds this
			// inserted row as the only match.
			Constant.dataDicDao.delete(" realid =10", null);
			mDataDicPattern.set_id((int) Constant.dataDicDao.insert(mDataDicPattern));
			Constant.dataDicDao.closeDatabase();
			rl_gesture_password_edit.setVisibility(View.VISIBLE);
			mLineView.setVisibility(View.VISIBLE);
			break;

		case RESULT_CANCELED:
			if (requestCode != 0) {
				break;
			}
			// Request 0 is started only while mDataDicPattern is null, so if this fires the
			// listener, its unchecked branch writes nothing.
			sw_gesture_password.setChecked(false);
			rl_gesture_password_edit.setVisibility(View.GONE);
			mLineView.setVisibility(View.GONE);
			break;
		}
	}

}
