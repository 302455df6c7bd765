/*
 * Runs a two-step sign-in by phone number and one-time code, then stores the resulting token and
 * finishes with RESULT_OK. Typing exactly 11 digits enables the code button. A click calls
 * KFHttp.sendAuthCode, and on success a handler message starts a 60-second countdown on that
 * button. The confirm click checks both fields, arms a 10-second timeout, shows a progress dialog
 * and calls KFHttp.getToken. Its callback encrypts the token with a key taken from the
 * installation id, saves it, fills the shared Constant.userAccount and closes the screen. The
 * mIsSendAuthCode flag ties the text watcher, countdown and callbacks together so the code button
 * cannot be re-enabled mid-countdown.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ab.http.AbHttpUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.dialog.LoginningDialog;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.Installation;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.model.Token;
import com.milevia.magickey.remake.tools.helpers.UMHelper;
import com.milevia.magickey.security.AES;
import com.milevia.magickey.statistics.UmsAgent;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class KeyFreeLoginActivity extends RefactorBaseActivity implements View.OnClickListener {
    /**
     * After a successful code request, if the typed number equals this value, the response's
     * result info is written straight into the code field.
     */
    private static final String specialNumber = "15212345678";
    private static final int MSG_AUTHCODE = 1;
    /**
     * Exact length that enables the code button; checked in the text watcher, at the end of the
     * countdown and after a rejected code request.
     */
    private static final int LEN_PHONE = 11;
    private EditText mET_UserName, mET_Identify;
    private String mStrMobile;
    private View mViewUserName, mViewAuthCode;
    private Button mBtn_AuthCode, mBtn_Confirm;
    private Timer timer;
    /**
     * Set in onClick when a code request goes out and cleared when the countdown hits zero or the
     * request fails; while set, setBtnidentify returns at once, so edits to the number cannot
     * re-enable the button mid-countdown.
     */
    private boolean mIsSendAuthCode = false;
    private String mBtn_text_authcode;
    private Spinner sp_server;
    private LoginningDialog loginningDialog;
    /**
     * Static, so it is shared by every launch path through start(), which uses it to drop calls
     * made within 1000 ms of the last real launch.
     */
    private static long lastStartTime;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_AUTHCODE:
                    // Each MSG_AUTHCODE makes a fresh Timer; the field keeps only the latest one,
                    // which the zero tick and onDestroy cancel.
                    timer = new Timer();
                    // Fires immediately and then every 1000 ms on the Timer's own thread, so each
                    // tick hops to the UI thread before touching views.
                    timer.schedule(new TimerTask() {
                        // The counter lives inside the task, so each countdown starts again at 60:
                        // ticks show 60, 59 … 1, and the 61st tick sees 0 and stops.
                        int count = 60;

                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is cleared before setBtnidentify because that
                                    // method ignores calls while it is set; the button comes back
                                    // only if the field still holds 11 digits.
                                    if (count == 0) {
                                        timer.cancel();
                                        mIsSendAuthCode = false;
                                        if (mET_UserName.getText().toString().length() == LEN_PHONE)
                                            setBtnidentify(true);
                                    } else
                                        mBtn_AuthCode.setText("" + (count--));
                                }
                            });
                        }
                    }, 0, 1000);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
    private AbHttpUtil abHttpUtil;

    /**
     * Completion listener for KFHttp.sendAuthCode; a result code of 200 means the code was issued,
     * anything else carries a message in result info.
     */
    private IKFHttpCompletedListener getAuthcodeCallBack = new IKFHttpCompletedListener<ResultBase>() {

        @Override
        public void onSuccess(final ResultBase resultBase) {
            if (resultBase.getResult() == 200) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new CustAlertDialog.Builder(KeyFreeLoginActivity.this)
                                .setMessage(R.string.alert_dialog_send_authcode_title)
                                .setPositiveButton(R.string.alert_dialog_comfirm,
                                        null).show();
                    }
                });
                // Starts the countdown; the button stays disabled because onClick already set
                // mIsSendAuthCode.
                handler.sendEmptyMessage(MSG_AUTHCODE);
                if (mET_UserName.getText().toString().equals(specialNumber))
                    mET_Identify.setText(resultBase.getResultInfo());
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StringBuffer strbuff = new StringBuffer().append(resultBase.getResultInfo());
                        new CustAlertDialog.Builder(KeyFreeLoginActivity.this).setMessage(strbuff.toString()).setPositiveButton(R.string.alert_dialog_comfirm, null)
                                .show();
                    }
                });
                // Cleared first so the following setBtnidentify call is not ignored.
                mIsSendAuthCode = false;
                if (mET_UserName.getText().toString().length() == LEN_PHONE)
                    setBtnidentify(true);
                // Codes 501 and 502 switch the phone field's underline to the blue line, pointing
                // the user at the number.
                if (resultBase.getResult() == 501 || resultBase.getResult() == 502) {
                    mViewUserName.setBackgroundResource(R.drawable.blue1_line_shape);
                }
            }
        }

        @Override
        public void onFailure() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new CustAlertDialog.Builder(KeyFreeLoginActivity.this)
                            .setMessage(R.string.network_error)
                            .setPositiveButton(R.string.alert_dialog_comfirm, null).show();
                }
            });
            // Cleared so the next call re-enables the code button instead of returning early.
            mIsSendAuthCode = false;
            setBtnidentify(true);
        }
    };
    /**
     * Completion listener for KFHttp.getToken; 200 means result info holds the token, other codes
     * carry an error message.
     */
    private IKFHttpCompletedListener getTokenCallBack = new IKFHttpCompletedListener<ResultBase>() {

        @Override
        public void onSuccess(final ResultBase resultBase) {
            // The progress dialog is dismissed before either outcome is handled.
            if (loginningDialog != null && loginningDialog.isShowing())
                loginningDialog.dismiss();
            if (resultBase.getResult() == 200) {
                try {
                    // ISO-8859-1 maps each byte 0–255 to one char and back, so converting here and
                    // again at the end gives a byte-for-byte round trip.
                    byte[] source = resultBase.getResultInfo().getBytes("ISO-8859-1");//明文
                    // The installation id must be in canonical UUID text form, or UUID.fromString
                    // throws IllegalArgumentException.
                    UUID uuid = UUID.fromString(Installation.id(getApplicationContext()));
                    // 16 bytes hold the two 64-bit halves in ByteBuffer's default big-endian
                    // order, most significant first, giving a 128-bit key.
                    ByteBuffer cipherBytes = ByteBuffer.wrap(new byte[16]);
                    cipherBytes.putLong(uuid.getMostSignificantBits());
                    cipherBytes.putLong(uuid.getLeastSignificantBits());
                    AES aes = new AES();//AES加密算法
                    byte[] cipher = aes.encrypt(source, cipherBytes.array());//加密结果
                    String datatemp = new String(cipher, "ISO-8859-1");
                    // Mode 0 is Context.MODE_PRIVATE; the same file holds the username, domain,
                    // first-start and app version keys.
                    final SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("Username", mET_UserName.getText().toString());
                    editor.apply();
                    // The database row (realid 1) gets the encrypted string, while userAccount
                    // below receives the plain token.
                    Constant.tokenDao.startWritableDatabase(false);
                    Token token = new Token();
                    token.set_realid(1);
                    token.set_token(datatemp);
                    Constant.tokenDao.insert(token);
                    Constant.tokenDao.closeDatabase();
                    try {
                        // A non-numeric username only logs the exception; the username and token
                        // are still set.
                        Constant.userAccount.setPhone(Long.parseLong(mET_UserName.getText().toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    Constant.userAccount.setUsername(mET_UserName.getText().toString());
                    Constant.userAccount.setToken(resultBase.getResultInfo());
                    UMHelper.INSTANCE.initPush();
                    // When the server picker is shown, the per-user message category version,
                    // server time and max uid keys are reset, and that user's stored message rows
                    // are deleted.
                    if (sp_server.getVisibility() == View.VISIBLE) {
                        editor.putString("MessageCategoryVersion_" + Constant.userAccount.getUsername(), "");
                        editor.putString("ServerTime_" + Constant.userAccount.getUsername(), "");
                        editor.putInt("MaxUid_" + Constant.userAccount.getUsername(), 0);
                        editor.apply();
                        Constant.pMessagesDao.startWritableDatabase(false);
                        Constant.pMessagesDao.delete(" username=?", new String[]{Constant.userAccount.getUsername()});
                        Constant.pMessagesDao.closeDatabase();
                    }
                    if (NetworkUtil.checkNetState(KeyFreeLoginActivity.this)) {
                        // Default coordinates are filled in only when either value is null or
                        // empty; existing ones are kept.
                        if (Constant.userAccount.getLatitude() == null || Constant.userAccount.getLongitude() == null ||
                                Constant.userAccount.getLatitude().equals("") || Constant.userAccount.getLongitude().equals("")) {
                            Constant.userAccount.setLatitude("30.288603");
                            Constant.userAccount.setLongitude("120.110552");
                        }
                        // The "havenewmessage" event is posted only when the network check passes.
                        EventBus.getDefault().post(new EventMessage("havenewmessage"));
                    }
                    Constant.openRecordesDao.startReadableDatabase();
                    // Records how many open records exist at login time as the starting index.
                    Constant.recordStartIndex = Constant.openRecordesDao.queryCount(null, null);
                    Constant.openRecordesDao.closeDatabase();
                    // Removes the pending 10-second timeout so it cannot show a network error
                    // after this success.
                    handler.removeCallbacks(loginTimeoutRunnable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtn_Confirm.setEnabled(true);
                            mBtn_Confirm.setBackgroundResource(R.drawable.bg_button1_selector);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean("UploadAppAgent", true);
                            // FirstStart defaults to true, so the first successful login stores
                            // the app version name and code, or empty strings when package info is
                            // unavailable, then sets the flag false.
                            if (settings.getBoolean("FirstStart", true)) {
                                PackageInfo packageInfo = AppInfoUtil.getAppInfo(KeyFreeLoginActivity.this);
                                editor.putBoolean("FirstStart", false);
                                if (packageInfo != null) {
                                    editor.putString("AppVersion", packageInfo.versionName);
                                    editor.putString("AppBuild", packageInfo.versionCode + "");
                                } else {
                                    editor.putString("AppVersion", "");
                                    editor.putString("AppBuild", "");
                                }
                            }
                            editor.apply();
                            // Reports success to the activity that launched this screen through
                            // start() with request code 0x1001.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    // The statistics agent is set up after the finishing work has been queued for
                    // the UI thread.
                    UmsAgent.init(getApplicationContext());
                    UmsAgent.onStart();
                } catch (UnsupportedEncodingException e) {
                    // On an encoding failure only the confirm button is restored; no token is
                    // stored and the screen stays open.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtn_Confirm.setEnabled(true);
                            mBtn_Confirm.setBackgroundResource(R.drawable.bg_button1_selector);
                        }
                    });
                    e.printStackTrace();
                }

            } else {
                handler.removeCallbacks(loginTimeoutRunnable);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtn_Confirm.setEnabled(true);
                        mBtn_Confirm.setBackgroundResource(R.drawable.bg_button1_selector);
                        StringBuffer strbuff = new StringBuffer().append(resultBase.getResultInfo());
                        new CustAlertDialog.Builder(KeyFreeLoginActivity.this).setMessage(strbuff.toString())
                                .setPositiveButton(R.string.alert_dialog_comfirm, null).show();
                    }
                });
                // 501 and 502 highlight the phone field, 550 highlights the code field, and any
                // other code only shows the message.
                if (resultBase.getResult() == 501 || resultBase.getResult() == 502)
                    mViewUserName.setBackgroundResource(R.drawable.blue1_line_shape);
                else if (resultBase.getResult() == 550)
                    mViewAuthCode.setBackgroundResource(R.drawable.blue1_line_shape);
            }
        }

        @Override
        public void onFailure() {
            if (loginningDialog != null && loginningDialog.isShowing())
                loginningDialog.dismiss();
            // Network failure: timeout removed, button restored and a generic network error shown.
            handler.removeCallbacks(loginTimeoutRunnable);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBtn_Confirm.setEnabled(true);
                    mBtn_Confirm.setBackgroundResource(R.drawable.bg_button1_selector);
                    new CustAlertDialog.Builder(KeyFreeLoginActivity.this)
                            .setMessage(R.string.network_error)
                            .setPositiveButton(R.string.alert_dialog_comfirm, null).show();
                }
            });
        }
    };
    /**
     * Posted 10000 ms after a confirm click and run on the handler unless a getToken callback
     * removes it first; it resets the shared HTTP helper, restores the confirm button and shows a
     * network error.
     */
    private Runnable loginTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            if (loginningDialog != null && loginningDialog.isShowing())
                loginningDialog.dismiss();
            abHttpUtil.restart(true);
            mBtn_Confirm.setEnabled(true);
            mBtn_Confirm.setBackgroundResource(R.drawable.bg_button1_selector);
            new CustAlertDialog.Builder(KeyFreeLoginActivity.this)
                    .setMessage(R.string.network_error)
                    .setPositiveButton(R.string.alert_dialog_comfirm, null).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set by start(); when non-empty it pre-fills the phone field.
        String stringUser = getIntent().getStringExtra("lastUser");
        mBtn_text_authcode = getString(R.string.get_auth_code);
        mET_UserName = findViewById(R.id.et_userName);
        mET_UserName.requestFocus();
        mET_Identify = findViewById(R.id.et_identify);
        mViewUserName = findViewById(R.id.v_userName);
        mViewAuthCode = findViewById(R.id.v_identify);
        mBtn_AuthCode = findViewById(R.id.btn_identify);
        mBtn_AuthCode.setOnClickListener(this);
        mBtn_Confirm = findViewById(R.id.btn_login_ok);
        mBtn_Confirm.setOnClickListener(this);

        // Number keypads for both fields; neither field's length is limited here.
        mET_UserName.setInputType(InputType.TYPE_CLASS_NUMBER);
        mET_Identify.setInputType(InputType.TYPE_CLASS_PHONE);
        // The code button starts disabled; the text watcher enables it once the number reaches 11
        // digits.
        setBtnidentify(false);
        mET_UserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
                // Exactly 11 characters enable the button, and 10 or 12 disable it; during a
                // countdown both calls are ignored by the flag check.
                if (charSequence.length() == LEN_PHONE)
                    setBtnidentify(true);
                else
                    setBtnidentify(false);

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // setText fires the watcher, so an 11-digit saved user enables the code button at once;
        // focus moves to the code field.
        if (ObjectUtils.isNotEmpty(stringUser)) {
            mET_UserName.setText(stringUser);
            mET_Identify.requestFocus();
        }
        sp_server = findViewById(R.id.sp_server);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item);
        final String[] level = getResources().getStringArray(R.array.array_server);
        int defaultIndex = 0;
        // Picks the last entry equal to the stored domain as the default, or index 0 when none
        // match.
        for (int i = 0; i < level.length; i++) {
            adapter.add(level[i]);
            if (level[i].equals(Constant.userAccount.getDomain()))
                defaultIndex = i;
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_server.setAdapter(adapter);
        sp_server.setSelection(defaultIndex);
        sp_server.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection updates userAccount's domain and persists it under the "Domain"
                // key.
                Constant.userAccount.setDomain(level[i]);
                SharedPreferences settings = getSharedPreferences("keyfree_prefs.xml", 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("Domain", level[i]);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Kept so loginTimeoutRunnable can reset it.
        abHttpUtil = AbHttpUtil.getInstance(this);
        // Registered here and removed in onDestroy.
        ActivityCollectorTool.addActivity(this);
    }

    /**
     * Enables or disables the code button; while a code request or countdown is active it does
     * nothing.
     */
    private void setBtnidentify(boolean ifEnable) {
        if (mIsSendAuthCode)
            return;
        if (ifEnable) {
            // Restores the label, replacing the last countdown number.
            mBtn_AuthCode.setText(mBtn_text_authcode);
            mBtn_AuthCode.setTextColor(getResources().getColor(R.color.blue1));
            mBtn_AuthCode.setEnabled(true);
        } else {
            mBtn_AuthCode.setTextColor(getResources().getColor(R.color.gray8));
            mBtn_AuthCode.setEnabled(false);
        }

    }

    /**
     * Launches this screen for a result with the given user pre-filled; lastStartTime only updates
     * on a real launch, so calls at t, t+400 and t+1000 ms launch, drop and launch.
     */
    public static void start(Activity activity, String userName) {
        long nowstart = System.currentTimeMillis();
        if (nowstart - lastStartTime < 1000)
            return;
        Intent intent = new Intent(activity, KeyFreeLoginActivity.class);
        intent.putExtra("lastUser", userName);
        activity.startActivityForResult(intent, 0x1001);
        lastStartTime = nowstart;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_identify: {
                // Only an empty number blocks the request here; the button itself is enabled only
                // at 11 digits.
                mStrMobile = mET_UserName.getText().toString();
                mViewUserName.setBackgroundResource(R.drawable.gray10_line_shape);
                mViewAuthCode.setBackgroundResource(R.drawable.gray10_line_shape);
                if (!mStrMobile.equals("")) {
                    KFHttp.sendAuthCode(this, mStrMobile, getAuthcodeCallBack);
                    // Disabling has to come before the flag is set, since setBtnidentify returns
                    // early once mIsSendAuthCode is true.
                    setBtnidentify(false);
                    mIsSendAuthCode = true;
                }
                break;
            }
            case R.id.btn_login_ok: {
                mViewUserName.setBackgroundResource(R.drawable.gray10_line_shape);
                mViewAuthCode.setBackgroundResource(R.drawable.gray10_line_shape);
                // The phone field is checked first, so only one alert shows even when both fields
                // are empty.
                if (mET_UserName.getText().toString().equals("") || mET_Identify.getText().toString().equals("")) {
                    if (mET_UserName.getText().toString().equals("")) {
                        mViewUserName.setBackgroundResource(R.drawable.blue1_line_shape);
                        new CustAlertDialog.Builder(KeyFreeLoginActivity.this)
                                .setMessage(R.string.alert_dialog_mobile_null)
                                .setPositiveButton(R.string.alert_dialog_comfirm, null).show();
                    } else if (mET_Identify.getText().toString().equals("")) {
                        mViewAuthCode.setBackgroundResource(R.drawable.blue1_line_shape);
                        new CustAlertDialog.Builder(KeyFreeLoginActivity.this)
                                .setMessage(R.string.alert_dialog_authcode_null)
                                .setPositiveButton(R.string.alert_dialog_comfirm, null).show();
                    }
                } else {
                    // The confirm button stays disabled until a getToken callback or the timeout
                    // restores it.
                    mBtn_Confirm.setEnabled(false);
                    mBtn_Confirm.setBackgroundResource(R.drawable.gray_radius_shape);
                    handler.postDelayed(loginTimeoutRunnable, 10000);
                    loginningDialog = new LoginningDialog.Builder(KeyFreeLoginActivity.this).show();
                    KFHttp.getToken(this, mET_UserName.getText().toString(),
                            mET_Identify.getText().toString(), getTokenCallBack);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so no
        // cancelled result is returned by back.
        moveTaskToBack(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout and any queued countdown message and cancels the running
        // timer, so no tick touches views after destruction.
        handler.removeCallbacks(loginTimeoutRunnable);
        handler.removeMessages(MSG_AUTHCODE);
        if (timer != null)
            timer.cancel();
        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
