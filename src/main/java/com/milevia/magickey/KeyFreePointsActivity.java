/*
 * Shows the user's points balance above a list of goods that can be exchanged for points. On
 * create it reads the cached balance and the "more points" URL from keyfree_prefs.xml, builds the
 * list and then calls getIntegralAndGoods. That call either shows a network error or sends a
 * KFHttp request. A 200 result shows a dialog naming any frozen features, keeps the response,
 * animates the balance, caches the URL and replaces the goods. A 408 result closes the loading
 * dialog and asks the main handler to log out; other results and failures show an error and
 * animate back to the cached balance. All paths share one remindDialog field and re-enable the
 * refresh button at the end.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.util.AbDateUtil;
import com.milevia.magickey.adapter.GoodsAdapter;
import com.milevia.magickey.adapter.ItemDecoration.DividerGridItemDecoration;
import com.milevia.magickey.dialog.BlackDialog;
import com.milevia.magickey.dialog.ChangePointsDialog;
import com.milevia.magickey.dialog.PointsForbiddenDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.Good;
import com.milevia.magickey.http.result.ResultGetIntegralAndGoods;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.view.recyclerview.EmptyWrapper;
import com.milevia.magickey.view.recyclerview.HeaderAndFooterWrapper;
import com.milevia.magickey.view.riseNumber.RiseNumberTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Header and empty views are inflated separately, so their widgets are looked up through those
 * views rather than the activity layout.
 */
public class KeyFreePointsActivity extends RefactorBaseActivity implements OnClickListener {

	private RecyclerView mRecyclerView;
	private Button btn_getMorePoint, btn_refresh;
	private ImageView iv_details;
	private TextView tv_title, tv_changerule;
	private RiseNumberTextView riseNumberTextView;
	// 获取积分的商品的列表
	private List<Good> mlist = new ArrayList<Good>();
	/**
	 * Cached balance as a decimal string, parsed with Integer.parseInt whenever a request cannot
	 * supply a fresh value; it defaults to "0".
	 */
	private String points;
	private String moreIntegralUrl;
	private Handler handler;
	private Button btn_menu_back;
	/**
	 * Stays null until a response with result 200 arrives; the rule link and the item dialog read
	 * URLs from it.
	 */
	private ResultGetIntegralAndGoods mResultGetIntegralAndGoods;
	/**
	 * The one loading or failure dialog; each new dialog overwrites this reference, so the dismiss
	 * runnable closes only the latest one.
	 */
	private BlackDialog remindDialog;
	private int signStatus;
	// 关掉对话框
	private Runnable dissmissLoadingDialogRunable = new Runnable() {
		@Override
		public void run() {
			if (remindDialog != null) {
				if (remindDialog.isShowing()) {
					remindDialog.dismiss();
				}
			}

		}
	};
	private View headerView;
	private View emptyView;
	private HeaderAndFooterWrapper headerAndFooterWrapper;
	private EmptyWrapper emptyWrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points);
		headerView = LayoutInflater.from(KeyFreePointsActivity.this).inflate(R.layout.header_view_point, null);
		emptyView = LayoutInflater.from(KeyFreePointsActivity.this).inflate(R.layout.empty_view_point, null);
		tv_title = findViewById(R.id.tv_title);
		iv_details = findViewById(R.id.iv_points_details);
		tv_changerule = headerView.findViewById(R.id.tv_points_rule);
		mRecyclerView = findViewById(R.id.ryv_goods);
		btn_menu_back = findViewById(R.id.btn_menu_back);
		riseNumberTextView = headerView.findViewById(R.id.tv_points);
		btn_getMorePoint = headerView.findViewById(R.id.btn_getMorePoint);
		btn_refresh = emptyView.findViewById(R.id.btn_refresh);
		// Disabled until the first request settles; every exit of getIntegralAndGoods turns it
		// back on.
		btn_refresh.setEnabled(false);
		btn_menu_back.setOnClickListener(this);
		btn_getMorePoint.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		iv_details.setOnClickListener(this);
		tv_changerule.setOnClickListener(this);
		// Order matters: initData sets points and initView creates the handler, and
		// getIntegralAndGoods may use both before any callback arrives.
		initData();
		initView();
		getIntegralAndGoods();
		ActivityCollectorTool.addActivity(this);
	}

	@Override
	public void onDestroy(){
		ActivityCollectorTool.delActivity(this);
		super.onDestroy();
	}

	private void initData() {
		// The same preferences file is written by riseNumber and by the success path, so values
		// cached here survive restarts.
		SharedPreferences mySharePreferences = getSharedPreferences("keyfree_prefs.xml", Activity.MODE_PRIVATE);
		points = mySharePreferences.getString("points", "0");
		moreIntegralUrl = mySharePreferences.getString("moreIntegralUrl", "");
		long lastSignTime = mySharePreferences.getLong("lastSignTime", 0);
		long curTime = System.currentTimeMillis();
		// Zero is the default for a missing key, so the day offset is computed only when a sign
		// time was stored.
		if (lastSignTime != 0) {
			AbDateUtil.getOffectDay(lastSignTime, curTime);
		}
	}

	private void initView() {
		handler = new Handler();

		// Gives riseNumber a parseable starting value, so the first animation runs from 0 to the
		// balance.
		riseNumberTextView.setText("0");
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		DividerGridItemDecoration divider = new DividerGridItemDecoration(this);
		Drawable dr = getResources().getDrawable(R.drawable.shape_good_divider);
		divider.setDivider(dr);
		divider.setNeedlastRawDivider(true);
		divider.setHeaderCount(1);
		mRecyclerView.addItemDecoration(divider);
		GoodsAdapter adapter = new GoodsAdapter(this, mlist);
		emptyWrapper=new EmptyWrapper(adapter);
		emptyWrapper.setEmptyView(emptyView);
		// GoodsAdapter sits inside EmptyWrapper, which sits inside HeaderAndFooterWrapper; the
		// outer wrapper is attached to the RecyclerView and notified when mlist changes.
		headerAndFooterWrapper=new HeaderAndFooterWrapper(emptyWrapper);

		headerAndFooterWrapper.addHeaderView(headerView);
		mRecyclerView.setAdapter(headerAndFooterWrapper);
		adapter.setOnItemClickListener(new GoodsAdapter.MyItemClickListener() {
			@Override
			public void onItemClick() {
				// mlist is filled only from a 200 response, so an item exists to click only after
				// mResultGetIntegralAndGoods has been set.
				ChangePointsDialog dialog = new ChangePointsDialog(KeyFreePointsActivity.this);
				dialog.setImageUrl(mResultGetIntegralAndGoods.getBackgroundPictureUrl(), mResultGetIntegralAndGoods.getWeChatPictureUrl());
				dialog.show();
			}
		});
	}

	/**
	 * Animates from the shown value to number over 500 ms, then caches number as the balance.
	 * Example: the view shows "1,200", so commas are stripped to give 1200; with number 1500 it
	 * counts from 1200 up to 1500 and stores "1500".
	 */
	private void riseNumber(int number) {
		// 获取之前的积分
		String curPoints = riseNumberTextView.getText().toString().replace(",", "");
		riseNumberTextView.withNumber(number, Integer.parseInt(curPoints));
		riseNumberTextView.setDuration(500L);
		riseNumberTextView.start();
		points = number + "";
		SharedPreferences mySharePreferences = getSharedPreferences("keyfree_prefs.xml", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharePreferences.edit();
		editor.putString("points", points);
		editor.apply();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_menu_back:
				super.onBackPressed();
				break;
			case R.id.btn_getMorePoint:

				Intent intent = new Intent(KeyFreePointsActivity.this, KeyFreeWebActivity.class);
				intent.putExtra("url", moreIntegralUrl);
				startActivity(intent);
				break;
			case R.id.btn_refresh:
				// Disabled again so repeated taps cannot start a second request before the
				// callback re-enables it.
				btn_refresh.setEnabled(false);
				getIntegralAndGoods();
				break;
			case R.id.iv_points_details:
				startActivity(new Intent(KeyFreePointsActivity.this, KeyFreePointsDetailActivity.class));
				break;
			case R.id.tv_points_rule:
				// 数据尚未加载成功时没有兑换规则地址
				if (mResultGetIntegralAndGoods == null) {
					break;
				}
				intent = new Intent(KeyFreePointsActivity.this, KeyFreeWebActivity.class);
				intent.putExtra("url", mResultGetIntegralAndGoods.getExchangeRule());
				intent.putExtra("title", "兑换规则");
				startActivity(intent);
				break;
		}

	}

	/**
	 * Fetches points and goods. The loading dialog shown here is closed by whichever callback path
	 * runs.
	 */
	private void getIntegralAndGoods() {
		if (!NetworkUtil.checkNetState(KeyFreePointsActivity.this)) {
			remindDialog = new BlackDialog.Builder(KeyFreePointsActivity.this).setType(BlackDialog.FAILED)
					.setContent("请检查网络").show();
			handler.postDelayed(dissmissLoadingDialogRunable, 1000);
			// With no network the balance is animated to the cached value, so the last known
			// points still appear.
			riseNumber(Integer.parseInt(points));
			btn_refresh.setEnabled(true);
			return;
		}
		remindDialog = new BlackDialog.Builder(KeyFreePointsActivity.this).setType(BlackDialog.LOADING).setContent("数据加载")
				.show();
		KFHttp.getIntegralAndGoods(KeyFreePointsActivity.this, new IKFHttpCompletedListener<ResultGetIntegralAndGoods>() {

			@Override
			public void onSuccess(final ResultGetIntegralAndGoods t) {
				String needSign = null, needShare = null, needExchange = null;
				// Result 200 is success and 408 leads to logout; any other code or a null response
				// counts as a failure.
				if (t != null && t.getResult() == 200) {
					// Each frozen feature adds one label, and the dialog lists those labels.
					if (t.getIsFrozen() != null && (t.getIsFrozen().isSign() || t.getIsFrozen().isShare() || t.getIsFrozen().isExchaneg())) {
						if (t.getIsFrozen().isSign()) {
							needSign = "签到";
						}
						if (t.getIsFrozen().isShare()) {
							needShare = "分享";
						}
						if (t.getIsFrozen().isExchaneg()) {
							needExchange = "积分兑换";
						}
						if (needSign != null || needShare != null || needExchange != null) {
							PointsForbiddenDialog dialog = new PointsForbiddenDialog(KeyFreePointsActivity.this);
							// Chooses the one-, two- or three-argument setContent by how many
							// labels are non-null. Example: sign and exchange frozen, share not,
							// fails the first test and matches the second; needSign is set and
							// needShare is null, so setContent(needSign, needExchange) is used.
							if ((needSign != null && needShare == null && needExchange == null)
									|| (needSign == null && needShare != null && needExchange == null)
									|| (needSign == null && needShare == null && needExchange != null)) {
								if(needSign!=null){
									dialog.setContent(needSign);
								}else if(needShare!=null){
									dialog.setContent(needShare);
								}else{
									dialog.setContent(needExchange);
								}
							} else if ((needSign == null && needShare != null && needExchange != null)
									|| (needSign != null && needShare == null && needExchange != null)
									|| (needSign != null && needShare != null && needExchange == null)) {
								if(needSign == null){
									dialog.setContent(needShare,needExchange);
								}else if (needShare == null){
									dialog.setContent(needSign,needExchange);
								}else{
									dialog.setContent(needSign,needShare);
								}
							} else {
								dialog.setContent(needSign,needShare,needExchange);
							}
							dialog.show();
						}
					}
					// 记录数据
					mResultGetIntegralAndGoods =t;

					runOnUiThread(new Runnable() {
						public void run() {
							if (remindDialog != null) {
								if (remindDialog.isShowing()) {
									remindDialog.dismiss();
								}
							}
							// 加载积分
							riseNumber(t.getIntegral());
							t.isSign();
							if (t.getGetMoreIntegral() != null) {
								moreIntegralUrl = t.getGetMoreIntegral();
								SharedPreferences mySharePreferences = getSharedPreferences("keyfree_prefs.xml", Activity.MODE_PRIVATE);
								SharedPreferences.Editor editor = mySharePreferences.edit();
								editor.putString("moreIntegralUrl", moreIntegralUrl);
								editor.apply();
							}
							// A missing or empty goods list leaves the earlier items in place.
							if (t.getIntegralGoods() != null && t.getIntegralGoods().size() > 0) {
								mlist.clear();
								for (Good good : t.getIntegralGoods()) {
									mlist.add(good);
								}
								headerAndFooterWrapper.notifyDataSetChanged();
							}
						}
					});
				} else if (t != null && t.getResult() == 408) {
					// Only the loading dialog is closed here; logout is left to the main handler,
					// if one is set.
					handler.post(dissmissLoadingDialogRunable);
					if (Constant.mainHandler != null) {
						Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
					}
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							if (remindDialog != null) {
								if (remindDialog.isShowing()) {
									remindDialog.dismiss();
								}
							}
							remindDialog = new BlackDialog.Builder(KeyFreePointsActivity.this).setType(BlackDialog.FAILED)
									.setContent("获取积分失败").show();
							handler.postDelayed(dissmissLoadingDialogRunable, 1000);
							// The balance is unchanged, so the display is animated back to the
							// cached value.
							riseNumber(Integer.parseInt(points));
						}
					});
				}
				// Runs after every branch above, including the 408 path.
				btn_refresh.setEnabled(true);
			}

			@Override
			public void onFailure() {
				runOnUiThread(new Runnable() {
					public void run() {
						if (remindDialog != null) {
							if (remindDialog.isShowing()) {
								remindDialog.dismiss();
							}
						}
						remindDialog = new BlackDialog.Builder(KeyFreePointsActivity.this).setType(BlackDialog.FAILED)
								.setContent("获取信息失败").show();
						handler.postDelayed(dissmissLoadingDialogRunable, 1000);
						riseNumber(Integer.parseInt(points));
						btn_refresh.setEnabled(true);
					}
				});
			}
		});
	}
}
