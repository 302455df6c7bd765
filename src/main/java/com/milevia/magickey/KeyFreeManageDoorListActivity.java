/*
 * Shows the door permissions stored in the local permissions table as a two-level tree of area
 * groups and their doors, and lets the user start a server sync from here. loadData reads the
 * table, drops permissions that have not started yet, keeps one entry per door MAC, builds
 * DepartmentNode and DoorNode children under rootNode, then flattens the visible nodes into
 * nodeList, which the adapter displays. A refresh click asks the main screen's handler to fetch
 * permissions and spins the refresh icon. Results come back as messages on the shared
 * Constant.permissionHandler, which this activity creates and clears on destroy. Special-device
 * open results arrive through EventBus as toasts.
 */
package com.milevia.magickey;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbDateUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.milevia.magickey.adapter.PermissionsAdapter;
import com.milevia.magickey.adapter.base.ItemSpecialClickCallBack;
import com.milevia.magickey.dialog.RefreshResultDialog;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.PermissionData;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.view.ReloadView;
import com.milevia.magickey.view.base.DepartmentNode;
import com.milevia.magickey.view.base.DoorNode;
import com.milevia.magickey.view.base.TreeNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyFreeManageDoorListActivity extends RefactorBaseActivity implements View.OnClickListener,
		ItemSpecialClickCallBack {

	// 上次更新权限时间
	public static final String LastRefreshPermissionTime = "LastRefreshPermissionTime";
	private Button btn_menu_back;
	private Button btn_menu_refresh;
	private ImageView iv_refresh;//旋转图片
	private ListView mlistview;
	private PermissionsAdapter permissionsAdapter = null;
	private ReloadView reloadView;

	/** Dialog对话框显示时间，2s */
	private static final int DialogDispalyTime = 2000;// 对话框显示时间长度
	/** 测试主机网络连接状态 */
	private static final int Refresh_failed_no_net = 11;
	/** 从主机同步数据超时 */
	private static final int Refresh_failed_timeout = 12;
	/** 从主机同步数据返回错误信息 */
	private static final int Refresh_failed_getdata_error = 13;
	/** 从主机同步数据操作过于频繁 */
	private static final int Refresh_failed_too_much_request = 14;

	/**
	 * True only while a refresh started from this screen is running; handler results and the 20 s
	 * timeout change the UI only when it is set.
	 */
	private boolean mIsRotate = false;
	private List<PermissionData> permissionDataList;
	Context context;
	TreeNode rootNode;
	/**
	 * The adapter holds this same list instance, so it is always cleared and refilled in place,
	 * never reassigned, or the adapter would keep showing the old list.
	 */
	private ArrayList<TreeNode> nodeList = new ArrayList<TreeNode>();//当前展示的节点
	// 展开某个节点 ID
	private int expandId = -1;
	// 旋转动画
	private Animation rotate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_doorlist);
		EventBus.getDefault().register(this);
		context = this;
		
		// Matched against the sequential group ids built in loadData; the default -1 and any value
		// below 1 expand nothing.
		expandId = getIntent().getIntExtra("expandId", -1);
		rotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
		rotate.setInterpolator(new LinearInterpolator());

		mlistview = findViewById(R.id.listView);
		iv_refresh = findViewById(R.id.iv_refresh);
		reloadView = findViewById(R.id.reloadView);
		reloadView.setOnClickListener(new ReloadView.OnClickListener() {
			@Override
			public void onClick(View d) {
				// The reload view reuses the refresh button's path, so it gets the same network
				// check, request limit and timeout.
				btn_menu_refresh.callOnClick();
			}
		});
		btn_menu_back = findViewById(R.id.btn_menu_back);
		btn_menu_refresh = findViewById(R.id.btn_menu_refresh);
		btn_menu_back.setOnClickListener(this);
		btn_menu_refresh.setOnClickListener(this);
		// Must run before the sync below, because a refresh click posts its timeout and
		// dialog-close runnables on this handler.
		initPermissionHandler();
		
		permissionsAdapter = new PermissionsAdapter(context, nodeList);
		permissionsAdapter.setOnSpecialDeviceClick(this);
		mlistview.setAdapter(permissionsAdapter);
		mlistview.setOnItemClickListener(listViewItemClickListener);
		
		if (NetworkUtil.checkNetState(this)) {
			// 关闭无网络时显示界面
			reloadView.setVisibility(View.GONE);
			mlistview.setVisibility(View.VISIBLE);

			// 一个小时之内不会刷新
			SharedPreferences preferences = this.getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
			long lastRefTimeMillis = preferences.getLong(LastRefreshPermissionTime, 0);
			// Allows one automatic sync per hour, e.g. last success at T gives T + 3,600,000 ms;
			// opening at T + 30 min just reads local data, and opening at T + 61 min starts a
			// sync.
			long lastRefTime = lastRefTimeMillis + 1 * 60 * 60 * 1000;// 一小时

			if (lastRefTime > System.currentTimeMillis()) {
				loadData();
			} else {
				btn_menu_refresh.callOnClick();
			}
		} else {
			// 打开无网络时显示界面
			reloadView.setVisibility(View.VISIBLE);
			mlistview.setVisibility(View.GONE);
		}
		ActivityCollectorTool.addActivity(this);
	}

	/**
	 * 权限表操作
	 */
	public void initPermissionHandler(){
		// Stored in a static so code outside this activity can post sync results here; it is
		// recreated on each call and nulled in onDestroy.
		Constant.permissionHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constant.MSG_RefreshPermissionView:
					// 显示有网络时显示界面
					reloadView.setVisibility(View.GONE);
					mlistview.setVisibility(View.VISIBLE);
					loadData();
					break;
				case Constant.MSG_RefreshPermissionViewRoundError:
					// 只有点击时才做相应，其它时间不管
					if (mIsRotate) {
						if (!isFinishing()) {
							// 显示重新加载界面
							reloadView.setVisibility(View.VISIBLE);
							mlistview.setVisibility(View.GONE);
							RefreshResultDialog.showDialog(KeyFreeManageDoorListActivity.this,
									msg.getData().getString("ErrorMsg", "验证信息或服务器错误"));
							// Each shown dialog schedules its own close after DialogDispalyTime
							// ms.
							Constant.permissionHandler.postDelayed(runnableCloseDialog, DialogDispalyTime);
							iv_refresh.clearAnimation();
							mIsRotate = false;
						}
					}
					// Removed on every result, even when the sync was not started here, so a late
					// timeout cannot report failure after a real result.
					Constant.permissionHandler.removeCallbacks(runnableRef);
					break;
				case Constant.MSG_RefreshPermissionViewRoundRight:
					// 只有点击时才做相应，其它时间不管
					if (mIsRotate) {
						if (!isFinishing()) {
							// arg1 carries the result code the dialog shows for a successful sync.
							RefreshResultDialog.showDialog(KeyFreeManageDoorListActivity.this, msg.arg1);
							Constant.permissionHandler.postDelayed(runnableCloseDialog, DialogDispalyTime);
							iv_refresh.clearAnimation();
							mIsRotate = false;
						}
						// 保存刷新权限成功的时间
						SharedPreferences preferences = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putLong(LastRefreshPermissionTime, System.currentTimeMillis());
						editor.apply();
					}
					Constant.permissionHandler.removeCallbacks(runnableRef);
					break;
				default:
					break;
				}
				
			};
		};
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu_back:
			super.onBackPressed();
			break;
		case R.id.btn_menu_refresh:
			if (null == Constant.permissionHandler) {
				initPermissionHandler();
			}
			// Cancels a pending close from an earlier dialog so it cannot shut the dialog about to
			// be shown.
			Constant.permissionHandler.removeCallbacks(runnableCloseDialog);
			if (NetworkUtil.checkNetState(this) == false) {
				reloadView.setVisibility(View.VISIBLE);
				mlistview.setVisibility(View.GONE);
				RefreshResultDialog.showDialog(this, Refresh_failed_no_net);
				Constant.permissionHandler.postDelayed(runnableCloseDialog, DialogDispalyTime);
				return;
			}

			// With four or more HTTP requests already executing, no new sync starts and the
			// too-many-requests dialog shows instead; with fewer than four but a sync already
			// spinning, the click does nothing.
			int count = AbHttpUtil.getInstance(this).getExecutingCount();
			if (!mIsRotate && count < 4) {
				// 同步数据前，先情况最后修改的版本号，防止部分请求成功部分失败导致本地和服务器版本不一致
				Constant.userAccount.setPermissionVersion("-1");
				Constant.userAccount.setElevatorPermissionVersion("-1");
				SharedPreferences preferences = getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// 备份上一次同步成功的版本，防止本次同步失败
				String permissionVersion = preferences.getString("PermissionVersion", "-1");
				editor.putString("PermissionVersion", "-1");
				editor.putString("lastPermissionVersion", permissionVersion);
				editor.apply();

				if (Constant.mainHandler != null) {
					// 发送消息到主界面-- 设置主界面标签为同步数据
					Constant.mainHandler.removeMessages(Constant.MSG_GetPermissions);
					Message message = Message.obtain();
					message.what = Constant.MSG_GetPermissions;
					// arg1 0 and arg2 PermissionLimit are passed unchanged to the main screen's
					// MSG_GetPermissions handling; any queued copy is removed first so only one
					// request is pending.
					message.arg1 = 0;
					message.arg2 = Constant.PermissionLimit;
					Constant.mainHandler.sendMessage(message);
				}

				// 旋转图片
				iv_refresh.setAnimation(rotate);
				iv_refresh.startAnimation(rotate);
				mIsRotate = true;
				// Arms the 20-second timeout; the success and error messages remove it.
				Constant.permissionHandler.postDelayed(runnableRef, 20000L);
			} else if (count >= 4){
				RefreshResultDialog.showDialog(this, Refresh_failed_too_much_request);
				Constant.permissionHandler.postDelayed(runnableCloseDialog, DialogDispalyTime);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (ObjectUtils.isNotEmpty(permissionDataList)) {
			permissionDataList.clear();
		}
		EventBus.getDefault().unregister(this);
		RefreshResultDialog.closeDialog();
		if (Constant.permissionHandler != null) {
			// Drops pending runnables and messages and clears the static reference, so no later
			// result reaches this destroyed activity; onClick rebuilds the handler if it is null.
			Constant.permissionHandler.removeCallbacksAndMessages(null);
			Constant.permissionHandler = null;
		}
		ActivityCollectorTool.delActivity(this);
		super.onDestroy();
	}

	/**
	 * 列出所有权限
	 */
	private void loadData() {
		// 列举所有权限
		Constant.permissionsDao.startReadableDatabase();
		// Ordered by mcId so rows of one area come together; the grouping loop below depends on
		// this order.
		permissionDataList = Constant.permissionsDao.queryList(null, null, null, null, null, "mcId", null);
		Constant.permissionsDao.queryList(null, null, null, null, null, "mcId", null);
		Constant.permissionsDao.closeDatabase();
		// With no rows, nodeList is emptied so nothing previously shown stays on screen.
		if (permissionDataList.size() <= 0) {
			nodeList.clear();
			permissionsAdapter.notifyDataSetChanged();
			return;
		}
		// 未启用的权限不显示
		List<PermissionData> unOpenPermissions = new ArrayList<PermissionData>();
		for (PermissionData permission : permissionDataList) {
			// Rows without a start date stay in the list; rows whose start cannot be parsed are
			// also kept, because the exception skips the add.
			if (ObjectUtils.isEmpty(permission.get_startDate())) {
				continue;
			}
			try {
				
				Date startDate = TimeUtils.string2Date(permission.get_startDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm"));
				Date nowDate = TimeUtils.getNowDate();
			    if (nowDate.before(startDate)) {
			    	unOpenPermissions.add(permission);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		permissionDataList.removeAll(unOpenPermissions);
		// 相同门只保留一个权限
		Map<String, PermissionData> permissionDataListNoRepeat = new LinkedHashMap<String, PermissionData>();
		for (PermissionData permissionData : permissionDataList) {
			// Later rows with the same MAC replace earlier ones but keep the first one's position,
			// e.g. A(mac X), B(mac Y), C(mac X) gives C then B.
			permissionDataListNoRepeat.put(permissionData.get_mac(), permissionData);
		}
		permissionDataList.clear();
		permissionDataList.addAll(permissionDataListNoRepeat.values());

		// 将特殊设备权限归到同一类中
		List<PermissionData> specialLists = new ArrayList<PermissionData>();
		for (PermissionData permissionData : permissionDataList) {
			// Type 101 rows are given the shared group id -101 and a common name, then taken out
			// of the list that builds the tree below.
			if (permissionData.get_type() == 101) {
				permissionData.set_mcId(-101);
				permissionData.set_mcName("特殊设备");
				specialLists.add(permissionData);
			}
		}
		permissionDataList.removeAll(specialLists);

		// 按区域加载节点
		int departId = -1, nodeId = 2;
		long now = System.currentTimeMillis();
		DepartmentNode departmentNode = null;
		rootNode = new DepartmentNode(1, "keyfree", "2015-09-30", null, 0, 1);
		// 获取当前日期
		Date nowDate = new Date(System.currentTimeMillis());
		// 将权限排序好后，按区域分组，显示
		for (PermissionData permissionData : permissionDataList) {
			// A new group starts whenever mcId changes from the previous row, so the mcId order
			// from the query decides the groups.
			if (permissionData.get_mcId() != departId) {// 新的区域，创建分组节点
				departId = permissionData.get_mcId();
				String appFullName = "";
				if (permissionData.get_mcName() != null) {
					appFullName = permissionData.get_mcName();
				}

                // 离线时间剩余7天内显示剩余天数，否则显示到期日期
                String expire = "";
                Date expireDate = null;
                if (ObjectUtils.isNotEmpty(permissionData.get_expire())) {
                    expireDate = TimeUtils.string2Date(permissionData.get_expire(), "yyyy-MM-dd HH:mm");
                }
                if (expireDate != null) {
                    // Example: an expiry four days ahead shows "离线时间剩余4天"; at ten days, or zero or
                    // less, the label is the first ten characters of the expiry string, the
                    // yyyy-MM-dd part.
                    int days = AbDateUtil.getOffectDay(expireDate.getTime(), now);
                    if (days <= 7 && days > 0) {
                        expire = "离线时间剩余" + days + "天";
                    } else if (permissionData.get_expire() != null) {
                        expire = permissionData.get_expire().substring(0, 10);
                    }
                }
                // 根据小区获取来源
                int source = 0;
                // Scans the whole village list with no break, so if several villages share the
                // uid, the last match sets the source.
                for (int i = 0; i < KeyFreeMainActivity.lstVillage.size(); i++) {
                    if (KeyFreeMainActivity.lstVillage.get(i).getUid() == permissionData.get_proId()) {
                        source = KeyFreeMainActivity.lstVillage.get(i).getSource();
                    }
                }
                departmentNode = new DepartmentNode(nodeId++, appFullName, expire, rootNode, 1, source);
                if (expandId > 0 && departmentNode.getId() == expandId) {
                    departmentNode.setExpandStatus(1);
                }
                rootNode.add(departmentNode);
			}
			// 把门信息添加到当前分组节点
			if (null != departmentNode) {
				if (!TextUtils.isEmpty(permissionData.get_startDate())) {
					AbDateUtil.getDateByFormat(permissionData.get_startDate(), "yyyy-MM-dd HH:mm:ss");
				}
				if (!TextUtils.isEmpty(permissionData.get_stopDate())) {
					AbDateUtil.getDateByFormat(permissionData.get_stopDate(), "yyyy-MM-dd HH:mm:ss");
				}
				// Each door gets id 1 and depth 2; its expiry state is worked out from every
				// stored row with the same MAC, not only the row kept after removing duplicates.
				departmentNode.add(new DoorNode(1, permissionData.get_name(), permissionData.get_mac(), permissionData
						.get_type(), permissionData.get_colorId(), permissionData.get_online(),
						getExpireTypeMulti(permissionData), departmentNode, 2, permissionData.get_source(), permissionData.get_qrmac(),
						permissionData.get_typeId()));
			}
		}

		rootNode.setExpandStatus(1);
		nodeList.clear();
		// The root is expanded first so its groups are included; groups then show their doors only
		// when expanded.
		rootNode.filterVisibleNode(nodeList);
		permissionsAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断同一个门，多个权限同时存在的情况下，该门离线权限是否过期；
	 * @param permissionData
	 * @return
	 */
	private int getExpireTypeMulti(PermissionData permissionData) {
		// Returns the first state that is 0 or 1 among all rows for this door's MAC, so a single
		// valid or nearly-expiring row beats any number of out-of-range ones; an empty result or
		// all rows out of range gives 2.
		Constant.permissionsDao.startReadableDatabase();
		List<PermissionData> lst = Constant.permissionsDao.queryList(null, "mac = \""+permissionData.get_mac()+"\"", null, null, null, null, null);
		Constant.permissionsDao.closeDatabase();
		for (PermissionData item : lst) {
			Date start = null, stop = null;
			if (!TextUtils.isEmpty(item.get_startDate())) {
				start = AbDateUtil.getDateByFormat(item.get_startDate(), "yyyy-MM-dd HH:mm:ss");
			}
			if (!TextUtils.isEmpty(item.get_stopDate())) {
				stop = AbDateUtil.getDateByFormat(item.get_stopDate(), "yyyy-MM-dd HH:mm:ss");
			}
			int expire = getExpireType(TimeUtils.getNowDate(), start, stop);
			if (expire==0 || expire ==1) {
				return expire;
			}
		}
		return 2;
	}

	/**
	 * 计算权限的有效状态
	 *
	 * @param nowDate
	 *            现在时间
	 * @param start
	 *            开始时间
	 * @param stop
	 *            结束时间
	 * @return 有效或时间缺失 = 0/15天内到期 = 1/不在有效期内 = 2
	 */
	private int getExpireType(Date nowDate, Date start, Date stop) {
		int isVaild = 0;
		// 现在时间小于start或者大于stop为不在有效期内
		if (nowDate == null || start == null || stop == null) {
			return 0;
		} else if (nowDate.before(start) || nowDate.after(stop)) {
			isVaild = 2;
		} else {
			// 当前本地时间+15天
			Date after7 = getDateByOffset(nowDate, Calendar.DATE, 15);
			// Example: with stop 10 days away, now + 15 days passes stop, so 1 (expiring soon);
			// with stop 20 days away, 0.
			if (after7.after(stop)) {
				isVaild = 1;
			} else {
				isVaild = 0;
			}
		}
		return isVaild;
	}

	/**
	 * If setTime or add throws, the calendar's time as it then stands is returned, which is its
	 * creation time when setTime failed.
	 */
	private Date getDateByOffset(Date date, int field, int n) {
		Date retDate = null;
		GregorianCalendar gc = new GregorianCalendar();
		try {
			gc.setTime(date);
			gc.add(field, n);
		} catch (Exception e) {
			e.printStackTrace();
		}

		retDate = gc.getTime();
		return retDate;
	}

	/**
	 * 旋转不超过20s
	 */
	private Runnable runnableRef = new Runnable() {
		// Runs 20 s after a refresh click; if no result has stopped the spin by then, it stops it
		// and shows the timeout dialog.
		public void run() {
			if (mIsRotate) {
				iv_refresh.clearAnimation();
				mIsRotate = false;
				// 显示同步超时对话框
				if (!isFinishing()) {
					RefreshResultDialog.showDialog(KeyFreeManageDoorListActivity.this,
							Refresh_failed_timeout);
					Constant.permissionHandler.postDelayed(runnableCloseDialog, DialogDispalyTime);
				}
			}
		}
	};
	
	private Runnable runnableCloseDialog = new Runnable() {
		public void run() {
			RefreshResultDialog.closeDialog();
		}
	};

	AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TreeNode node = nodeList.get(position);
			// Expand status 2 marks a leaf: the click toggles its check state and lets the parent
			// recompute its own check.
			if (node.getExpandStatus() == 2) {
				node.setCheckStatus(node.getCheckStatus() == 0 ? 1 : 0);
				node.getParent().UpChecked();
				permissionsAdapter.notifyDataSetChanged();
			}

			if (node.getExpandStatus() == 1) {
				// 折叠
				node.setExpandStatus(0);
				nodeList.clear();
				rootNode.filterVisibleNode(nodeList);
				permissionsAdapter.notifyDataSetChanged();
			} else if (node.getExpandStatus() == 0) {
				// 展开
				node.setExpandStatus(1);
				nodeList.clear();
				rootNode.filterVisibleNode(nodeList);
				permissionsAdapter.notifyDataSetChanged();

			}
		}
	};

	@Override
	public void onClick(String mac) {
		if (Constant.rfBleKey != null && Constant.mainHandler != null) {
			Message message = Message.obtain();
			message.what = Constant.MSG_SPECIAL_DEVICE;
			message.getData().putString("mac", mac);
			Constant.mainHandler.sendMessage(message);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvent(EventMessage msg) {
		if ("specialdevice".equals(msg.getMsg()) ) {
			// Maps result codes from the special-device open path to toasts: negative values are
			// failures, 0 is in progress and 1 is success; other codes show nothing.
			switch (msg.getArg1()) {
			case -1:
				Toast.makeText(this, "未授权哦！", Toast.LENGTH_SHORT).show();
				break;
			case -2:
				Toast.makeText(this, "授权时间过期啦！", Toast.LENGTH_SHORT).show();
				break;
			case -3:
				Toast.makeText(this, "未搜索到该设备！", Toast.LENGTH_SHORT).show();
				break;
			case -4:
				Toast.makeText(this, "设备打开失败请重试！", Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(this, "设备通讯中", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(this, "设备打开成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
