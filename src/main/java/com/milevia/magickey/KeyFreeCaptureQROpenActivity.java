/*
 * Shows the outcome of a scanned-code open request, which arrives as a serialized ResultScanQRcode
 * extra. initViews picks the layout from the result code. A successful open writes the event twice
 * through RecordTool, once as an OpenRecord and once as a LocalRecordData. A redirect code hands
 * off to a web screen, and a plain-content code shows the scanned text with a copy button.
 * AutoBackAsyncTask counts down on the confirm button and then finishes the activity, while
 * confirmState tells onClick whether confirm closes the screen or copies the text.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbDateUtil;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultScanQRcode;
import com.milevia.magickey.model.OpenRecord;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.RecordTool;

public class KeyFreeCaptureQROpenActivity extends Activity implements View.OnClickListener{


	private ImageView iv_Result = null;
	private TextView tv_Result = null;
	private TextView tv_name_content = null;
	private TextView tv_time_content = null;
	private TextView tv_resultInfo = null;


	private Button btn_menu_back;
	private Button btn_confirm;
	private RelativeLayout rl_content;
	private RelativeLayout rl_resultInfo;
	private AutoBackAsyncTask autoBackAsyncTask;

	/**
	 * Indexed in step with resulttips: index 0 serves result 200 and index 2 serves 460. Index 1
	 * serves 403, and its icon also covers unknown codes and a missing extra.
	 */
	private static final int[] images={R.drawable.scan_qrcode_success,R.drawable.scan_qrcode_error,R.drawable.scan_qrcode_defense};
	private static final int[] resulttips={R.string.scan_result_success,R.string.scan_result_permission,R.string.scan_result_defense};


	//0=关闭，1=复制
	private int confirmState=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_qrcode_open);
		// Views must be looked up before initViews, because initViews writes into them straight
		// away.
		findViewById();
		initViews();
		// Paired with delActivity in onDestroy, so the collector only holds activities that are
		// still alive.
		ActivityCollectorTool.addActivity(this);
	}


	private void findViewById() {
		iv_Result=findViewById(R.id.iv_result);
		tv_Result=findViewById(R.id.tv_result);
		rl_content=findViewById(R.id.rl_content);
		rl_resultInfo=findViewById(R.id.rl_resultInfo);
		tv_name_content=findViewById(R.id.tv_name_content);
		tv_time_content=findViewById(R.id.tv_time_content);

		tv_resultInfo=findViewById(R.id.tv_resultInfo);


		btn_menu_back = findViewById(R.id.btn_menu_back);
		btn_confirm=findViewById(R.id.btn_confirm);

		btn_menu_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	private void initViews(){
		// A missing extra yields null and takes the last else branch.
		ResultScanQRcode resultScanQRcode=(ResultScanQRcode)getIntent().getSerializableExtra("resultScanQRcode");

		if(resultScanQRcode!=null){
			int result = resultScanQRcode.getResult();
			if (result == 200) {
				iv_Result.setImageResource(images[0]);
				tv_Result.setText(resulttips[0]);
				tv_name_content.setText(resultScanQRcode.getDevice());
				tv_time_content.setText(resultScanQRcode.getTime());
				OpenRecord record = new OpenRecord();
				// The record and the local record each pre-increment the shared
				// Constant.recordStartIndex, so one successful open advances it by two. For
				// example, from 10 the record gets 11 and the local record gets 12.
				record.set_realid(++Constant.recordStartIndex);
				record.set_username(Constant.userAccount.getUsername());
				record.set_result(0);
				record.set_upload(3);
				// The switch flag copies Constant.CanUpload at insert time: 1 when it is true, 0
				// when it is false.
				record.set_switch(Constant.CanUpload ? 1 : 0);
				record.set_color(9);
				record.set_mac("000000000000000000");
				record.set_name(resultScanQRcode.getDevice());
				String curDate = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
				record.set_date(curDate);
				RecordTool.insert(record);

				LocalRecordData localRecordData = new LocalRecordData();
				localRecordData.set_realid(++Constant.recordStartIndex);
				localRecordData.set_username(Constant.userAccount.getUsername());
				localRecordData.set_result(0);
				localRecordData.set_upload(3);
				localRecordData.set_switch(Constant.CanUpload ? 1 : 0);
				localRecordData.set_color(9);

				localRecordData.set_mac("000000000000000000");
				localRecordData.set_name(resultScanQRcode.getDevice());
				// The date is formatted again rather than reusing curDate, so the two rows can
				// differ by a second if the clock ticks between the calls.
				localRecordData.set_date(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
				localRecordData.setIdType(4);
				RecordTool.insertLocalRecord(localRecordData);
				// The countdown starts only after both inserts have run.
				exeAutoBackTask();
			} else if (result == 301) {
				// Redirect code: no result view is shown, the response URL opens in
				// KeyFreeWebActivity and this screen finishes at once, so no countdown runs.
				Intent intent=new Intent(KeyFreeCaptureQROpenActivity.this, KeyFreeWebActivity.class);
				intent.putExtra("url",resultScanQRcode.getUrl());
				intent.putExtra("title","KeyFree");
				startActivity(intent);
				finish();
			} else if (result == 403) {
				iv_Result.setImageResource(images[1]);
				tv_Result.setText(resulttips[1]);
				tv_name_content.setText(resultScanQRcode.getDevice());

				tv_time_content.setText(resultScanQRcode.getTime());
				exeAutoBackTask();
			} else if (result == 460) {
				iv_Result.setImageResource(images[2]);
				tv_Result.setText(resulttips[2]);
				tv_name_content.setText(resultScanQRcode.getDevice());

				tv_time_content.setText(resultScanQRcode.getTime());
				exeAutoBackTask();
			} else  if(result==1000){
				// Code 1000 shows raw scanned text instead of an open result. The icon and the
				// device/time block are hidden, the info block is shown, and confirm becomes a
				// copy button. No countdown starts, so the screen stays until the user acts.
				iv_Result.setVisibility(View.GONE);
				tv_Result.setText("已扫描到以下内容");
				tv_Result.setTextSize(16);
				tv_Result.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				rl_resultInfo.setVisibility(View.VISIBLE);
				tv_resultInfo.setText(resultScanQRcode.getResultInfo());
				rl_content.setVisibility(View.GONE);
				btn_confirm.setText("拷 贝");
				confirmState=1;
			}
			else {
				// Any other code shows the server's own result text under the images[1] icon and
				// hides the device/time block.
				iv_Result.setImageResource(images[1]);
				tv_Result.setText(resultScanQRcode.getResultInfo());
				rl_content.setVisibility(View.GONE);
				exeAutoBackTask();
			}
		}else{
			iv_Result.setBackgroundResource(images[1]);
			tv_Result.setText("json解析错误");
			rl_content.setVisibility(View.GONE);
			exeAutoBackTask();
		}
	}
	private void exeAutoBackTask()
	{
		// A new task is built on each call because an AsyncTask instance can execute only once.
		// The field keeps the latest task so onDestroy can cancel it. The argument 3 is the number
		// of one-second ticks.
		autoBackAsyncTask=new AutoBackAsyncTask();
		autoBackAsyncTask.execute(3);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.btn_confirm:
				if(confirmState==0)
				{
					finish();
				}
				else
				{
					// After copying, the state returns to 0 and the countdown starts, which
					// replaces the copy label with the countdown label; a second press on confirm
					// then just closes the screen.
					confirmState=0;
					// getSystemService returns android.content.ClipboardManager, which extends the
					// android.text class imported here, so the cast holds.
					ClipboardManager mClipboard = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
					mClipboard.setText(tv_resultInfo.getText().toString());
					Toast.makeText(KeyFreeCaptureQROpenActivity.this, "复制成功",Toast.LENGTH_SHORT).show();
					exeAutoBackTask();
				}
				break;
			case R.id.btn_menu_back:
				super.onBackPressed();
				break;
		}
	}


	@Override
	protected void onDestroy() {
		if (autoBackAsyncTask != null) {
			// cancel(true) interrupts the sleeping background thread, which ends the loop through
			// the caught InterruptedException. A cancelled task's publishProgress posts nothing
			// further.
			autoBackAsyncTask.cancel(true);
		}
		ActivityCollectorTool.delActivity(this);
		super.onDestroy();
	}
	/**
	 * Runs the countdown off the UI thread. As an inner class it reaches btn_confirm and finish()
	 * of the enclosing activity.
	 */
	private class  AutoBackAsyncTask extends AsyncTask<Integer, Integer, String>
	{

		@Override
		protected void onPreExecute() {//第一个执行方法
			StringBuffer buffer = new StringBuffer();
			// The label starts at 3 whatever argument was passed to execute.
			buffer.append(getResources().getString(R.string.message_ok)).append("(").append(3).append(")");
			btn_confirm.setText(buffer.toString());
		}
		@Override
		protected String doInBackground(Integer... params) {//第二个执行方法,onPreExecute()执行完后执行
			try {
				// The post-decrement compares before decrementing: with 3 the loop sleeps, then
				// publishes 2, 1 and 0, so the screen closes after about three seconds. An
				// interrupt leaves the loop early and returns normally.
				while (params[0]-- > 0) {
					Thread.sleep(1000);
					publishProgress(params[0]);
				}
			} catch (InterruptedException e) {
			}
			return "";
		}
		@Override
		protected void onProgressUpdate(Integer... progresses) {
			// Zero is the last tick, so it closes the screen instead of showing (0).
			if(progresses[0]!=0) {
				StringBuffer buffer = new StringBuffer();
				buffer.append(getResources().getString(R.string.message_ok)).append("(").append(progresses[0]).append(")");
				btn_confirm.setText(buffer.toString());
			}else{
				finish();
			}
		}
	}
}
