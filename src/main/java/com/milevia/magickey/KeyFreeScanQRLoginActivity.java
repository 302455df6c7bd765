/*
 * Shows the confirm screen after a login QR code has been scanned, then sends the matching confirm
 * or cancel request for the scanned code's uuid. onCreate binds the views and then runs initViews,
 * which reads the intent extras and picks a layout from mType: an account list or a single-account
 * card for types 0 and 3, phone and role for type 1, and project, company and phone for type 2.
 * The confirm button or a list-item click sends the KFHttp request that matches mType. Each
 * callback then opens KeyFreeCaptureQRLoginResultActivity with the result and the person/phone
 * values and finishes this screen. Cancel sends its request with a null listener and finishes at
 * once. mPerson, mPhone, mMemberId and mUserId are filled in during initViews or on a list click
 * and read later when a request is sent.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevia.magickey.adapter.ScanCompanyAdapter;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.Account;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.DensityUtil;

import java.util.List;

/**
 * The activity is registered with ActivityCollectorTool in onCreate and removed in onDestroy.
 */
public class KeyFreeScanQRLoginActivity extends Activity implements View.OnClickListener {

	private RelativeLayout rl_body0 = null;
	private RelativeLayout rl_body1 = null;
	private ListView lsv_company = null;
	private TextView tv_result = null;

	private RelativeLayout rl_running = null;
	private RelativeLayout rl_manage = null;
	private RelativeLayout rl_phone = null;
	private RelativeLayout rl_role = null;

	private TextView tv_running_name = null;
	private TextView tv_manage_name = null;
	private TextView tv_phone_name = null;
	private TextView tv_role_name = null;

	private TextView tv_running_content = null;
	private TextView tv_manage_content = null;
	private TextView tv_phone_content = null;
	private TextView tv_role_content = null;

	private RelativeLayout rl_operation = null;
	private Button btn_menu_back = null;
	private Button btn_confirm = null;
	private Button btn_cancel = null;

	private ScanCompanyAdapter scanCompanyAdapter = null;

	/**
	 * type： 0 企业识别 1 运维识别 2 登录 3 账号选择
	 */
	private int mType = 1;
	/**
	 * 账号选择
	 */
	private int mMemberId = 0;
	/**
	 * 运维识别
	 */
	private int mUserId = 0;
	/**
	 * UUID码
	 */
	private String mUuid = "";

	/**
	 * This holds the member name of the chosen account and is passed on as the "person" extra. For
	 * types 1 and 2 it is never assigned, so it stays null.
	 */
	private String mPerson = null;
	/**
	 * This is read from the "phone" extra for types 1 and 2 and stays null for types 0 and 3. The
	 * type 2 callback sends the account username instead of this value.
	 */
	private String mPhone = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_capture_qrcode_login);

		// This must run before initViews, because initViews dereferences every view field that it
		// assigns.
		this.findViewById();
		this.initViews();

		ActivityCollectorTool.addActivity(this);
	}

	/**
	 * This no-argument private overload shares its name with Activity.findViewById(int). The calls
	 * inside it take an id argument, so they resolve to the framework method.
	 */
	private void findViewById() {
		rl_body0 = findViewById(R.id.rl_body0);
		rl_body1 = findViewById(R.id.rl_body1);
		lsv_company = findViewById(R.id.lsv_company);
		tv_result = findViewById(R.id.tv_result);

		rl_running = findViewById(R.id.rl_running);
		rl_manage = findViewById(R.id.rl_manage);
		rl_phone = findViewById(R.id.rl_phone);
		rl_role = findViewById(R.id.rl_role);

		tv_running_name = findViewById(R.id.tv_running_name);
		tv_manage_name = findViewById(R.id.tv_manage_name);
		tv_phone_name = findViewById(R.id.tv_phone_name);
		tv_role_name = findViewById(R.id.tv_role_name);

		tv_running_content = findViewById(R.id.tv_running_content);
		tv_manage_content = findViewById(R.id.tv_manage_content);
		tv_phone_content = findViewById(R.id.tv_phone_content);
		tv_role_content = findViewById(R.id.tv_role_content);

		rl_operation = findViewById(R.id.rl_operation);
		btn_menu_back = findViewById(R.id.btn_menu_back);
		btn_confirm = findViewById(R.id.btn_confirm);
		btn_cancel = findViewById(R.id.btn_cancel);

		btn_menu_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	private void initViews() {

		// When the extra is missing, the type falls back to 1.
		this.mType = getIntent().getIntExtra("type", 1);
		// When the extra is absent this overwrites the "" default with null, and that null is then
		// sent in every request.
		mUuid = getIntent().getStringExtra("uuid");
		if (mType == 0 || mType == 3) {
			@SuppressWarnings("unchecked")
			List<Account> accounts = (List<Account>) getIntent().getSerializableExtra("accounts");
			// With a missing or empty list, both bodies are hidden and only the operation buttons
			// remain.
			if (accounts == null || accounts.size() == 0) {
				rl_body0.setVisibility(View.GONE);
				rl_body1.setVisibility(View.GONE);
			} else if (accounts.size() == 1) {
				rl_body0.setVisibility(View.GONE);
				rl_body1.setVisibility(View.VISIBLE);

				// The margins are given in dp and converted to pixels: 70dp on the left and right
				// and 50dp at the bottom, so the buttons sit inside the card layout.
				RelativeLayout.LayoutParams paramOPBtnRl = (RelativeLayout.LayoutParams) rl_operation.getLayoutParams();
				paramOPBtnRl.setMargins(DensityUtil.dip2px(this, 70), 0, DensityUtil.dip2px(this, 70),
						DensityUtil.dip2px(this, 50));

				tv_running_content.setText(accounts.get(0).getProName());
				// A null or empty company name is shown as "无".
				if (accounts.get(0).getCmpName() == null || accounts.get(0).getCmpName().equals("")) {
					tv_manage_content.setText("无");
				} else {
					tv_manage_content.setText(accounts.get(0).getCmpName());
				}
				mPerson = accounts.get(0).getMemberName();
				// Confirmation starts allowed and is only narrowed for type 0 or type 3 below.
				boolean isConfirm = true;
				String sRole = "无权限";
				int accountStatus = accounts.get(0).getAccountStatus();
				// For type 0, status 1 is labelled super admin, status 2 admin, and anything else
				// no permission. Confirmation also passes when isUsers() is true. For example,
				// status 0 with isUsers true and not disabled shows "无权限" yet still enables
				// confirm, while a disabled account is always blocked.
				if (mType == 0) {
					switch (accountStatus) {
					case 1:
						sRole = "超级管理员";
						break;
					case 2:
						sRole = "管理员";
						break;
					default:
						sRole = "无权限";
						break;
					}

					// 账号未禁用且有权限时才可确认
					if ((accountStatus == 1 || accountStatus == 2 || accounts.get(0).isUsers())
							&& !accounts.get(0).isDisabled()) {
						isConfirm = true;
					} else {
						isConfirm = false;
					}
				}
				// Type 3 uses a different status scale. Status 0 is super admin but cannot
				// confirm, status 1 (admin) and status 2 (normal user) can confirm, and any other
				// value cannot.
				if (mType == 3) {
					switch (accountStatus) {
					case 0:
						sRole = "超级管理员";
						isConfirm = false;
						break;
					case 1:
						sRole = "管理员";
						isConfirm = true;
						break;
					case 2:
						sRole = "普通用户";
						isConfirm = true;
						break;
					default:
						sRole = "无权限";
						isConfirm = false;
						break;
					}
				}
				tv_role_content.setText(sRole);
				// mMemberId is stored only when confirmation is allowed, so otherwise it stays 0.
				// This branch is the only place where the confirm button is made visible.
				if (isConfirm) {
					mMemberId = accounts.get(0).getMemberId();
					btn_confirm.setVisibility(View.VISIBLE);
				} else {
					// 取消按钮样式
					btn_cancel.setBackgroundResource(R.drawable.bg_button1_selector);
					btn_cancel.setTextColor(getResources().getColor(R.color.blue1));
					// 文本灰化
					tv_running_name.setTextColor(getResources().getColor(R.color.gray_small_text_color));
					tv_manage_name.setTextColor(getResources().getColor(R.color.gray_small_text_color));
					tv_role_name.setTextColor(getResources().getColor(R.color.gray_small_text_color));
					tv_running_content.setTextColor(getResources().getColor(R.color.gray_small_text_color));
					tv_manage_content.setTextColor(getResources().getColor(R.color.gray_small_text_color));
					tv_role_content.setTextColor(getResources().getColor(R.color.gray_small_text_color));
				}

			} else {
				// With more than one account, the adapter receives mType so that it can render
				// each row for the current type.
				rl_body0.setVisibility(View.VISIBLE);
				rl_body1.setVisibility(View.GONE);
				scanCompanyAdapter = new ScanCompanyAdapter(this, accounts);
				scanCompanyAdapter.setType(mType);
				lsv_company.setAdapter(scanCompanyAdapter);
				scanCompanyAdapter.setOnItemClickListener(new ScanCompanyAdapter.OnItemClickListener() {
					@Override
					public void onClick(View v, final Account account) {

						// mPerson is set before the request so that the result callback can
						// forward the chosen member's name.
						mPerson = account.getMemberName();
						// A row click sends the request straight away with the clicked account's
						// member id, without using the confirm button or mMemberId.
						if (mType == 0) {
							KFHttp.doScanLogin(KeyFreeScanQRLoginActivity.this, mUuid, account.getMemberId(),
									doScanLoginCallBack);
						} else if (mType == 1) {
							KFHttp.doScanLoginSys(KeyFreeScanQRLoginActivity.this, mUuid, mUserId, doScanLoginSysCallBack);
						} else if (mType == 2) {
							KFHttp.doScanLoginOCS(KeyFreeScanQRLoginActivity.this, mUuid, doScanLoginOCSCallBack);
						} else if (mType == 3) {
							KFHttp.companyDoLogin(KeyFreeScanQRLoginActivity.this, mUuid, account.getMemberId(), doScanLoginCallBack);
						}
					}
				});

				// This refreshes the list after the click listener is attached.
				scanCompanyAdapter.notifyDataSetChanged();
			}
		} else if (mType == 1) {
			// For type 1, only the phone and role rows are shown; the project and company rows are
			// hidden.
			rl_body0.setVisibility(View.GONE);
			rl_body1.setVisibility(View.VISIBLE);

			rl_running.setVisibility(View.GONE);
			rl_manage.setVisibility(View.GONE);
			rl_phone.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams paramOPBtnRl = (RelativeLayout.LayoutParams) rl_operation.getLayoutParams();
			paramOPBtnRl.setMargins(DensityUtil.dip2px(this, 70), 0, DensityUtil.dip2px(this, 70),
					DensityUtil.dip2px(this, 50));
			// The modified params are reapplied so that the new margins take effect.
			rl_operation.setLayoutParams(paramOPBtnRl);

			// The role defaults to 3 when the extra is missing. Only 1 (super admin) and 2 (admin)
			// enable confirm; any other value is treated as no permission.
			int nRole = getIntent().getIntExtra("role", 3);
			mPhone = getIntent().getStringExtra("phone");
			// mUserId is sent later with doScanLoginSys. It defaults to 0.
			mUserId = getIntent().getIntExtra("userId", 0);
			tv_phone_content.setText(mPhone);
			if (nRole == 1 || nRole == 2) {
				String sRole = "管理员";
				if (nRole == 1) {
					sRole = "超级管理员";
				}

				tv_role_content.setText(sRole);

				btn_confirm.setVisibility(View.VISIBLE);
			} else {
				tv_role_content.setText("无权限");

				// 取消按钮样式
				btn_cancel.setBackgroundResource(R.drawable.bg_button1_selector);
				btn_cancel.setTextColor(getResources().getColor(R.color.blue1));
				// 文本灰化
				tv_phone_name.setTextColor(getResources().getColor(R.color.gray_small_text_color));
				tv_role_name.setTextColor(getResources().getColor(R.color.gray_small_text_color));
				tv_phone_content.setTextColor(getResources().getColor(R.color.gray_small_text_color));
				tv_role_content.setTextColor(getResources().getColor(R.color.gray_small_text_color));
			}
		} else if (mType == 2) {
			// For type 2, the role row is hidden and confirm is always offered.
			rl_body0.setVisibility(View.GONE);
			rl_body1.setVisibility(View.VISIBLE);

			rl_running.setVisibility(View.VISIBLE);
			rl_manage.setVisibility(View.VISIBLE);
			rl_phone.setVisibility(View.VISIBLE);
			rl_role.setVisibility(View.GONE);

			String sCmpName = getIntent().getStringExtra("cmpName");
			String sProName = getIntent().getStringExtra("proName");
			mPhone = getIntent().getStringExtra("phone");
			tv_phone_content.setText(mPhone);
			// A null project or company name is shown as empty text.
			tv_running_content.setText(sProName == null ? "" : sProName);
			tv_manage_content.setText(sCmpName == null ? "" : sCmpName);

			btn_confirm.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu_back:
			// 退回
			super.onBackPressed();
			// The back button returns without sending a cancel request for the uuid.
			break;
		case R.id.btn_confirm:
			// 确认
			if (mType == 0) {
				// Confirm sends mMemberId from the single-account branch for types 0 and 3,
				// mUserId from the intent for type 1, and only the uuid for type 2.
				KFHttp.doScanLogin(KeyFreeScanQRLoginActivity.this, mUuid, mMemberId, doScanLoginCallBack);
			} else if (mType == 1) {
				KFHttp.doScanLoginSys(KeyFreeScanQRLoginActivity.this, mUuid, mUserId, doScanLoginSysCallBack);
			} else if (mType == 2) {
				KFHttp.doScanLoginOCS(KeyFreeScanQRLoginActivity.this, mUuid, doScanLoginOCSCallBack);
			} else if (mType == 3) {
				KFHttp.companyDoLogin(KeyFreeScanQRLoginActivity.this, mUuid, mMemberId, doScanLoginCallBack);
			}
			break;
		case R.id.btn_cancel:
			// 取消
			if (mType == 0) {
				// The cancel requests pass a null listener, so the result is not awaited before
				// finish runs below.
				KFHttp.cancelScanLogin(KeyFreeScanQRLoginActivity.this, mUuid, null);
			} else if (mType == 1) {
				KFHttp.cancelScanLoginSys(KeyFreeScanQRLoginActivity.this, mUuid, null);
			} else if (mType == 2) {
				KFHttp.cancelScanLoginOCS(KeyFreeScanQRLoginActivity.this, mUuid, null);
			} else if (mType == 3) {
				KFHttp.cancelCompanyLogin(KeyFreeScanQRLoginActivity.this, mUuid, null);
			}
			// The screen closes straight after the cancel request is started.
			KeyFreeScanQRLoginActivity.this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {

		// This removes the activity from the collector registered in onCreate, before the
		// framework teardown.
		ActivityCollectorTool.delActivity(this);

		super.onDestroy();
	}

	/**
	 * 企业登录按钮回调
	 */
	private IKFHttpCompletedListener<ResultBase> doScanLoginCallBack = new IKFHttpCompletedListener<ResultBase>() {

		@Override
		public void onSuccess(final ResultBase data) {

			// This callback is shared by types 0 and 3. On success the server result and
			// resultInfo are passed to the result screen together with the person and phone.
			Intent _Intent = new Intent(KeyFreeScanQRLoginActivity.this, KeyFreeCaptureQRLoginResultActivity.class);
			_Intent.putExtra("result", data.getResult());
			_Intent.putExtra("resultInfo", data.getResultInfo());
			_Intent.putExtra("person", mPerson);
			_Intent.putExtra("phone", mPhone);
			KeyFreeScanQRLoginActivity.this.startActivity(_Intent);
			// Finishing here removes this screen from the back stack, so Back from the result page
			// does not return to it.
			KeyFreeScanQRLoginActivity.this.finish();
		}

		@Override
		public void onFailure() {

			// A failure sends no result or resultInfo extras, so the result screen receives only
			// the person and phone values.
			Intent _Intent = new Intent(KeyFreeScanQRLoginActivity.this, KeyFreeCaptureQRLoginResultActivity.class);
			_Intent.putExtra("person", mPerson);
			_Intent.putExtra("phone", mPhone);
			KeyFreeScanQRLoginActivity.this.startActivity(_Intent);
			KeyFreeScanQRLoginActivity.this.finish();
		}

	};

	/**
	 * 运维登录按钮回调
	 */
	private IKFHttpCompletedListener<ResultBase> doScanLoginSysCallBack = new IKFHttpCompletedListener<ResultBase>() {

		@Override
		public void onSuccess(final ResultBase data) {

			// This is used by type 1 and follows the same success path as the company callback,
			// with mPhone taken from the intent.
			Intent _Intent = new Intent(KeyFreeScanQRLoginActivity.this, KeyFreeCaptureQRLoginResultActivity.class);
			_Intent.putExtra("result", data.getResult());
			_Intent.putExtra("resultInfo", data.getResultInfo());
			_Intent.putExtra("person", mPerson);
			_Intent.putExtra("phone", mPhone);
			KeyFreeScanQRLoginActivity.this.startActivity(_Intent);
			KeyFreeScanQRLoginActivity.this.finish();
		}

		@Override
		public void onFailure() {

			// On failure, the type 1 result screen likewise receives only the person and phone
			// values.
			Intent _Intent = new Intent(KeyFreeScanQRLoginActivity.this, KeyFreeCaptureQRLoginResultActivity.class);
			_Intent.putExtra("person", mPerson);
			_Intent.putExtra("phone", mPhone);
			KeyFreeScanQRLoginActivity.this.startActivity(_Intent);
			KeyFreeScanQRLoginActivity.this.finish();
		}

	};

	/**
	 * 账号登录按钮回调
	 */
	private IKFHttpCompletedListener<ResultBase> doScanLoginOCSCallBack = new IKFHttpCompletedListener<ResultBase>() {

		@Override
		public void onSuccess(final ResultBase data) {

			Intent _Intent = new Intent(KeyFreeScanQRLoginActivity.this, KeyFreeCaptureQRLoginResultActivity.class);
			_Intent.putExtra("result", data.getResult());
			_Intent.putExtra("resultInfo", data.getResultInfo());
			_Intent.putExtra("person", mPerson);
			// Type 2 forwards the username from Constant.userAccount as "phone" instead of mPhone.
			_Intent.putExtra("phone", Constant.userAccount.getUsername());
			KeyFreeScanQRLoginActivity.this.startActivity(_Intent);
			KeyFreeScanQRLoginActivity.this.finish();
		}

		@Override
		public void onFailure() {

			Intent _Intent = new Intent(KeyFreeScanQRLoginActivity.this, KeyFreeCaptureQRLoginResultActivity.class);
			_Intent.putExtra("person", mPerson);
			// On failure, the person and the stored username are still forwarded, but no result
			// extras are sent.
			_Intent.putExtra("phone", Constant.userAccount.getUsername());
			KeyFreeScanQRLoginActivity.this.startActivity(_Intent);
			KeyFreeScanQRLoginActivity.this.finish();
		}

	};
}
