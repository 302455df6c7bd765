/*
 * Shows one month of door-opening records fetched from the server, grouped by day under pinned
 * date headers. initOpenDoorRecords sends a request for selectYM tagged with a sequence number,
 * and only the newest reply reaches getOpenDoorRecordsCallBack. That callback turns each
 * RecordsData into a LocalRecordData, deletes local rows that have the same date text and
 * username, and passes the list to mergeDatas. mergeDatas sorts the list newest first, groups it
 * by day in all_datas, and has initRecordsData flatten the groups into the three lists that
 * RecordAdapter shares. The month picker and pull-to-refresh both run the request again.
 */
package com.milevia.magickey;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.milevia.magickey.adapter.RecordAdapter;
import com.milevia.magickey.adapter.base.DateRecord;
import com.milevia.magickey.adapter.base.RecordDateModel;
import com.milevia.magickey.adapter.base.RecordModel;
import com.milevia.magickey.databinding.ActivityManageRecordNewBinding;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.entity.LocalRecordDataDao;
import com.milevia.magickey.entity.OpenDoorRecordsResult;
import com.milevia.magickey.entity.RecordsData;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.remake.view.DatePickerPopup;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.SharedPreferencesUtils;
import com.milevia.magickey.view.PinnedHeaderListView;
import com.milevia.magickey.view.PullRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 服务器获取开门记录
 */

public class KeyFreeManageRecordActivity extends RefactorBaseActivity implements View.OnClickListener, PullRefreshLayout.OnRefreshListener {
	private Button btn_menu_back, btn_clear_record;
	private ArrayList<DateRecord> m_lstDR = new ArrayList<DateRecord>();
	private PullRefreshLayout mPullRefreshLayout;
	private TextView mTvFlushTime;
	private PinnedHeaderListView lv_records;
	/**
	 * Keys are the first 10 characters of each record's "yyyy-MM-dd HH:mm:ss" date; insertion
	 * order is kept, so the days stay in the sorted order.
	 */
	private LinkedHashMap<String, List<LocalRecordData>> all_datas = new LinkedHashMap<>();
	private Date mCurDate;
	/**
	 * Today's date as "yyyy-MM-dd", compared with the keys of all_datas to label today's group
	 * "今天".
	 */
	private String strCurDate;
	/**
	 * Pattern of selectYM, which is both sent to the server and parsed back to seed the picker.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
	private SimpleDateFormat dateFormatCN = new SimpleDateFormat("yyyy年MM月");
	private RecordAdapter recordAdapter;
	private boolean ocsIsTrue;
	/**
	 * Set to the first day of the current month and used as the picker's upper bound, so future
	 * months cannot be chosen.
	 */
	private Calendar maxCalendar;
	private String selectYM;
	/**
	 * Raised by one for each request; a reply whose captured number no longer matches is dropped.
	 */
	private int requestSeq;

	private ActivityManageRecordNewBinding binding;

	/**
	 * Built with no looper argument while the activity is constructed, so it uses that thread's
	 * looper, and the runnables posted in mergeDatas run there; message 0 turns on the refresh
	 * indicator.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				mPullRefreshLayout.setRefreshing(true);
			}
		};
	};

	/**
	 * These lists are handed to RecordAdapter by reference, so initRecordsData must clear and
	 * refill them in place rather than assign new lists.
	 */
	public List<RecordModel> recordList = new ArrayList<>();
	public List<RecordDateModel> recordDateList = new ArrayList<>();
	private List<Integer> recordDatePositionList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityManageRecordNewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		ocsIsTrue = (Boolean) SharedPreferencesUtils.getParam(KeyFreeManageRecordActivity.this, "alreadyhaveocs", false);
		mTvFlushTime = findViewById(R.id.tv_records_flushtime);
		/* 获取控件及按钮绑定监听器 */
		mPullRefreshLayout = findViewById(R.id.swipeRefreshLayout_records);
		mPullRefreshLayout.setOnRefreshListener(this);

		btn_menu_back = findViewById(R.id.btn_menu_back);
		btn_clear_record = findViewById(R.id.btn_clear_record);

		btn_menu_back.setOnClickListener(this);
		btn_clear_record.setOnClickListener(this);
		binding.monthTv.setOnClickListener(this);

		lv_records = findViewById(R.id.lv_records);

		// Added to the list's parent and then registered as the list's empty view, so it shows
		// whenever the adapter has no rows.
		View emptyView = getLayoutInflater().inflate(R.layout.layout_records_empty, null);
		emptyView.setVisibility(View.GONE);
		binding.listParentRl.addView(emptyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		lv_records.setEmptyView(emptyView);


		String curDateTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		mCurDate = AbDateUtil.getDateByFormat(curDateTime, "yyyy-MM-dd");
		// The first 10 characters of the "yyyy-MM-dd HH:mm:ss" text give the date part.
		strCurDate = curDateTime.substring(0, 10);

		recordAdapter = new RecordAdapter(this, recordList, recordDateList, recordDatePositionList);
		lv_records.setAdapter(recordAdapter);
		// The adapter also receives the list's scroll events, next to the pinned header view set
		// below.
		lv_records.setOnScrollListener(recordAdapter);
		View headerView = LayoutInflater.from(this).inflate(R.layout.record_item_head_new, lv_records, false);
		lv_records.setPinnedHeaderView(headerView);

		maxCalendar = Calendar.getInstance();
		maxCalendar.set(Calendar.DAY_OF_MONTH, 1);
		selectYM = TimeUtils.getNowString(dateFormat);
		binding.monthTv.setText(TimeUtils.getNowString(dateFormatCN));
		initOpenDoorRecords();
		ActivityCollectorTool.addActivity(this);
	}

	@Override
	public void onDestroy() {
		ActivityCollectorTool.delActivity(this);
		super.onDestroy();
	}

	/**
	 * @Description: 构建listview的数据
	 */
	public void initRecordsData() {

		// Flattens all_datas: authorizeIndex counts records across all days, so each header stores
		// the recordList index of its first record, and uploadIndex counts headers. For example, a
		// day with 3 records followed by a day with 2 gives headers (0,0) and (3,1), positions
		// [0,3], and 5 records.
		recordList.clear();
		recordDateList.clear();
		recordDatePositionList.clear();
		int authorizeIndex = 0;
		int uploadIndex = 0;

		for (Map.Entry<String, List<LocalRecordData>> entry : all_datas.entrySet()) {
			String startDateStr = entry.getKey();
			if (startDateStr.equals(strCurDate)) {
				startDateStr = "今天";
			}
			recordDateList.add(new RecordDateModel(startDateStr, authorizeIndex, uploadIndex));
			recordDatePositionList.add(authorizeIndex);
			List<LocalRecordData> recordDataList = entry.getValue();
			for (LocalRecordData localRecordData : recordDataList) {
				// Characters 11 to 15 of "yyyy-MM-dd HH:mm:ss" are the "HH:mm" time shown on each
				// row.
				String authorizeTitle = localRecordData.get_date().substring(11, 16);
				RecordModel recordModel = new RecordModel(localRecordData.get_name(), authorizeTitle,
						localRecordData.get_floor(), localRecordData.get_upload(), localRecordData.getIdType(),
						localRecordData.get_floor());

				recordList.add(recordModel);
				authorizeIndex++;
			}
			uploadIndex++;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_menu_back) {
			super.onBackPressed();
		} else if (id == R.id.month_tv) {
			DatePickerPopup pickerPopup = new DatePickerPopup(this);
			pickerPopup.setStyle("STYLE_YM");
			// The picker opens on the currently selected month, which is parsed back from
			// selectYM.
			Date startDateValue = TimeUtils.string2Date(selectYM, dateFormat);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDateValue);
			pickerPopup.setInitCalendar(calendar);
			pickerPopup.setMaxCalendar(maxCalendar);
			pickerPopup.setDateConfirmListener(new DatePickerPopup.DateConfirmListener() {
				@Override
				public boolean onDateConfirm(int year, int month, int day) {
					// Zero padding keeps selectYM in the same "yyyy-MM" form as dateFormat, so
					// later parsing and the request agree.
					selectYM = String.format("%04d-%02d", year, month);
					// This label has no zero padding, unlike the initial label from dateFormatCN.
					binding.monthTv.setText(String.format("%d年%d月", year, month));
					initOpenDoorRecords();
					return true;
				}
			});

			new XPopup.Builder(this)
					.hasNavigationBar(false)
					.moveUpToKeyboard(true)
					.enableDrag(false)
					.isDestroyOnDismiss(true)
					.asCustom(pickerPopup)
					.show();
		}
	}
	/**
	 * Description: 合并日期相同的数据到list同一目录下
	 */
	private void mergeDatas(final List<LocalRecordData> reportDataList) {
		// Clearing, sorting, grouping and the adapter refresh run as one task on the handler's
		// looper.
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Clears the previous month's groups before regrouping, so switching months never
				// mixes days.
				all_datas.clear();
				// 根据date倒序排序
				Collections.sort(reportDataList, new Comparator<LocalRecordData>() {
					@Override
					public int compare(LocalRecordData lhs, LocalRecordData rhs) {
						// The date strings are fixed-width "yyyy-MM-dd HH:mm:ss", so a string
						// comparison follows time order; a later date returns -1 and sorts first.
						if (lhs.get_date().compareTo(rhs.get_date()) == 0) {
							return 0;
						}
						if (lhs.get_date().compareTo(rhs.get_date()) >= 1) {
							return -1;
						}
						return 1;
					}
				});

				// Because the list is already newest first, each day's key is inserted in
				// descending order, and the records within a day also stay newest first.
				for (LocalRecordData rd : reportDataList) {
					// 准备设置数据
					if (all_datas.containsKey(rd.get_date().substring(0,10))) {
						all_datas.get(rd.get_date().substring(0,10)).add(rd);
					} else {
						// 表明没有包含此日期，需要先添加此key，再添加数据
						List<LocalRecordData> reportDataList_date = new ArrayList<LocalRecordData>();
						reportDataList_date.add(rd);
						all_datas.put(rd.get_date().substring(0, 10), reportDataList_date);
					}
				}
				initRecordsData();
				recordAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private synchronized void initOpenDoorRecords() {
		showLoading();
		// The number is captured before the call, so each callback can check whether a newer
		// request has started since.
		final int seq = ++requestSeq;
		KFHttp.getOpenDoorRecords(this, selectYM, new IKFHttpCompletedListener<OpenDoorRecordsResult>() {
			@Override
			public void onSuccess(OpenDoorRecordsResult response) {
				// Stale replies are dropped without dismissing the loading view or the refresh
				// indicator; only the newest reply handles both.
				if (seq == requestSeq) {
					getOpenDoorRecordsCallBack.onSuccess(response);
				}
			}

			@Override
			public void onFailure() {
				if (seq == requestSeq) {
					getOpenDoorRecordsCallBack.onFailure();
				}
			}
		});
	}

	private IKFHttpCompletedListener<OpenDoorRecordsResult> getOpenDoorRecordsCallBack = new IKFHttpCompletedListener<OpenDoorRecordsResult>() {
		@Override
		public void onSuccess(OpenDoorRecordsResult response) {
			dismissLoading();
			// With any result other than 200, the shown list stays unchanged, but the request time
			// is still saved and refreshing still stops.
			if (response.getResult() == 200) {
				List<LocalRecordData> recordDatas = new ArrayList<>();
				for (RecordsData recordsData : response.getRecords()) {
					long date = recordsData.getEventTime();
					// An eventTime of 0 falls back to operateTime; either value is read as
					// milliseconds since the epoch and formatted in the device time zone.
					if (date == 0L) {
						date = recordsData.getOperateTime();
					}
					String openDoorDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(date));

					LocalRecordData localRecordData = new LocalRecordData();
					localRecordData.set_name(recordsData.getDeviceName());
					localRecordData.set_username(Constant.userAccount.getUsername());
					localRecordData.set_date(openDoorDate + "");
					localRecordData.setIdType(recordsData.getIdType());
					localRecordData.set_floor(recordsData.getFloorCode());
					localRecordData.set_upload(recordsData.getEventType());
					localRecordData.set_mac(recordsData.getDeviceCode());
					recordDatas.add(localRecordData);
					// 避免重复，删除本地已存在的相同记录
					LocalRecordDataDao localRecordDataDao = SysApplication.sContext.getDaoSession().getLocalRecordDataDao();
					List<LocalRecordData> localRecordDataList = localRecordDataDao.queryBuilder().where(
							LocalRecordDataDao.Properties._date.eq(localRecordData.get_date()),
							LocalRecordDataDao.Properties._username.eq(localRecordData.get_username()))
							.list();
					if (ObjectUtils.isNotEmpty(localRecordDataList)) {
						localRecordDataDao.deleteInTx(localRecordDataList);
					}
				}
				// The monthly count comes from the response, not from the number of records in the
				// list.
				binding.monthNumTv.setText(String.valueOf(response.getMonthRecordCount()));
				mergeDatas(recordDatas);
			}
			// A null request time is stored as an empty string.
			SharedPreferencesUtils.setParam(KeyFreeManageRecordActivity.this, "lastgetopendoorrecordstime",
					(response.getRequstTime() != null ? response.getRequstTime() : ""));
			mPullRefreshLayout.setRefreshing(false);
		}

		@Override
		public void onFailure() {
			dismissLoading();
			mPullRefreshLayout.setRefreshing(false);
		}
	};

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads the currently selected month.
		initOpenDoorRecords();
	}
}
