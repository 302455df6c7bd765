/*
 * Holds app-wide values in static fields: the preferences file name and size limits, identifiers
 * for setting items, startup and download states, integer codes for Handler messages, and shared
 * runtime state. That state includes the signed-in account, cached lists, DAO objects and the
 * Handler references screens use to reach each other. Beyond the field initializers nothing here
 * assigns them, so every null field stays null until other code sets it. All readers in the
 * process see the same values. Message codes are plain ints, so a code only has to differ from the
 * others sent to the same Handler.
 */
package com.milevia.magickey.global;

import android.content.ServiceConnection;
import android.os.Handler;

import cn.com.milevia.rfBleService.BleService;

import com.ab.download.DownFileDao;
import com.milevia.magickey.adapter.base.PushMessage;
import com.milevia.magickey.dao.CarouselPicDao;
import com.milevia.magickey.dao.DataDicDao;
import com.milevia.magickey.dao.MessageCategoryDao;
import com.milevia.magickey.dao.OpCompanyDao;
import com.milevia.magickey.dao.OpenRecordsDao;
import com.milevia.magickey.dao.PMessagesDao;
import com.milevia.magickey.dao.PermissionsDao;
import com.milevia.magickey.dao.ShopInfoDao;
import com.milevia.magickey.dao.StartupRecordDao;
import com.milevia.magickey.dao.TokenDao;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.http.result.ResultGetShops;
import com.milevia.magickey.http.result.ResultGetShowImages;
import com.milevia.magickey.model.CarouselPic;
import com.milevia.magickey.model.OpenRecord;
import com.milevia.magickey.model.PermissionData;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.model.ShopInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常量类
 */
public class Constant {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * SharedPreferences 文件名
	 */
	public static final String PREFS_NAME = "keyfree_prefs.xml";

	/**
	 * 门禁使用白名单
	 */
	public static final boolean USE_WHITE_LIST = false;
	/**
	 * 白名单
	 */
	public static final ArrayList<byte[]> whitelist = new ArrayList<byte[]>();
	/**
	 * 门锁MAC与别名匹配
	 */
	public static final HashMap<String, Permission> mpMacName = new HashMap<>();
	/**
	 * 权限条数限制
	 */
	public static final int PermissionLimit = 50;
	/**
	 * 商户数量限制
	 */
	public static final int ShopLimit = 100;
	/**
	 * 开门记录条数限制
	 */
	public static final int RecordLimit = 10;

	public static final String AFD_APP_ID = "YOUR_AFD_APP_ID";
	public static final String AFD_SDK_KEY = "YOUR_AFD_SDK_KEY";
	
	public static final boolean REMAKE = true;

	public static final int ROCKPOWER = 15;

	//设置项标识
	public static final int DATA_SWITCH_GPS = 1;
	/**
	 * Setting identifiers run 1 through 7, skip 8 and 9, and continue with 10, 11 and 12.
	 */
	public static final int DATA_SWITCH_SHAKE = 2;
	public static final int DATA_SWITCH_UPLOAD = 3;
	public static final int DATA_SWITCH_ALERTSOUND = 4;
	public static final int DATA_SWITCH_INTELL_CHECK = 5;
	public static final int DATA_SWITCH_ECONOM = 6;
	public static final int DATA_SWITCH_FLOATING_WINDOW = 7;
	public static final int DATA_SWITCH_PATTERN = 10;
	public static final int DATA_SHARE_WEIXIN_IMAGE = 11;
	public static final int DATA_CONTACT_PHOTO = 12;
	
	/**
	 * 用户信息
	 */
	public static UserAccount userAccount;
	/**
	 * 展示图片
	 */
	public static ResultGetShowImages resultGetShowImages;
	/**
	 * 商户信息
	 */
	public static ResultGetShops resultGetShops;
	/**
	 * 蓝牙钥匙
	 */
	public static BleService.RfBleKey rfBleKey;
	
	/**
	 * Mutable and process-wide; it starts at 0 like any int field until assigned.
	 */
	public static int recordStartIndex;
	
	//启动状态
	public final static int NOTSTARTUP=0;
	/**
	 * Startup states form the sequence 0 to 3, with NOTSTARTUP as 0.
	 */
	public final static int STARTUP=1;
	public final static int PATTERNLOCK=2;
	public final static int RUNNING=3;
	
	//推送消息
	/**
	 * UID, 用于识别消息归属
	 */
	public static final String PUSH_MSG_UID = "msg_uid";
	/**
	 * 消息动作
	 */
	public static final String PUSH_MSG_ACTION = "msg_action";
	/**
	 * 消息通知地址
	 */
	public static final String PUSH_MSG_URL = "msg_url";
	/**
	 * 直接跳出标识
	 */
	public static final String PUSH_MSG_SKIP = "msg_skip";
	
	public static final String TASK_ID = "task_id";
	/**
	 * 消息id
	 */
	public static final String MESSAGE_ID = "message_id";
	/**
	 * 字符转语音
	 */
	public static final String TTS = "tts";
	//开门状态
	public static int Opendoorstate = 0;
	//定位控制开关
	public static boolean GpsEnable = true;
	//摇门开关
	public static boolean CanShake = false;
	//上传控制开关
	public static boolean CanUpload = true;
	//提示音开关
	public static boolean AlertSound = true;
	//是否智能配对
	public static boolean intell_check = false;
	//是否省电模式
	public static boolean econom = true;
	//是否悬浮窗
	public static boolean floating_window = true;
	//是否使用了图案锁
	public static boolean HasPattern = false;
	//是否锁住手势界面
	public static boolean gestureLocked = true;
	//是否后台摇门，默认不开启
	public static boolean CanBackgroundShake = false;
	//是否允许锁屏显示，默认不开启
	public static boolean CanShowDesk = false;
	// 用来标示文件下载的四种状态
	public final static int undownLoad = 0;
	/**
	 * Download states run 0 to 3, starting from undownLoad at 0.
	 */
	public final static int downloadComplete = 1;
	public final static int downInProgress = 2;
	public final static int downLoadPause = 3;
	
	/**
	 * 115 stands alone, outside the 101 to 111 refresh codes below.
	 */
	public final static int MSG_ScreenFull=115;
	/**
	 * 当前开门颜色
	 */
	public static int curOpenDoorColor = 1;
	
	/**
	 * 57 to 60 form a consecutive run with the two record-upload codes 61 and 62 below.
	 */
	public final static int MSG_RequestShutDown=57;
	public final static int MSG_ClearAccount=58;
	/**
	 * PointDetailFragment sends this code to mainHandler when a server result is 408.
	 */
	public final static int MSG_Logout=59;
	
	public final static int MSG_RfBleKey_Init=60;
	/**
	 * 开启开门记录上传线程
	 */
	public static final int MSG_StartUploadRecordsThread = 61;
	/**
	 * 清除开门记录上传线程
	 */
	public static final int MSG_ClearUploadRecordsThread = 62;

	//消息界面handler
	public static Handler messageMainHandler;
	/**
	 * These Handler references stay null until a screen assigns them, so senders check for null
	 * first, as PointDetailFragment does with mainHandler.
	 */
	public static Handler messageItemHandler;
	public static Handler messageKQHandler;
	
	//界面之间的消息
	public static Handler mainHandler;
	public static Handler manageHandle;
	public static Handler permissionHandler;
	
	/**
	 * Written as a hex literal well above every other code in this block, so it cannot clash with
	 * them.
	 */
	public static final int MSG_GetBasicSetting=0xE001;
	public static final int MSG_GetListCompany=10000;	
	public static final int MSG_GetNewVersion=999;		
	public static final int MSG_GetUrl=2;	
	public static final int MSG_GetOpCompany=3;	
	public static final int MSG_GetPermissions=4;	
	/**
	 * Derived as 4 + 1 = 5, so it follows MSG_GetPermissions directly, and renumbering that code
	 * moves this one.
	 */
	public static final int MSG_GetElevatorPermissions=MSG_GetPermissions+1;	
	public static final int MSG_GetOpcIdByLoc=6;
	/**
	 * 6 + 1 = 7, and MSG_GetShops on the next line is 7 + 1 = 8.
	 */
	public static final int MSG_GetShowImages=MSG_GetOpcIdByLoc+1;	
	public static final int MSG_GetShops=MSG_GetShowImages+1;	
	public static final int MSG_GetAccountInfo=9;	
	/**
	 * From 9 the chain gives 10 here, then 11 for MSG_GetMessage, 12 for MSG_UploadEvent, and 13,
	 * 14, 15, 16 for the four codes after it. All of them shift together if MSG_GetAccountInfo
	 * changes.
	 */
	public static final int MSG_UpdateAccountInfo=MSG_GetAccountInfo+1;			
	public static final int MSG_GetMessage=MSG_GetAccountInfo+2;		
	public static final int MSG_UploadEvent=MSG_UpdateAccountInfo+2;		
	public static final int MSG_HasPermission=MSG_UpdateAccountInfo+3;		
	public static final int MSG_INITPUSHSDK=MSG_UpdateAccountInfo+4;	
	public static final int MSG_CancelDeviceToken=MSG_UpdateAccountInfo+5;
	public static final int MSG_REFRESHROLLMSG=MSG_UpdateAccountInfo+6;	
	/**
	 * 304 here and 303 below sit next to the manage counter codes 301, 302 and 305.
	 */
	public static final int MSG_InitRecordList=304;	
	public static final int MSG_ChangeOpcTitle=56;	
	/**
	 * 16 + 2 = 18, leaving 17 unused in this chain.
	 */
	public static final int MSG_OPENDOORBYMAC=MSG_REFRESHROLLMSG+2;	
	public static final int MSG_DISABLE_OPENDOOR=41;	
	public static final int MSG_ENABLE_OPENDOOR=42;	
	public static final int MSG_ReDownload=43;
	public static final int MSG_UploadAppAgent=44;
	public static final int MSG_DownloadFile=23;
	/**
	 * 401 is separate from the 301 to 305 manage codes.
	 */
	public static final int MSG_RefreshAccountInfo=401;
	
	public static final int MSG_InitDoorList=303;	
	
	/**
	 * The title codes are 101 and 102 and the image codes 110 and 111, each second one derived
	 * from the first.
	 */
	public final static int MSG_RefreshImagePlayViewTitle=101;
	public final static int MSG_RefreshImagePlayViewImage=110;
	public final static int MSG_RefreshShopViewTitle=MSG_RefreshImagePlayViewTitle+1;
	public final static int MSG_RefreshShopViewImage=MSG_RefreshImagePlayViewImage+1;
	
	//权限列表消息
	public final static int MSG_RefreshPermissionView=103;
	/**
	 * 103 + 1 = 104, and the error code below is 104 + 1 = 105.
	 */
	public final static int MSG_RefreshPermissionViewRoundRight=MSG_RefreshPermissionView+1;
	public final static int MSG_RefreshPermissionViewRoundError=MSG_RefreshPermissionViewRoundRight+1;
	public final static int MSG_RefreshManageDoorsCount=301;
	/**
	 * 301 + 1 = 302.
	 */
	public final static int MSG_RefreshManageRecordsCount=MSG_RefreshManageDoorsCount+1;
	
	public final static int MSG_RefreshManageSpecialDoorsCount=305;
	/**
	 * 是否已设置完成监听
	 */
	public static boolean mHasSetCompletedListener = false;
	/**
	 * 服务连接
	 */
	public static ServiceConnection mServiceConnection = null;
	/**
	 * 待上传的开门记录
	 */
	public static List<LocalRecordData> needUploadRecords = null;
	/**
	 * 权限列表数据
	 */
	public static List<PermissionData> lst_door = null;
	/**
	 * 最近开门记录数据
	 */
	public static List<OpenRecord> lst_record = null;
	/**
	 * 广告数据
	 */
	public static List<CarouselPic> lstCP = null;	
	/**
	 * 商户数据
	 */
	public static List<ShopInfo> lstSd = null;	
	/**
	 * 推送数据
	 */
	public static List<PushMessage> lstPM = null;
	/** 推送消息通知栏点击记录  
	 <p> long notifyID 	
	 <p> String message_id	
	 */
	public static Map<Long, String> mapNotifyMSGClick = null;
	/**
	 * 当前用户选择开门楼层
	 */
	public static Integer curOpenDoorFloor = null;
	/**
	 * 当前用户选择开门楼层名称
	 */
	public static String curOpenDoorFloorName = "";
	/**
	 * 当前用户选择开门时间
	 */
	public static String curOpenDoorTime = "";
	/**
	 * 公司信息
	 */
	public static OpCompanyDao opCompanyDao = null;
	/**
	 * 广告数据
	 */
	public static CarouselPicDao carouselPicDao = null;
	/**
	 * 商户数据
	 */
	public static ShopInfoDao shopInfoDao = null;
	/**
	 * 权限列表数据
	 */
	public static PermissionsDao permissionsDao = null;
	/**
	 * 最近开门记录数据
	 */
	public static OpenRecordsDao openRecordesDao = null;
	/**
	 * 字典数据
	 */
	public static DataDicDao dataDicDao = null;
	/**
	 * Token数据
	 */
	public static TokenDao tokenDao = null;
	/**
	 * 文件下载数据
	 */
	public static DownFileDao downFileDao = null;
	/**
	 * 推送消息
	 */
	public static PMessagesDao pMessagesDao = null;
	/**
	 * 推送消息分类
	 */
	public static MessageCategoryDao messageCategoryDao = null;
	/**
	 * 启动记录
	 */
	public static StartupRecordDao startupRecordDao = null;
	/**
	 * 是否正在获取消息
	 */
	public static boolean isMessageGetting = false;
	/**
	 * 是否有新版本
	 */
	public static boolean haveNewVersion = false;
	/**
	 * TTS消息
	 */
	public static final int MSG_SPEAK_TTS = 1301;
	/**
	 * 1301 and 1302 form the TTS and special-device pair.
	 */
	public static final int MSG_SPECIAL_DEVICE = 1302;
	
	/**
	 * 72 sits among the new-message codes 70, 71 and 73 below.
	 */
	public static final int MSG_PushMessageDelVisibility = 72;

	/**
	 * 更新新推送消息
	 */
	public static final int MSG_UPDATE_NEW_MESSAGE_CATEGORY = 71;
	/**
	 * 更新消息成功
	 */
	public static final int MSG_UPDATE_NEW_MESSAGE_SUCCESS = 70;
	/**
	 * 更新消息失败
	 */
	public static final int MSG_UPDATE_NEW_MESSAGE_FAILED = 73;
	/**
	 * 分享访客钥匙
	 */
	public static final int MSG_ShareVisitorKey = 501;
	/**
	 * 推送消息分享
	 */
	public static final int MSG_SharePushMessage = 502;
	/**
	 * 蓝牙失败统计
	 */
	public static final int MSG_BluetoothFailStatistics = 27;
	/**
	 * 上传开门记录
	 */
	public static final int MSG_UploadRecords = 26;

	/**
	 * Shares the value 1 with DATA_SWITCH_GPS and URLABOUTINFO. That only matters if these are
	 * used in the same switch or sent to the same Handler.
	 */
	public static final int MSG_UploadPushToken = 1;
	/**
	 * 版本更新统计
	 */
	public static final int MSG_VersionUpdateStatistics = 28;
	
	/**
	 * 19 begins the run 19, 20, 21, 22 formed with the next three codes.
	 */
	public static final int MSG_SKIPCAPTUREACTIVITY = 19;
	/**
	 * 初始化基础数据
	 */
	public static final int MSG_INITBASE = 21;

	public static final int MSG_GetMessageCategory = 20;
	/**
	 * 获取消息记录
	 */
	public static final int MSG_GetMessageRecords = 22;
	
	public static final int URLABOUTINFO = 1;
	/**
	 * The URL codes chain from 1, giving 2, 3 and 4 for the three after it.
	 */
	public static final int URLABOUTNEW = URLABOUTINFO + 1;
	public static final int URLABOUTPRIVACY = URLABOUTNEW + 1;
	public static final int URLABOUTADVERT = URLABOUTPRIVACY + 1;
	
	/**
	 * 删除分组
	 */
	public final static int MSG_DELETE_CATEGORY = 801;

	/**
	 * 801 to 807 form one consecutive block of category and tag codes.
	 */
	public final static int MSG_REFRESH_DEL_ITEM = 802;

	public final static int MSG_REFRESH_DISPLAY_DELETE = 803;

	public final static int MSG_REFRESH_MESSAGE_TAG = 804;

	public final static int MSG_DELETE_SYSTEM_TAG = 805;

	public final static int MSG_DELETE_MESSAGE_TAG = 806;

	public final static int MSG_DELETE_SYSTEM_TAG_ONE = 807;
	/**
	 * 更新筛选信息
	 */
	public final static int MSG_UPDATE_FILTER = 901;
	
	/**
	 * 修改首页悬浮按钮
	 */
	public final static int MSG_CHANGEFLOATINGBUTTON = 708;

	/**
	 * 开启摇一摇功能.
	 */
	public final static int MSG_ENABLE_SHAKE = 701;
	/**
	 * 关闭摇一摇功能.
	 */
	public final static int MSG_DISABLE_SHAKE = 702;
	/**
	 * 手机摇动
	 */
	public final static int MSG_SENSOR_SHAKE = 703;
	/**
	 * 开启悬浮窗.
	 */
	public final static int MSG_ENABLE_FLOATINGWINDOW = 704;
	/**
	 * 关闭悬浮窗.
	 */
	public final static int MSG_DISABLE_FLOATINGWINDOW = 705;

	/**
	 * 刷新滚动条
	 */
	public final static int MSG_REFRESHROLLVIEW = 706;

	/**
	 * 强制下线
	 */
	public final static int MSG_REGFORCEDOFFLINE = 707;

	/**
	 * 网络是否可达
	 */
	public static final int MSG_HasNetwork = 601;
	/**
	 * Paired with 601: one code for a reachable network, the other for none.
	 */
	public static final int MSG_HasnotNetwork = 602;

}
