/*
 * Shows the outcome of a QR-code login from intent extras. A result code picks the image and text,
 * a person name or phone number fills the name row, and the current time is printed. A countdown
 * on the confirm button, run by an AsyncTask started in onCreate, closes the screen after about
 * three seconds unless the user leaves first. onDestroy cancels the task and removes the activity
 * from ActivityCollectorTool.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.milevia.magickey.tool.ActivityCollectorTool;

public class KeyFreeCaptureQRLoginResultActivity extends Activity implements View.OnClickListener {

    private static final String QRLOGIN_SUCCESS = "后台登录成功";
    private static final String QRLOGIN_FAILED = "后台登录失败";
    private static final String QRLOGIN_NETERROR = "网络请求失败";

    /**
     * -1000 marks a missing result extra and is shown as a network failure.
     */
    private int result = -1000;
    private String resultInfo, person, phone;
    private TextView tv_result;
    private TextView tv_name;
    private TextView tv_name_content;
    private TextView tv_time_content;
    private Button btn_menu_back;
    private Button btn_confirm;
    private ImageView iv_result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_qrcode_login_result);

        result = this.getIntent().getIntExtra("result", -1000);
        resultInfo = this.getIntent().getStringExtra("resultInfo");
        person = this.getIntent().getStringExtra("person");
        phone = this.getIntent().getStringExtra("phone");

        findViewById();
        initViews();
        exeAutoBackTask();
        ActivityCollectorTool.addActivity(this);
    }

    private void findViewById() {
        iv_result = findViewById(R.id.iv_result);
        tv_result = findViewById(R.id.tv_result);
        tv_name = findViewById(R.id.tv_name);
        tv_name_content = findViewById(R.id.tv_name_content);
        tv_time_content = findViewById(R.id.tv_time_content);

        btn_menu_back = findViewById(R.id.btn_menu_back);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_menu_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void initViews() {
        // Codes 200 and -1000 replace resultInfo with fixed text. Code 703 and any other code keep
        // the text passed in the extras, shown with a timeout or error image.
        if (result == 200) {
            iv_result.setImageResource(R.drawable.scan_qrcode_login_success);
            resultInfo = QRLOGIN_SUCCESS;
        } else if (result == 703) {
            iv_result.setImageResource(R.drawable.scan_qrcode_login_timeout);
        } else if (result == -1000) {
            iv_result.setImageResource(R.drawable.scan_qrcode_login_timeout);
            resultInfo = QRLOGIN_NETERROR;
        } else {
            iv_result.setImageResource(R.drawable.scan_qrcode_login_error);
        }
        // If no text was passed for a code that keeps the extra, the fallback text is shown.
        tv_result.setText(resultInfo == null ? "未知结果" : resultInfo);
        // The label and content follow the person extra when present, otherwise the phone extra,
        // otherwise an empty string.
        tv_name.setText(person != null ? R.string.scan_person_name : R.string.scan_phone_name);
        tv_name_content.setText(person != null ? person : (phone != null ? phone : ""));
        tv_time_content.setText(AbDateUtil.getCurrentDate("MM.dd HH:mm"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu_back:
                super.onBackPressed();
                break;
            case R.id.btn_confirm:
                finish();
                break;
        }
    }

    private void exeAutoBackTask() {
        autoBackAsyncTask = new AutoBackAsyncTask();
        autoBackAsyncTask.execute(3);
    }

    private AutoBackAsyncTask autoBackAsyncTask;

    private class AutoBackAsyncTask extends AsyncTask<Integer, Integer, String> {

        /**
         * Shows the starting count of 3 before the first one-second sleep.
         */
        @Override
        protected void onPreExecute() {
            //显示倒计时
            StringBuffer stringBuffer = new StringBuffer()
                    .append(getResources().getString(R.string.message_ok))
                    .append("(").append(3).append(")");
            btn_confirm.setText(stringBuffer.toString());
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                // With the argument 3 the loop publishes 2, 1 and 0 at one-second intervals, so
                // the activity finishes about three seconds after start.
                while (params[0]-- > 0) {
                    Thread.sleep(1000);
                    publishProgress(params[0]);
                }
            } catch (InterruptedException ex) {
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The final update of 0 calls finish instead of relabelling; other values redraw the
            // label with the remaining seconds.
            if (values[0] != 0) {
                StringBuffer stringBuffer = new StringBuffer()
                        .append(getResources().getString(R.string.message_ok))
                        .append("(").append(values[0]).append(")");
                btn_confirm.setText(stringBuffer.toString());
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the sleeping thread, and the caught interruption ends the loop
        // early.
        autoBackAsyncTask.cancel(true);
        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
    }
}
