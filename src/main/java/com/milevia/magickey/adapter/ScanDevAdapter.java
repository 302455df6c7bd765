/*
 * Lists scanned door devices, showing each with a name, a colored icon chosen by door type, and a
 * signal-strength image. It can also run a five-second countdown shown on the first row. getView
 * binds each row through a cached Holder and remembers the Holder bound to position 0.
 * startCountDownOpen ticks once per second on the main thread, updates that Holder's countdown
 * card, and calls the CountDownOpenListener with code 0 when the count reaches zero. A restart
 * cancels the previous countdown, and the countdown stops itself if the hosting Activity is
 * finishing.
 */
package com.milevia.magickey.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.R;
import com.milevia.magickey.adapter.base.ScanDev;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScanDevAdapter extends BaseAdapter {

	private List<ScanDev> datas;
	private Context context;

	private CountDownOpenListener countDownOpenListener;

	/**
	 * Subscription of the running countdown. It is kept so that a restart, or a finishing
	 * Activity, can dispose it.
	 */
	private Disposable countDownDisposable;

	/**
	 * 缓存第一个 holder
	 */
	private Holder firstHolder;

	// 设置item选择器
	private final int[] selectors = {
			R.drawable.bg_corners_color1_selector,
			R.drawable.bg_corners_color2_selector,
			R.drawable.bg_corners_color3_selector,
			R.drawable.bg_corners_color4_selector,
			R.drawable.bg_corners_color5_selector,
			R.drawable.bg_corners_color6_selector,
			R.drawable.bg_corners_color7_selector,
			R.drawable.bg_corners_color8_selector,
	};

	// 设置item图标
	private final int[][] drawables = new int[][] {
			{
					R.drawable.door_com_1,
					R.drawable.door_com_2,
					R.drawable.door_com_3,
					R.drawable.door_com_4,
					R.drawable.door_com_5,
					R.drawable.door_com_6,
					R.drawable.door_com_7,
					R.drawable.door_com_8,
			},
			{
					R.drawable.door_kq_1,
					R.drawable.door_kq_2,
					R.drawable.door_kq_3,
					R.drawable.door_kq_4,
					R.drawable.door_kq_5,
					R.drawable.door_kq_6,
					R.drawable.door_kq_7,
					R.drawable.door_kq_8,
			},
			{
					R.drawable.door_tk_1,
					R.drawable.door_tk_2,
					R.drawable.door_tk_3,
					R.drawable.door_tk_4,
					R.drawable.door_tk_5,
					R.drawable.door_tk_6,
					R.drawable.door_tk_7,
					R.drawable.door_tk_8,
			},
			{
					R.drawable.door_cus_1,
					R.drawable.door_cus_2,
					R.drawable.door_cus_3,
					R.drawable.door_cus_4,
					R.drawable.door_cus_5,
					R.drawable.door_cus_6,
					R.drawable.door_cus_7,
					R.drawable.door_cus_8,
			}
	};

	// 信号强度
	private final int[] rssiLevels = {R.drawable.rssi100, R.drawable.rssi85, R.drawable.rssi70};

	public void setDatas(List<ScanDev> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		if (datas ==null)return 0;
		return datas.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	// 列表项视图缓存
	public class Holder {
		public RelativeLayout rl_item_door;
		public ImageView iv_item_door_color;
		public TextView tv_item_door_name;
		public ImageView tv_item_door_rssi;//信号强弱

		/**
		 * 开门倒计时
		 */
		public TextView openCountDownTv;

		/**
		 * Card wrapping the countdown text. The countdown makes it visible on a tick and hides it
		 * at zero.
		 */
		public CardView openCountDownCv;
	}

	public ScanDevAdapter(Context context, List<ScanDev> items) {
		this.datas = items;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// 创建item节点容器
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.doorlist_item_new, null);

			holder = new Holder();
			holder.rl_item_door = convertView.findViewById(R.id.rl_item_door);
			holder.iv_item_door_color = convertView.findViewById(R.id.iv_item_door_color);
			holder.tv_item_door_name = convertView.findViewById(R.id.tv_item_door_name);
			holder.tv_item_door_rssi = convertView.findViewById(R.id.tv_item_door_rssi);

			// 开门等待时间
			holder.openCountDownCv = convertView.findViewById(R.id.item_open_count_down_cv);
			holder.openCountDownTv = convertView.findViewById(R.id.item_open_count_down_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Remembers whichever Holder was most recently bound to row 0. The countdown draws on that
		// Holder.
		if (position == 0) {
			this.firstHolder = holder;
		}

		// 设置门锁名称
		holder.tv_item_door_name.setText(datas.get(position).getName());

		// 设置门锁颜色
		setItemColor(holder.rl_item_door, holder.iv_item_door_color, datas.get(position).getColorId(), datas.get(position).getDoorType());

		// 设置信号强弱
		setItemRssi(holder.tv_item_door_rssi, datas.get(position).getRssiLevel());

		return convertView;
	}

	private void setItemColor(RelativeLayout rl_item_door, ImageView iv_item_door_color, int colorId, int typeId) {
		// Color ids run from 1 to 8. A missing view or an id outside that range leaves both
		// backgrounds as they were.
		if (null == rl_item_door || null == iv_item_door_color || colorId < 1 || colorId > 8) {
			return;
		}

		// The color id picks the column in both tables. For example, colorId 3 with type 52 uses
		// selectors[2] and drawables[2][2]. Types 1 and 2 use rows 0 and 1, types 51 and 52 use
		// row 2, and types 101 and 102 use row 3.
		int selector = selectors[colorId - 1];
		switch (typeId) {
			case 1:
			case 2:
				iv_item_door_color.setBackgroundResource(drawables[typeId - 1][colorId - 1]);
				break;
			case 51:
			case 52:
				iv_item_door_color.setBackgroundResource(drawables[2][colorId - 1]);
				break;
			case 101:
			case 102:
				iv_item_door_color.setBackgroundResource(drawables[3][colorId - 1]);
				break;
		}
		// The row background is set for every valid color, even when the door type matched no icon
		// row.
		rl_item_door.setBackgroundResource(selector);
	}

	private void setItemRssi(ImageView tv_item_door_rssi, int level) {
		// Levels 0 to 2 index rssiLevels directly. Any other level leaves the image unchanged.
		if (null == tv_item_door_rssi || level < 0 || level > 2) {
			return;
		}

		tv_item_door_rssi.setBackgroundResource(rssiLevels[level]);
	}

	public void startCountDownOpen() {
		// Cancels a countdown that is still running, so only one countdown ever updates the card.
		if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
			countDownDisposable.dispose();
		}
		// Emits -5 through 0, six values in all, the first after one second and then one per
		// second, delivered on the main thread.
		countDownDisposable = Observable.intervalRange(-5, 6, 1, 1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long integer) throws Exception {
						// Once the Activity is finishing, the countdown disposes itself and stops
						// touching views.
						if (context instanceof Activity && ((Activity) context).isFinishing()) {
							if (countDownDisposable != null) {
								countDownDisposable.dispose();
							}
							return;
						}
						// If row 0 has never been bound, the tick is skipped, but the countdown
						// keeps running.
						if (ObjectUtils.isEmpty(firstHolder)) {
							return;
						}
						LogUtils.iTag("ScanDevAdapter", String.format("count down:%d", integer));
						if (View.GONE == firstHolder.openCountDownCv.getVisibility()) {
							firstHolder.openCountDownCv.setVisibility(View.VISIBLE);
						}
						// The absolute value turns -5 … 0 into the labels 5s … 0s.
						firstHolder.openCountDownTv.setText(String.format("%ds", Math.abs(integer)));
						// The last value, 0, hides the card and notifies the listener once with
						// code 0, if a listener is set.
						if (integer == 0) {
							// 倒计时结束，通知开门
							firstHolder.openCountDownCv.setVisibility(View.GONE);
							if (ObjectUtils.isNotEmpty(countDownOpenListener)) {
								countDownOpenListener.onCountDownOpen(0);
							}
						}
					}
				});
	}

	public CountDownOpenListener getCountDownOpenListener() {
		return countDownOpenListener;
	}

	/**
	 * Receives the code-0 call made when the countdown reaches zero.
	 */
	public void setCountDownOpenListener(CountDownOpenListener countDownOpenListener) {
		this.countDownOpenListener = countDownOpenListener;
	}

	public interface CountDownOpenListener {
		void onCountDownOpen(int code);
	}
}
