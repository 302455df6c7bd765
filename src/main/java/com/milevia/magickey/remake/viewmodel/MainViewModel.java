/*
 * Drives the main screen's background sync. initHandler installs Constant.mainHandler, which turns
 * message codes into KFHttp requests, and the listener fields store each reply in ObjectBox boxes,
 * SQL DAOs or SharedPreferences before sending the next message or EventBus event. Company loading
 * runs getCompany, the project-list reply, the company-list reply and onCompanyUpdated, then
 * ACTION_COMPANY_UPDATED into getCompanyData. Permissions, shops and stored door records load or
 * upload in pages, and each reply requests the next page. Message sync fetches categories, then
 * record pages until an end flag. initData must run first, because several paths use the handler
 * without a null check.
 */
package com.milevia.magickey.remake.viewmodel;

import static android.content.Context.MODE_PRIVATE;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.util.ByteUtils;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbDateUtil;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lf.keyfree.http.bean.OrgResp;
import com.milevia.magickey.adapter.base.ScanDev;
import com.milevia.magickey.comparator.ScanDevNameComparator;
import com.milevia.magickey.dialog.UpdateSalaryDialog;
import com.milevia.magickey.entity.CategoryEntity;
import com.milevia.magickey.entity.CategoryEntity_;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.entity.LocalRecordDataDao;
import com.milevia.magickey.entity.MessageBean;
import com.milevia.magickey.entity.MessageEntity;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.entity.ResultCategorysBean;
import com.milevia.magickey.entity.ResultMessagesBean;
import com.milevia.magickey.entity.StateEntity;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.IKFHttpSLCompletedListener;
import com.milevia.magickey.http.IKFHttpTERCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.BluetoothFailRecord;
import com.milevia.magickey.http.base.Company;
import com.milevia.magickey.http.base.Image;
import com.milevia.magickey.http.base.Permission;
import com.milevia.magickey.http.base.Record;
import com.milevia.magickey.http.base.Shop;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultGetAccountInfo;
import com.milevia.magickey.http.result.ResultGetBasicSetting;
import com.milevia.magickey.http.result.ResultGetListCompany;
import com.milevia.magickey.http.result.ResultGetOffLinePermissions;
import com.milevia.magickey.http.result.ResultGetOpCompany;
import com.milevia.magickey.http.result.ResultGetOpcIdByLoc;
import com.milevia.magickey.http.result.ResultGetShops;
import com.milevia.magickey.http.result.ResultGetShowImages;
import com.milevia.magickey.http.result.ResultGetUrl;
import com.milevia.magickey.model.CarouselPic;
import com.milevia.magickey.model.OpCompany;
import com.milevia.magickey.model.PermissionData;
import com.milevia.magickey.model.ShopInfo;
import com.milevia.magickey.remake.component.OnceRunnable;
import com.milevia.magickey.remake.model.entity.CmpEntityRemake;
import com.milevia.magickey.remake.model.entity.CmpEntityRemake_;
import com.milevia.magickey.remake.model.entity.GlobalConfigEntityRemake;
import com.milevia.magickey.remake.model.entity.OpcEntity;
import com.milevia.magickey.remake.model.entity.ShopEntity;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.statistics.UmsAgent;
import com.milevia.magickey.tool.AccountTool;
import com.milevia.magickey.tool.MacFormatTool;
import com.milevia.magickey.tool.PermissionTool;
import com.milevia.magickey.tool.util.GsonUtil;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.view.RollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Much of the state this class reads and writes is static: handlers, DAOs, permission caches and
 * resultGetShops / resultGetShowImages in Constant, plus lstVillage here. A second instance would
 * therefore share that state and replace Constant.mainHandler with its own handler.
 */
public class MainViewModel extends BaseViewModel {

    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    //通信返回码
    public final static int KF_SUCCESS = 200;
    //相同数据版本
    public final static int KF_SAME_VERSION = 304;
    //权限新版本
    private final static int KF_ACCESS_CHANGED = 305;
    //梯控权限新版本
    private final static int KF_ELEVATOR_CHANGED = 306;
    //token失效
    private final static int KF_EXPIRE_TOKEN = 408;

    //未找到刷卡的mac对应的权限
    private final static int KF_NOTFINDMAC = 491;

    /**
     * Worker started by startUploadRecordsThread. The reference is kept so that a live worker is
     * not started twice, and so that clearUploadRecordsThread can interrupt it and drop it.
     */
    private Thread checkUploadRecordsThread;
    /**
     * Loop flag for the upload worker. startUploadRecordsThread sets it to true before checking
     * for a live thread, and clearUploadRecordsThread sets it to false so the while loop exits.
     */
    private boolean canCheckUploadRecords = false;
    private static final int TOTAL_MESSAGE_NUM = 2000;
    /**
     * Name given in getScanList to scanned devices whose MAC has no entry in Constant.mpMacName.
     */
    private static final String UNKNOWN_DEV = "Unknown device";


    /**
     * Project id returned by getOpcIdByLoc. It starts at 0, and only a reply above 0 runs
     * getLocRunnable.
     */
    private Integer mCurLocOpcId = 0;
    private int mNewMessageCount = 0;
    private Boolean mHasNotGetAllNewMessages = false;
    private int messageUpdateCount;
    private int preferedOpcId = 0;
    private int pauseCount = 0;
    /**
     * Time in milliseconds of the last getMessageCategory call that reached the network. It starts
     * at 0, so the first call is never throttled.
     */
    private long lastUpdateTime;
    /**
     * True from the moment a category request starts until updateComplete runs. Throttled calls
     * check it so they do not report completion while a round is still running.
     */
    private boolean messageUpdating = false;
    private boolean getCompanyComplete = false;
    /**
     * Makes the version statistics and new-version check in basicData happen at most once per
     * instance. The flag is set only when a main handler exists to receive those messages.
     */
    boolean hasGetNewVersion = false;
    /**
     * LOADING while the company request chain runs. COMPLETED is set alongside each
     * ACTION_COMPANY_UPDATED post, in getInitData and in onCompanyUpdated.
     */
    public String companyState = COMPANY_STATE_LOADING;
    public List<CarouselPic> mlstBanner;
    /**
     * Null until initHorShop builds it.
     */
    public List<ShopInfo> mlstHorShop = null;
    //动态页轮询
    private List<RollView.TagContent> listRollView;
    /**
     * Upload type codes carried in MSG_UploadRecords arg1. uploadRecordCallBack treats RETENTION
     * as a batch over Constant.needUploadRecords, and any other type as a single stored record
     * looked up by realid.
     */
    private static final int REALTIME = 1;//实时数据
    private static final int RETENTION = 2;//留存数据

    /**
     * Screen callback that receives every main handler message the switch in initHandler has no
     * case for.
     */
    private ViewHandleMessage viewHandleMessage;
    /**
     * Both live data objects are created in initData, so they are null until it runs.
     */
    public MutableLiveData<Object> getDataWithCompanyLiveData;
    public MutableLiveData subscriptionUpdateLiveData;
    public static final String COMPANY_STATE_COMPLETED = "COMPANY_STATE_COMPLETED";
    public static final String COMPANY_STATE_LOADING = "COMPANY_STATE_LOADING";

    /**
     * Run when getOpcIdByLoc returns a positive project id, if it has been set.
     */
    private OnceRunnable getLocRunnable;

    /**
     * Lets the screen handle the main handler messages this view model does not consume, such as
     * MSG_Logout and the refresh messages.
     */
    public interface ViewHandleMessage {
        public void handleMessage(Message msg);
    }

    /**
     * Registers with the default EventBus at construction, so onDataSynEvent and onEvent can
     * receive events even before initData has created the handler.
     */
    public MainViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        initHandler();
        getDataWithCompanyLiveData = new MutableLiveData<>();
        subscriptionUpdateLiveData = new MutableLiveData<>();
        // Starts the worker that uploads stored door records. Later starts and stops come through
        // MSG_StartUploadRecordsThread and MSG_ClearUploadRecordsThread.
        startUploadRecordsThread();
    }

    @Override
    protected void observeData() {
        super.observeData();
    }

    /**
     * 获取社区、基础数据
     */
    @Override
    public void getData() {
        // Sends the permission and message requests first, then the company chain. The chain needs
        // Constant.mainHandler, so getData must follow initData.
        LogUtils.iTag(TAG, "getData");
        basicData();

        //获取已加入社区
        getCompany();
    }


    public void getInitData() {
        // Fetches the current organization with the stored token and a literal "0" argument. On
        // Android, Retrofit's enqueue delivers this callback on the main thread.
        Call<OrgResp> getOrgCurrent = HttpHelper.INSTANCE.getService().getCurrentOrganization(Constant.userAccount.getToken(), "0");
        getOrgCurrent.enqueue(new retrofit2.Callback<OrgResp>() {
            @Override
            public void onResponse(Call<OrgResp> call, Response<OrgResp> response) {
                OrgResp orgResp = response.body();
                if (null != orgResp) {
                    // An expired token (408) sends logout and stops here, so basicData and the
                    // company-updated event are skipped.
                    if (KF_EXPIRE_TOKEN == orgResp.getResult() && Constant.mainHandler != null) {
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                        return;
                    }
                    // A reply body without data still falls through to basicData and the
                    // completion below. Only a null body or missing data skips the account update.
                    if (orgResp.data != null) updateUserAccountCmp(orgResp);
                }
                // This runs even when the body is null, for example on an HTTP error. The state is
                // then marked COMPLETED and ACTION_COMPANY_UPDATED is posted, which onEvent turns
                // into getCompanyData.
                basicData();
                companyState = COMPANY_STATE_COMPLETED;
                EventBus.getDefault().post(new ActionEvent("ACTION_COMPANY_UPDATED"));
            }

            @Override
            public void onFailure(Call<OrgResp> call, Throwable t) {
                // A transport failure only shows the error text. companyState stays as it was, and
                // no event is posted.
                ToastUtils.showShort(t.getLocalizedMessage());
            }
        });
    }

    /**
     * 更新用户底座信息
     *
     * @param resp
     */
    private void updateUserAccountCmp(OrgResp resp) {
        CmpEntityRemake cmpEntityRemake = Constant.userAccount.getCmpEntityRemake();
        OrgResp.CmpInfo cmpInfo = resp.data.cmpInfo;
        OrgResp.OpcInfo opcInfo = resp.data.opcInfo;
        // The account entity is replaced only when none is set or the cmpId differs. With the same
        // cmpId the existing object is kept as is, even if the server's names changed.
        if (cmpEntityRemake == null || cmpEntityRemake.cmpId != cmpInfo.cmpId) {
            cmpEntityRemake = new CmpEntityRemake();
            // The project fields come from opcInfo and the company fields from cmpInfo, so both
            // parts of the reply must be present here.
            cmpEntityRemake.proId = opcInfo.proId;
            cmpEntityRemake.proName = opcInfo.proName;
            cmpEntityRemake.cmpId = cmpInfo.cmpId;
            cmpEntityRemake.cmpName = cmpInfo.cmpName;
            cmpEntityRemake.admin = cmpInfo.admin;
            Constant.userAccount.setCmpEntityRemake(cmpEntityRemake);
        }
        GlobalConfigEntityRemake baseUrlInfo = resp.data.appBaseUrlInfo;
        if (baseUrlInfo != null) {
            // removeAll before put leaves only this reply's base-URL config row in the box.
            ObjectBoxDBHelper.INSTANCE.globalConfigEntityRemakeBox.removeAll();
            ObjectBoxDBHelper.INSTANCE.globalConfigEntityRemakeBox.put(baseUrlInfo);
        }
    }

    /**
     * 初始化基础数据
     */
    private void basicData() {
        if (!hasGetNewVersion && Constant.mainHandler != null) {
            hasGetNewVersion = true;
            // Version statistics are sent only while the IsVersionUpdate preference is false.
            // versionUpdateStatisticsCallBack sets it to true on success, so statistics are sent
            // until one upload succeeds.
            if (!Utils.getApp().getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE)
                    .getBoolean("IsVersionUpdate", false))
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_VersionUpdateStatistics);
            // The new-version check is sent with a 3000 ms delay.
            Constant.mainHandler.sendEmptyMessageDelayed(Constant.MSG_GetNewVersion, 3000);
        }
        //加载权限
        KFHttp.getOfflinePermissions(Utils.getApp(), 0, 50, getOfflinePermissionsCallBack);
        //获取消息类别信息，并更新消息
        getMessageCategory();
    }

    public void getCompany() {
        LogUtils.iTag(TAG, "getCompany");
        // Sends MSG_GetOpCompany with arg1 0, so the handler falls back to the account's proId for
        // preferedOpcId. Constant.mainHandler is used without a null check here.
        companyState = COMPANY_STATE_LOADING;
        Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetOpCompany);
    }


    private CmpEntityRemake selectCmp(int proId) {
        LogUtils.iTag(TAG, "selectCmp proId:" + proId);
        CmpEntityRemake cmpEntity;
        // A positive proId picks the first stored company entity with that proId. Any other value,
        // such as the -1 from onCompanyUpdated, picks the first entity in the box.
        if (proId > 0) {
            cmpEntity = ObjectBoxDBHelper.INSTANCE.cmpEntityRemakeBox.query()
                    .equal(CmpEntityRemake_.proId, proId)
                    .build()
                    .findFirst();
        } else {
            cmpEntity = ObjectBoxDBHelper.INSTANCE.cmpEntityRemakeBox.query()
                    .build()
                    .findFirst();
        }
        LogUtils.iTag(TAG, "selectCmp cmpId:" + (cmpEntity == null ? -1 : cmpEntity.cmpId));
        // The result is stored on the account even when it is null, and the account's getter value
        // is returned.
        Constant.userAccount.setCmpEntityRemake(cmpEntity);
        return Constant.userAccount.getCmpEntityRemake();
    }

    public void onCompanyUpdated() {
        LogUtils.iTag(TAG, "onCompanyUpdated");

        // Case 1: no current company. The first stored one is chosen, and completion is posted
        // only if one exists, so with an empty box companyState stays LOADING.
        if (ObjectUtils.isEmpty(Constant.userAccount.getCmpEntityRemake())) {
            LogUtils.iTag(TAG, "cmp empty");
            CmpEntityRemake cmpEntity = selectCmp(-1);
            if (ObjectUtils.isNotEmpty(cmpEntity)) {
                companyState = COMPANY_STATE_COMPLETED;
                EventBus.getDefault().post(new ActionEvent("ACTION_COMPANY_UPDATED"));
            }
        } else {
            LogUtils.iTag(TAG, "cmpId:" + Constant.userAccount.getCmpEntityRemake().cmpId);
            // Case 2: ObjectBox contains checks by entity id, so this treats cmpId as the box id.
            // When that id is gone, the first stored entity replaces it. If the box is empty the
            // old entity is kept.
            if (!ObjectBoxDBHelper.INSTANCE.cmpEntityRemakeBox.contains(Constant.userAccount.getCmpEntityRemake().cmpId)) {
                LogUtils.iTag(TAG, "cmpId not contains");
                CmpEntityRemake cmpEntity = ObjectBoxDBHelper.INSTANCE.cmpEntityRemakeBox.query().build().findFirst();
                if (cmpEntity != null) Constant.userAccount.setCmpEntityRemake(cmpEntity);
                LogUtils.iTag(TAG, "findfirst cmpId:" + Constant.userAccount.getCmpEntityRemake().cmpId);
            }
            LogUtils.iTag(TAG, "post ACTION_COMPANY_UPDATED");
            // In the second case completion is posted whether or not a replacement was found.
            companyState = COMPANY_STATE_COMPLETED;
            EventBus.getDefault().post(new ActionEvent("ACTION_COMPANY_UPDATED"));
        }
    }

    /**
     * 底座变化加载相关数据
     */
    private void getCompanyData() {
        // Runs on each ACTION_COMPANY_UPDATED. It starts the about-URL chain at type 1, which
        // getUrlCallBack walks through type 4, and it reloads account info for the current proId.
        LogUtils.iTag(TAG, "getCompanyData");
        //获取关于资料
        KFHttp.getUrl(Utils.getApp(), Constant.userAccount.getProId(), 1, getUrlCallBack);
        //获取账户信息
        KFHttp.getAccountInfo(Utils.getApp(), Constant.userAccount.getProId(), getAccountInfoCallBack);
    }

    private void initHandler() {
        // Every request in this view model is started through this handler or from a reply
        // listener. Messages with no case go to viewHandleMessage.
        Constant.mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.MSG_GetUrl://获取url
                        // The project id comes from the message's data bundle under "opcId", and
                        // the URL type from arg1. getUrlCallBack sends this for types 2 to 4.
                        KFHttp.getUrl(Utils.getApp(),
                                msg.getData().getInt("opcId"),
                                msg.arg1,
                                getUrlCallBack);
                        break;

                    case Constant.MSG_GetOpCompany://获取项目列表
                        LogUtils.dTag("debug", "MSG_GetOpCompany");
                        // arg1 carries a preferred project id. 0, as sent by getCompany, means use
                        // the account's current proId.
                        preferedOpcId = msg.arg1;
                        if (preferedOpcId == 0) preferedOpcId = Constant.userAccount.getProId();
                        KFHttp.getOpCompany(Utils.getApp(), getOpCompanyCallBack);
                        break;

                    case Constant.MSG_GetPermissions://分段获取离线权限
                        // arg1 is the start index and arg2 the page size. addPermissionBlock sends
                        // this for each page after the first.
                        KFHttp.getOfflinePermissions(Utils.getApp(), msg.arg1, msg.arg2, getOfflinePermissionsCallBack);
                        break;

                    case Constant.MSG_GetOpcIdByLoc:
                        KFHttp.getOpcIdByLoc(Utils.getApp(), getOpcIdByLocCallBack);
                        break;

                    case Constant.MSG_GetShowImages://获取广播图片信息
                        KFHttp.getShowImages(Utils.getApp(),
                                msg.getData().getInt("opcId"),
                                getShowImagesCallBack);
                        break;

                    case Constant.MSG_GetAccountInfo://获取账户信息
                        KFHttp.getAccountInfo(Utils.getApp(),
                                Constant.userAccount.getProId(),
                                getAccountInfoCallBack);
                        break;

                    case Constant.MSG_UpdateAccountInfo://更新账户信息
                        KFHttp.updateAccountInfo(Utils.getApp(),
                                msg.getData().getString("name"),
                                msg.getData().getString("address"),
                                updateAccountInfoCallBack);
                        break;

                    //不做处理
                    case Constant.MSG_CancelDeviceToken:
                    case Constant.MSG_GetMessageRecords:
                        break;

                    case Constant.MSG_GetMessageCategory://获取消息类别信息
                        getMessageCategory();
                        break;

                    case Constant.MSG_DownloadFile://下载文件
                        // arg1 is the file type handed back to downloadFileCallBack.
                        // getUrlCallBack sends 2 for the launch image.
                        int type = msg.arg1;
                        String url = msg.getData().getString("url");
                        KFHttp.downloadFile(Utils.getApp(), type, url, downloadFileCallBack);
                        break;

                    case Constant.MSG_UploadRecords://上传开门记录
                        // arg1 is the upload type (RETENTION for stored records), arg2 the start
                        // offset, and obj a List<Record> of up to 10 records. The reply goes to
                        // uploadRecordCallBack.
                        KFHttp.uploadRecord(Utils.getApp(),
                                msg.arg1,
                                msg.arg2,
                                (List<Record>) msg.obj,
                                uploadRecordCallBack);
                        break;

                    case Constant.MSG_BluetoothFailStatistics://上传蓝牙开门失败统计
                        // The listener is null, so the result of the failure-statistics upload is
                        // not handled.
                        KFHttp.bluetoothFailStatistics(Utils.getApp(), (List<BluetoothFailRecord>) msg.obj, null);
                        break;

                    case Constant.MSG_VersionUpdateStatistics://版本更新统计
                        KFHttp.versionUpdateStatistics(Utils.getApp(), versionUpdateStatisticsCallBack);
                        break;

                    case Constant.MSG_UploadAppAgent:
                        KFHttp.uploadAppAgent(Utils.getApp(), uploadAppAgent);
                        break;

                    case Constant.MSG_RequestShutDown:
                        requestShutdown();
                        break;

                    case Constant.MSG_ClearAccount:
                        AccountTool.clearAccountContent(Utils.getApp());
                        break;

                    case Constant.MSG_StartUploadRecordsThread:
                        startUploadRecordsThread();
                        break;

                    case Constant.MSG_ClearUploadRecordsThread:
                        clearUploadRecordsThread();
                        break;

                    case Constant.MSG_ENABLE_FLOATINGWINDOW:
                        enableFloatingWindow();
                        break;

                    case Constant.MSG_DISABLE_FLOATINGWINDOW:
                        disableFloatingWindow();
                        break;

                    case Constant.MSG_GetListCompany:
                        KFHttp.getListCompany(Utils.getApp(), getListCompanyCallBack);
                        break;

                    case Constant.MSG_GetBasicSetting:
                        KFHttp.getBasicSetting(Utils.getApp(), getBasicSettingCallBack);
                        break;

                    default:
                        //其余消息交给界面处理
                        if (ObjectUtils.isNotEmpty(viewHandleMessage)) viewHandleMessage.handleMessage(msg);
                        break;
                }
            }
        };
    }

    public void initHorShop() {
        // The existing list is cleared and reused, so holders of the old reference see the new
        // contents. It ends up with a single entry of type 0.
        if (mlstHorShop == null)
            mlstHorShop = new ArrayList<>();
        else
            mlstHorShop.clear();
        ShopInfo horShop;
        {
            horShop = new ShopInfo();
            horShop.set_type(0);
            horShop.set_name("扫一扫");
            mlstHorShop.add(horShop);
        }
    }

    /**
     * 获取消息种类
     */
    public void getMessageCategory() {
        long now = TimeUtils.getNowMills();
        // Calls within 5000 ms of the last accepted one skip the network and, unless a round is
        // still running, only report completion. Example: with the last call at 10,000 ms, a call
        // at 13,000 ms is skipped and one at 15,000 ms goes through.
        if (now - lastUpdateTime < 5000) {
            if (!messageUpdating) updateComplete(true);
            return;
        }
        this.lastUpdateTime = now;
        // When the last round did not finish complete, the stored messageversion is reset to -1L
        // before the flag is cleared. updateComplete(true) sets the flag again, so after an
        // unfinished or failed round the next call performs this reset.
        StateEntity stateEntity = ObjectBoxDBHelper.INSTANCE.getState();
        if (!stateEntity.messageUpdateAll) {
            SPHelper.INSTANCE.getSP().put("messageversion", -1L);
        }
        stateEntity.messageUpdateAll = false;
        ObjectBoxDBHelper.INSTANCE.putState(stateEntity);
        // Set before the request. The category reply calls updateMessage on success and on
        // failure, and the record pages then run until updateComplete clears this flag.
        messageUpdating = true;
        KFHttp.getMessageCategory(SysApplication.sContext, getMessageCategoryCallBack);
    }

    //获取消息种类返回值
    private IKFHttpCompletedListener<ResultCategorysBean> getMessageCategoryCallBack =
            new IKFHttpCompletedListener<ResultCategorysBean>() {
                @Override
                public void onSuccess(ResultCategorysBean resultCategorysBean) {
                    // Only a 200 reply replaces the category box and its version. Any other code
                    // keeps the old categories, and messages are fetched in either case.
                    if (resultCategorysBean.getResult() == KF_SUCCESS) {//有更新
                        //存储消息种类数据库
                        Constant.userAccount.setMsgCategoryVersion(resultCategorysBean.version);

                        ObjectBoxDBHelper.INSTANCE.categoryEntityBox.removeAll();
                        // removeAll then put leaves the box holding exactly this reply's
                        // categories, which the message listener below uses for names and colors.
                        ObjectBoxDBHelper.INSTANCE.categoryEntityBox.put(resultCategorysBean.categorys);
                    }
                    updateMessage();
                }

                @Override
                public void onFailure() {
                    updateMessage();
                }
            };


    /**
     * 一页获取消息
     */

    private IKFHttpCompletedListener<ResultMessagesBean> getMessageRecordsCallBack =
            new IKFHttpCompletedListener<ResultMessagesBean>() {
                @Override
                public void onSuccess(ResultMessagesBean resultMessagesBean) {
                    LogUtils.dTag("debug", "getMessageRecords2:onSuccess");
                    switch (resultMessagesBean.getResult()) {
                        case KF_SUCCESS:
                            //更新数据库最大version
                            Constant.userAccount.setMsgVersion(resultMessagesBean.data.version);
                            List<MessageEntity> entityList = new ArrayList<>();
                            // Running count for this round. updateComplete reports it and resets
                            // it to 0.
                            messageUpdateCount += resultMessagesBean.data.messages.size();

                            for (MessageBean message : resultMessagesBean.data.messages) {
                                MessageEntity messageEntity = new MessageEntity();
                                // When messageInfo has entries, the first one is copied into a
                                // MessageEntity through a fastjson round trip, which matches
                                // fields by property name. Without it a blank entity is used, and
                                // the top-level fields below are set on it either way.
                                if (ObjectUtils.isNotEmpty(message.messageInfo)) {
                                    MessageBean.MessageInfoBean messageInfoBean = message.messageInfo.get(0);
                                    messageEntity = JSON.parseObject(JSON.toJSONString(messageInfoBean), MessageEntity.class);
                                }

                                messageEntity.id = message.id;
                                messageEntity.proId = message.proId;
                                messageEntity.cmpId = message.cmpId;
                                messageEntity.officialAccountCode = message.officialAccountCode;

                                // The project name is looked up per message in the SQL company
                                // table by uid = proId. The table is opened and closed for each
                                // message.
                                Constant.opCompanyDao.startReadableDatabase();
                                List<OpCompany> company = Constant.opCompanyDao.queryList("uid=" + messageEntity.proId, null);
                                Constant.opCompanyDao.closeDatabase();
                                if (ObjectUtils.isNotEmpty(company))
                                    messageEntity.opcName = company.get(0).get_name();


                                messageEntity.messageStyle = message.messageStyle;
                                messageEntity.messageSummary = message.messageSummary;
                                messageEntity.messageCategory = message.messageCategory;

                                // Category display fields come from the box filled by
                                // getMessageCategoryCallBack. An unknown category id leaves them
                                // unset.
                                CategoryEntity categoryEntity = ObjectBoxDBHelper.INSTANCE.categoryEntityBox.query()
                                        .equal(CategoryEntity_.id, messageEntity.messageCategory)
                                        .build()
                                        .findFirst();

                                if (ObjectUtils.isNotEmpty(categoryEntity)) {
                                    messageEntity.categoryName = categoryEntity.name;
                                    messageEntity.categoryShortName = categoryEntity.shortName;
                                    messageEntity.categoryMsgColor = categoryEntity.msgColor;
                                    messageEntity.categoryImg = categoryEntity.imgUrl;
                                }

                                messageEntity.createTime = message.createTime;

                                entityList.add(messageEntity);
                            }

                            // The whole page is written in one put after the loop.
                            ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(entityList);

                            if (resultMessagesBean.data.endFlag) {
                                updateComplete(true);
                            } else {
                                updateMessage();
                            }
                            break;
                        case KF_SAME_VERSION:
                            updateComplete(true);
                            break;
                        default:
                            // Any result other than 200 or 304 ends the round as incomplete. The
                            // next getMessageCategory then resets messageversion.
                            updateComplete(false);
                            ToastUtils.showLong("部分消息更新失败");
                            break;
                    }

                }

                @Override
                public void onFailure() {
                    updateComplete(false);
                    ToastUtils.showLong("部分消息更新失败");
                }
            };

    private IKFHttpCompletedListener<ResultGetBasicSetting> getBasicSettingCallBack = new IKFHttpCompletedListener<ResultGetBasicSetting>() {
        @Override
        public void onSuccess(ResultGetBasicSetting resultGetBasicSetting) {
            // The stored config is replaced only when both the result and its data are present. A
            // failure leaves it unchanged.
            if(!ObjectUtils.isEmpty(resultGetBasicSetting) && !ObjectUtils.isEmpty(resultGetBasicSetting.data)) {
                GlobalConfigEntityRemake configEntity = resultGetBasicSetting.data.globalConfig;
                ObjectBoxDBHelper.INSTANCE.globalConfigEntityRemakeBox.removeAll();
                ObjectBoxDBHelper.INSTANCE.globalConfigEntityRemakeBox.put(configEntity);
            }
        }

        @Override
        public void onFailure() {

        }
    };

    /**
     * 图片Image
     */
    private IKFHttpCompletedListener<ResultGetShowImages> getShowImagesCallBack = new IKFHttpCompletedListener<ResultGetShowImages>() {
        @Override
        public void onSuccess(ResultGetShowImages resultGetShowImages) {
            // The result is stored globally before any checks, because updateCarouselPic reads the
            // images from Constant.resultGetShowImages rather than from a parameter.
            Constant.resultGetShowImages = resultGetShowImages;

            // After sending logout on an expired token the method does not return, so the checks
            // below still run on the same result.
            if (resultGetShowImages.getResult() == KF_EXPIRE_TOKEN) {  //token失效，进入离线
                if (Constant.mainHandler != null) {
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                }
            }

            // Replies for a project other than the account's current proId are dropped. This
            // covers a reply arriving after the user switched projects.
            if (resultGetShowImages.getOpcId() != Constant.userAccount.getProId()) {//获取图片信息返回不是想要信息的场景
                return;
            }

            if (resultGetShowImages.getResult() == KF_SUCCESS) {
                // On 200 the stored carousel is rewritten first, then the view is told to refresh.
                // The image version is then saved on the account and on the matching project row.
                updateCarouselPic(resultGetShowImages.getOpcId());

                if (Constant.mainHandler != null) {
                    Message message = Message.obtain();
                    message.what = Constant.MSG_RefreshImagePlayViewTitle;
                    message.arg1 = resultGetShowImages.getOpcId();
                    Constant.mainHandler.sendMessage(message);
                }

                //更新用户数据库最大版本
                Constant.userAccount.setImageVersion(resultGetShowImages.getVersion());
                {
                    //更新村委会数据库相应字段的最大版本
                    Constant.opCompanyDao.startReadableDatabase();
                    // Reads the project row by uid so its image version can be updated. If no row
                    // exists, only the account version changes.
                    List<OpCompany> items = Constant.opCompanyDao.queryList(null, (" uid = " + resultGetShowImages.getOpcId()), null, null, null, null, null);
                    Constant.opCompanyDao.closeDatabase();
                    if (items.size() != 0) {
                        OpCompany opcompupdate = items.get(0);
                        opcompupdate.set_imageVersion(resultGetShowImages.getVersion());
                        Constant.opCompanyDao.startWritableDatabase(false);
                        Constant.opCompanyDao.update(opcompupdate);
                        Constant.opCompanyDao.closeDatabase();
                    }
                }
            } else if (resultGetShowImages.getResult() == KF_SAME_VERSION) {
                if (Constant.mainHandler != null) {
                    Message message = Message.obtain();
                    message.what = Constant.MSG_RefreshImagePlayViewTitle;
                    message.arg1 = resultGetShowImages.getOpcId();
                    Constant.mainHandler.sendMessage(message);
                }

            } else {
                Log.e("getShowImagesCallBack",
                        new StringBuffer()
                                .append("Result:").append(resultGetShowImages.getResult() + " ")
                                .append("ResultInfo:").append(resultGetShowImages.getResultInfo())
                                .toString()
                );
            }

        }

        @Override
        public void onFailure() {
            Log.e("getShowImagesCallBack", "net error");
        }
    };


    /**
     * 更新 轮播图
     */
    private void updateCarouselPic(int opcid) {
        //获取已有的CarouselPic数据库信息
        Constant.carouselPicDao.startReadableDatabase();
        // Existing rows for this project are read in realid order. Position i in this list is then
        // treated as the row with realid i, which this method keeps true by writing realid = i.
        List<CarouselPic> items = Constant.carouselPicDao.queryList(null, (" opcid=" + opcid), null, null, null, "realid", null);
        Constant.carouselPicDao.closeDatabase();

        int i = 0;
        Constant.carouselPicDao.startWritableDatabase(false);
        {
            Image[] images = Constant.resultGetShowImages.getShowImages();
            // Image i overwrites row i if one exists, otherwise a new row is inserted. Example: 5
            // stored rows and 3 images update rows 0 to 2, and the delete below removes realid 3
            // and 4.
            for (; i < images.length; i++) {
                Image temp = images[i];
                if (items.size() > i) {
                    CarouselPic item = items.get(i);
                    item.set_opcid(opcid);
                    item.set_realid(i);
                    item.set_title(temp.getTitle());
                    item.set_image(temp.getImage());
                    item.set_url(temp.getUrl());
                    Constant.carouselPicDao.update(item);
                } else {
                    CarouselPic item = new CarouselPic();
                    item.set_opcid(opcid);
                    item.set_realid(i);
                    item.set_title(temp.getTitle());
                    item.set_image(temp.getImage());
                    item.set_url(temp.getUrl());
                    Constant.carouselPicDao.insert(item);
                }
            }
            // Removes the stored rows at or beyond the new image count for this project. With zero
            // images this clears all of its rows.
            Constant.carouselPicDao.delete(" realid >= " + i + " and opcid=" + opcid, null);
        }
        Constant.carouselPicDao.closeDatabase();
    }

    /**
     * 店铺监听
     */
    private IKFHttpSLCompletedListener<ResultGetShops> getShopsCallBack = new IKFHttpSLCompletedListener<ResultGetShops>() {
        @Override
        public void onSuccess(final ResultGetShops resultGetShops, int sIndex, int limit) {
            // Like the image listener, the result is stored globally before the project check,
            // because updateShopInfo reads the shops from Constant.resultGetShops.
            Constant.resultGetShops = resultGetShops;

            if (resultGetShops.getOpcId() != Constant.userAccount.getProId()) {//获取数据返回不是想要信息的场景
                return;
            }

            if (resultGetShops.getResult() == KF_SUCCESS) {

                //清空ShopEntity
                ObjectBoxDBHelper.INSTANCE.shopEntityBox.removeAll();

                String shopJson = JSON.toJSONString(resultGetShops.getShops());
                List<ShopEntity> shopEntities = JSON.parseArray(shopJson, ShopEntity.class);

                //更新ShopEntity
                ObjectBoxDBHelper.INSTANCE.shopEntityBox.put(shopEntities);

                // The SQL shop table is updated before the view is notified, so the refresh reads
                // the new rows.
                updateShopInfo(resultGetShops.getOpcId(), sIndex);

                if (Constant.mainHandler == null) {
                    return;
                }

                Message message = Message.obtain();
                message.what = Constant.MSG_RefreshShopViewTitle;
                message.arg1 = resultGetShops.getOpcId();
                message.arg2 = sIndex;
                Constant.mainHandler.sendMessage(message);
                // Only layout-2 shops count toward a full page. Example: with limit 10 and 10
                // layout-2 shops, the next page is requested from sIndex + 10. Fewer ends paging
                // and trims the table.
                int layoutCount = 0;
                for (Shop shop : Constant.resultGetShops.getShops()) {
                    if (shop.getLayout() == 2) {
                        layoutCount++;
                    }
                }
                if (layoutCount == limit) {
                    //继续获取下一段
                    Message messagetry = Message.obtain();
                    // MSG_GetShops has no case in this view model's handler, so this next-page
                    // request is handled by viewHandleMessage.
                    messagetry.what = Constant.MSG_GetShops;
                    messagetry.getData().putInt("opcId", resultGetShops.getOpcId());
                    messagetry.arg1 = sIndex + limit;
                    messagetry.arg2 = limit;
                    Constant.mainHandler.sendMessage(messagetry);
                } else {
                    //删除多余的店铺数据
                    int shopsend = sIndex + resultGetShops.getShops().length;

                    Constant.shopInfoDao.startWritableDatabase(false);
                    Constant.shopInfoDao.delete(" realid >= " + shopsend + " and opcid=" + resultGetShops.getOpcId(), null);
                    Constant.shopInfoDao.closeDatabase();

                    //更新用户数据库最大版本
                    Constant.userAccount.setShopVersion(resultGetShops.getVersion());
                    {
                        //更新村委会数据库相应字段的最大版本
                        Constant.opCompanyDao.startReadableDatabase();
                        List<OpCompany> items = Constant.opCompanyDao.queryList(null, (" uid = " + resultGetShops.getOpcId()), null, null, null, null, null);
                        Constant.opCompanyDao.closeDatabase();
                        if (items.size() != 0) {
                            OpCompany opcompupdate = items.get(0);
                            opcompupdate.set_shopVersion(resultGetShops.getVersion());
                            Constant.opCompanyDao.startWritableDatabase(false);
                            Constant.opCompanyDao.update(opcompupdate);
                            Constant.opCompanyDao.closeDatabase();
                        }
                    }
                }
            } else if (resultGetShops.getResult() == KF_SAME_VERSION) {
                Message messagetry = Message.obtain();
                messagetry.what = Constant.MSG_RefreshShopViewTitle;
                messagetry.arg1 = resultGetShops.getOpcId();
                messagetry.arg2 = 0;
                // 304 sends a refresh with arg2 0, the same start index a first page would report.
                Constant.mainHandler.sendMessage(messagetry);

            } else {
                Log.e("getShopsCallBack",
                        new StringBuffer()
                                .append("Result:").append(resultGetShops.getResult() + " ")
                                .append("ResultInfo:").append(resultGetShops.getResultInfo())
                                .toString()
                );
            }
        }

        @Override
        public void onFailure() {
            Log.e("getShopsCallBack", "net error");
        }
    };

    /**
     * 更新ShopInfo列表
     *
     * @param opcid
     * @param sIndex 起点
     */
    private void updateShopInfo(int opcid, int sIndex) {
        //起点为零的时候清空数据库中该村委的店铺数据
        if (sIndex == 0) {
            Constant.shopInfoDao.startWritableDatabase(false);
            Constant.shopInfoDao.delete(" opcid=" + opcid, null);
            Constant.shopInfoDao.closeDatabase();
        }

        //获取已有的ShopInfo的数据库信息
        Constant.shopInfoDao.startReadableDatabase();
        List<ShopInfo> items = Constant.shopInfoDao.queryList(null, (" opcid=" + opcid), null, null, null, "realid", null);
        Constant.shopInfoDao.closeDatabase();

        int i;
        Constant.shopInfoDao.startWritableDatabase(false);
        {
            Shop[] shops = Constant.resultGetShops.getShops();
            for (i = 0; i < shops.length; i++) {
                // pos is the shop's absolute position across pages. Example: the third shop of a
                // page starting at 10 gets realid 12. The update branch is taken only if a row
                // already exists at that list position.
                int pos = sIndex + i;
                Shop temp = shops[i];
                if (items.size() > pos) {
                    ShopInfo item = items.get(pos);
                    item.set_opcid(opcid);
                    item.set_realid(pos);
                    item.set_uid(temp.getUid());
                    item.set_type(temp.getType());
                    item.set_layout(temp.getLayout());
                    item.set_eventId(temp.getEventId());
                    item.set_logo(temp.getLogo());
                    item.set_name(temp.getName());
                    item.set_msg(temp.getMsg());
                    item.set_intent(temp.getIntent());
                    item.set_aStore(temp.getaStore());
                    item.set_url(temp.getUrl());
                    item.set_shopUid(temp.getShopUid());
                    Constant.shopInfoDao.update(item);
                } else {
                    ShopInfo item = new ShopInfo();
                    item.set_opcid(opcid);
                    item.set_realid(pos);
                    item.set_uid(temp.getUid());
                    item.set_type(temp.getType());
                    item.set_layout(temp.getLayout());
                    item.set_eventId(temp.getEventId());
                    item.set_logo(temp.getLogo());
                    item.set_name(temp.getName());
                    item.set_msg(temp.getMsg());
                    item.set_intent(temp.getIntent());
                    item.set_aStore(temp.getaStore());
                    item.set_url(temp.getUrl());
                    item.set_shopUid(temp.getShopUid());
                    Constant.shopInfoDao.insert(item);
                }
            }
        }
        Constant.shopInfoDao.closeDatabase();
    }

    /**
     * Running count of permission rows inserted in the current load. It is used as each row's
     * realid and to choose its color, is reset to 0 on a full reload and is recomputed on partial
     * reloads.
     */
    private int realPermissionIndex = 0;

    //离线权限
    private IKFHttpSLCompletedListener getOfflinePermissionsCallBack = new IKFHttpSLCompletedListener<ResultGetOffLinePermissions>() {
        @Override
        public void onSuccess(final ResultGetOffLinePermissions resultGetOffLinePermissions, int sIndex, int limit) {
            LogUtils.dTag("getOfflinePermissionsCallBack", "onSuccess");
            // 408 logs out. 200 replaces everything when sIndex is 0. 304 changes nothing except
            // expiry or version. 305 drops door rows (type other than 51) and 306 drops elevator
            // rows (type 51). Any other code reports an error to the permission screen.
            switch (resultGetOffLinePermissions.getResult()) {
                case KF_EXPIRE_TOKEN:
                    if (Constant.mainHandler != null)
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                    return;
                case KF_SUCCESS:
                    LogUtils.dTag("getOfflinePermissionsCallBack", "KF_SUCCESS");
                    // A first-page 200 empties the permission table and the in-memory whitelist
                    // and MAC map, so the pages that follow rebuild them from scratch.
                    if (sIndex == 0) {
                        Constant.permissionsDao.startWritableDatabase(false);
                        Constant.permissionsDao.deleteAll();
                        Constant.permissionsDao.closeDatabase();
                        Constant.whitelist.clear();
                        Constant.mpMacName.clear();
                        realPermissionIndex = 0;
                    }

                    break;
                case KF_SAME_VERSION:
                    LogUtils.dTag("getOfflinePermissionsCallBack", "KF_SAME_VERSION");
                    // With no changes, the first page only refreshes expiry dates. A later page
                    // means paging already finished, so the versions are saved and the whitelist
                    // is reloaded.
                    if (sIndex == 0) {
                        updatePermissionExpire();
                    } else {
                        updatePermissionVersion(resultGetOffLinePermissions);
                    }
                    return;
                case KF_ACCESS_CHANGED: {
                    //清空非梯控权限数据
                    if (sIndex == 0) {
                        Constant.permissionsDao.startWritableDatabase(false);
                        int del = Constant.permissionsDao.delete(" type <> 51 ", null);
                        Constant.permissionsDao.closeDatabase();
                        Constant.whitelist.clear();
                        Constant.mpMacName.clear();
                        if (Constant.lst_door != null) {
                            // The next realid becomes the cached door count minus the rows just
                            // deleted. Example: 20 cached and 12 deleted gives 8. If lst_door is
                            // null the index is left unchanged.
                            realPermissionIndex = Constant.lst_door.size();
                            realPermissionIndex = realPermissionIndex - del;
                        }
                        updatePermissionExpire();
                    }
                }
                break;
                case KF_ELEVATOR_CHANGED:
                    //清空梯控权限数据
                    if (sIndex == 0) {
                        Constant.permissionsDao.startWritableDatabase(false);
                        // This mirrors the 305 case but deletes only type 51 rows, so door rows
                        // are kept.
                        int del = Constant.permissionsDao.delete(" type = 51 ", null);
                        Constant.permissionsDao.closeDatabase();
                        Constant.whitelist.clear();
                        Constant.mpMacName.clear();
                        if (Constant.lst_door != null) {
                            realPermissionIndex = Constant.lst_door.size();
                            realPermissionIndex = realPermissionIndex - del;
                        }
                        updatePermissionExpire();
                    }
                    break;
                default:
                    // The error text is forwarded to the permission screen, and no further pages
                    // are requested.
                    if (Constant.permissionHandler != null) {
                        Message permessage = Message.obtain();
                        permessage.what = Constant.MSG_RefreshPermissionViewRoundError;
                        permessage.getData().putString("ErrorMsg", "" + resultGetOffLinePermissions.getResultInfo());
                        Constant.permissionHandler.sendMessage(permessage);
                    }
                    return;
            }

            // Reached only for 200, 305 and 306. The other cases return before storing a block.
            addPermissionBlock(resultGetOffLinePermissions, sIndex, limit);
        }

        @Override
        public void onFailure() {
            Log.e("getOPermissionsCallBack", "net error");
        }
    };

    private IKFHttpCompletedListener<ResultGetOpcIdByLoc> getOpcIdByLocCallBack = new IKFHttpCompletedListener<ResultGetOpcIdByLoc>() {
        @Override
        public void onSuccess(final ResultGetOpcIdByLoc resultGetOpcIdByLoc) {
            if (resultGetOpcIdByLoc.getResult() == KF_SUCCESS) {
                // Only a 200 reply updates mCurLocOpcId. A zero or negative id is stored but does
                // not run getLocRunnable.
                mCurLocOpcId = resultGetOpcIdByLoc.getOpcId();
                if (mCurLocOpcId > 0) {
                    if (ObjectUtils.isNotEmpty(getLocRunnable)) getLocRunnable.run();
                }
            }
        }

        @Override
        public void onFailure() {
            Log.e("getAccountInfoCallBack", "net error");
        }
    };

    /**
     * 获取用户信息
     */
    private IKFHttpCompletedListener<ResultGetAccountInfo> getAccountInfoCallBack = new IKFHttpCompletedListener<ResultGetAccountInfo>() {
        @Override
        public void onSuccess(final ResultGetAccountInfo resultGetAccountInfo) {
            // 408 logs out. On 200 each non-null field is written to preferences and to the
            // message bundle, and uid and name are also set on the account. Other codes are
            // logged.
            if (resultGetAccountInfo.getResult() == KF_EXPIRE_TOKEN) {
                if (Constant.mainHandler != null)
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
            } else if (resultGetAccountInfo.getResult() == KF_SUCCESS) {
                Message message = Message.obtain();
                SharedPreferences.Editor spEditor = Utils.getApp().getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE).edit();
                if (resultGetAccountInfo.getUid() != null) {
                    spEditor.putString("Username", resultGetAccountInfo.getUid());
                    message.getData().putString("Username", resultGetAccountInfo.getUid());
                    Constant.userAccount.setUsername(resultGetAccountInfo.getUid());
                }
                if (resultGetAccountInfo.getName() != null) {
                    spEditor.putString("Name", resultGetAccountInfo.getName());
                    message.getData().putString("Name", resultGetAccountInfo.getName());
                    Constant.userAccount.setName(resultGetAccountInfo.getName());
                }
                if (resultGetAccountInfo.getAddress() != null) {
                    spEditor.putString("Address", resultGetAccountInfo.getAddress());
                    message.getData().putString("Address", resultGetAccountInfo.getAddress());
                }
                if (resultGetAccountInfo.getAvatar() != null) {
                    spEditor.putString("Avatar", resultGetAccountInfo.getAvatar());
                    message.getData().putString("Avatar", resultGetAccountInfo.getAvatar());
                }
                // apply writes the preferences asynchronously. Fields that are null in the reply
                // keep their old stored values.
                spEditor.apply();
                if (Constant.manageHandle != null) {
                    message.what = Constant.MSG_RefreshAccountInfo;
                    Constant.manageHandle.sendMessage(message);
                }

                // Message.obtain(message) makes a separate copy with the same data, because one
                // Message object cannot be queued to two handlers. The main handler passes
                // MSG_RefreshAccountInfo on to the screen.
                Message messageMain = Message.obtain(message);
                if (Constant.mainHandler != null) {
                    messageMain.what = Constant.MSG_RefreshAccountInfo;
                    Constant.mainHandler.sendMessage(messageMain);
                }
            } else {
                Log.e("getAccountInfoCallBack",
                        new StringBuffer()
                                .append("Result:").append(resultGetAccountInfo.getResult() + " ")
                                .append("ResultInfo:").append(resultGetAccountInfo.getResultInfo())
                                .toString()
                );
            }

        }

        @Override
        public void onFailure() {
            Log.e("getAccountInfoCallBack", "net error");
        }
    };


    /**
     * 更新用户信息
     */
    private IKFHttpCompletedListener<ResultBase> updateAccountInfoCallBack = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase resultBase) {
            // After a successful update the account info is fetched again through
            // MSG_GetAccountInfo, so preferences and screens get the server's values. The handler
            // is used without a null check here.
            if (resultBase.getResult() == KF_SUCCESS) {
                //重新获取账户信息
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetAccountInfo);
            } else {
                Log.e("updateAInfoCallBack",
                        new StringBuffer()
                                .append("Result:").append(resultBase.getResult() + " ")
                                .append("ResultInfo:").append(resultBase.getResultInfo())
                                .toString()
                );
            }
        }

        @Override
        public void onFailure() {
            Log.e("updateAInfoCallBack", "net error");
        }
    };

    private IKFHttpTERCompletedListener getUrlCallBack = new IKFHttpTERCompletedListener<ResultGetUrl>() {
        @Override
        public void onSuccess(final ResultGetUrl resultGetUrl, int type, int opcId) {

            if (resultGetUrl.getResult() == KF_SUCCESS) {
                // Preference keys and default URLs for types 1 to 4, indexed by type - 1. The
                // default matters only in the comparison below.
                String saAboutType[] = {"UrlAboutInfo", "UrlAboutNew", "UrlAboutPrivacy", "UrlAboutAdvert"};
                String saAboutDefUrl[] = {"http://app-info.example/", "http://app-info.example/", "http://app-info.example/yinsi.html", "http://app-info.example/"};

                SharedPreferences sharedPreferences = Utils.getApp().getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                if (type >= 1 && type <= 4) {
                    // The URL is written only when it differs from the stored value, or from the
                    // default when nothing is stored yet.
                    if (!sharedPreferences.getString(saAboutType[type - 1], saAboutDefUrl[type - 1])
                            .equals(resultGetUrl.getUrl())) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(saAboutType[type - 1], resultGetUrl.getUrl());
                        editor.apply();
                    }

                    // Types 1 to 3 request the next type, so one chain started at type 1 fetches
                    // 1, 2, 3 and 4. A failure or non-200 reply at any step ends the chain.
                    if (type < 4) {
                        if (Constant.mainHandler != null) {
                            Message message = Message.obtain();
                            message.what = Constant.MSG_GetUrl;
                            message.arg1 = type + 1;
                            message.getData().putInt("opcId", opcId);
                            Constant.mainHandler.sendMessage(message);
                        }
                    } else if (type == 4) {
                        if (Constant.mainHandler != null) {
                            Message message = Message.obtain();
                            message.what = Constant.MSG_DownloadFile;
                            message.arg1 = 2;//启动图
                            message.getData().putString("url", resultGetUrl.getUrl());
                            Constant.mainHandler.sendMessage(message);
                        }
                    }
                }
            } else {
                Log.e("getUrlCallBack",
                        new StringBuffer()
                                .append("Result:").append(resultGetUrl.getResult() + " ")
                                .append("ResultInfo:").append(resultGetUrl.getResultInfo())
                                .toString()
                );
            }
        }

        @Override
        public void onFailure() {
            Log.e("uploadRecordCallBack", "net error");
        }
    };

    private IKFHttpTERCompletedListener downloadFileCallBack = new IKFHttpTERCompletedListener<String>() {
        @Override
        public void onSuccess(final String filePath, int type, int opcId) {

            // Only type 2, the launch image, is handled. The local file path is saved under
            // LaunchImage, and other types are ignored.
            if (type == 2) {//启动图
                SharedPreferences.Editor spEditor = Utils.getApp().getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE).edit();
                spEditor.putString("LaunchImage", filePath);
                spEditor.apply();

            }
        }

        @Override
        public void onFailure() {
            Log.e("downloadFileCallBack", "net error");
        }
    };

    /**
     * 获取项目列表
     */
    private IKFHttpCompletedListener<ResultGetOpCompany> getOpCompanyCallBack = new IKFHttpCompletedListener<ResultGetOpCompany>() {
        @Override
        public void onSuccess(final ResultGetOpCompany resultGetOpCompany) {
            if (resultGetOpCompany.getResult() == KF_EXPIRE_TOKEN) {
                if (Constant.mainHandler != null)
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
            } else if (resultGetOpCompany.getResult() == KF_SUCCESS) {
                // The project list is converted into OpcEntity rows through a fastjson round trip
                // and replaces the whole OpcEntity box.
                List<OpcEntity> opcEntities = JSON.parseArray(JSON.toJSONString(resultGetOpCompany.getCompanies()), OpcEntity.class);
                ObjectBoxDBHelper.INSTANCE.opcEntityBox.removeAll();
                ObjectBoxDBHelper.INSTANCE.opcEntityBox.put(opcEntities);

                //按uid索引本地已有项目
                Map<Integer, OpCompany> localCompanies = new HashMap<>();
                Constant.opCompanyDao.startReadableDatabase();
                List<OpCompany> items = Constant.opCompanyDao.queryList(null, null, null, null, null, "realid", null);
                Constant.opCompanyDao.closeDatabase();
                // Existing SQL rows are indexed by uid so that their stored image and shop
                // versions survive the rebuild below.
                for (OpCompany item : items) {
                    localCompanies.put(item.get_uid(), item);
                }

                List<OpCompany> newCompanies = new ArrayList<>();
                // lstVillage is static and shared, so it is cleared and refilled under its own
                // lock. It is rebuilt in server order, and realid follows that order too.
                synchronized (lstVillage) {
                    lstVillage.clear();
                    for (int i = 0; i < resultGetOpCompany.getCompanies().length; i++) {
                        OpCompany company = localCompanies.get(resultGetOpCompany.getCompanies()[i].getUid());
                        if (company != null) {
                            company.set_realid(i);
                            company.set_name(resultGetOpCompany.getCompanies()[i].getName());
                            company.set_appLogo(resultGetOpCompany.getCompanies()[i].getAppLogo());
                            company.set_source(resultGetOpCompany.getCompanies()[i].getSource());
                        } else {
                            company = new OpCompany();
                            company.set_realid(i);
                            company.set_uid(resultGetOpCompany.getCompanies()[i].getUid());
                            company.set_name(resultGetOpCompany.getCompanies()[i].getName());
                            company.set_appLogo(resultGetOpCompany.getCompanies()[i].getAppLogo());
                            company.set_source(resultGetOpCompany.getCompanies()[i].getSource());
                            // A new project starts with empty image and shop versions.
                            company.set_imageVersion("");
                            company.set_shopVersion("");
                        }
                        newCompanies.add(company);
                        lstVillage.add(new Company(company.get_uid(), company.get_name(),
                                company.get_appLogo(), company.get_source()));
                    }
                }

                Constant.opCompanyDao.startWritableDatabase(false);
                // The table is replaced as a whole: existing rows that the server no longer lists
                // are dropped, and kept rows are reinserted with their new order.
                Constant.opCompanyDao.deleteAll();
                Constant.opCompanyDao.insertList(newCompanies);
                Constant.opCompanyDao.closeDatabase();

                SharedPreferences sharedPreferences = Utils.getApp().getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                // The title is filled only once, while AppTitle is empty and a proId is set.
                // getOpcName reads the lstVillage just rebuilt, so this must come after that loop.
                if (sharedPreferences.getString("AppTitle", "").equals("") && Constant.userAccount.getProId() != 0) {
                    String opcName = getOpcName(Constant.userAccount.getProId());
                    if (opcName != null) {
                        Constant.userAccount.setTitle(opcName);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("AppTitle", opcName);
                        editor.putInt("ProId", Constant.userAccount.getProId());
                        editor.apply();
                    }
                    UmsAgent.onEvent("event_change_proid", Constant.userAccount.getProId());
                }

                if (resultGetOpCompany.getVersion() != null) {
                    Constant.userAccount.setCompanyVersion(resultGetOpCompany.getVersion());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("CompanyVersion", resultGetOpCompany.getVersion());
                    editor.apply();
                }
            }
            // Every reply, including 408 and errors, and every failure moves on to the company
            // list request, so the chain always reaches onCompanyUpdated.
            Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetListCompany);
        }

        @Override
        public void onFailure() {
            Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetListCompany);
        }
    };

    /**
     * 获取底座列表
     */
    private IKFHttpCompletedListener<ResultGetListCompany> getListCompanyCallBack = new IKFHttpCompletedListener<ResultGetListCompany>() {
        @Override
        public void onSuccess(ResultGetListCompany resultGetListCompany) {
            int result = resultGetListCompany.getResult();
            if (result == KF_SUCCESS) {
                List<CmpEntityRemake> cmpEntities = JSON.parseArray(
                        JSON.toJSONString(resultGetListCompany.data.companyBriefInfoDtoList), CmpEntityRemake.class);
                // On 200 the company box is replaced by the reply's list, and the version is saved
                // only when the reply has one.
                ObjectBoxDBHelper.INSTANCE.cmpEntityRemakeBox.removeAll();
                ObjectBoxDBHelper.INSTANCE.cmpEntityRemakeBox.put(cmpEntities);
                if (ObjectUtils.isNotEmpty(resultGetListCompany.data.version)) {
                    Constant.userAccount.setCmpVersion(resultGetListCompany.data.version);
                    SharedPreferences.Editor editor = Utils.getApp().getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE).edit();
                    editor.putString("CmpVersion", resultGetListCompany.data.version);
                    editor.apply();
                }
            } else if (result == KF_EXPIRE_TOKEN && Constant.mainHandler != null) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
            }
            // Called after every reply and failure. When the request fails, the current or first
            // stored company is chosen from cached data.
            onCompanyUpdated();
        }

        @Override
        public void onFailure() {
            onCompanyUpdated();
        }
    };

    private IKFHttpCompletedListener<ResultBase> uploadAppAgent = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase resultBase) {
            // Marks the agent upload as done only on 200. Failures are ignored.
            if (resultBase.getResult() == KF_SUCCESS) {
                SharedPreferences.Editor editor = Utils.getApp().getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE).edit();
                editor.putBoolean("UploadAppAgent", true);
                editor.apply();
            }
        }

        @Override
        public void onFailure() {
        }
    };

    private void updatePermissionExpire() {

        // The door list is loaded from the table in mcId order only when no cached list exists.
        // Otherwise the cached list is used as is.
        if (Constant.lst_door == null) {
            Constant.permissionsDao.startReadableDatabase();
            Constant.lst_door = Constant.permissionsDao.queryList(null, null, null, null, null, "mcId", null);
            Constant.permissionsDao.closeDatabase();
        }

        Constant.permissionsDao.startWritableDatabase(false);
        for (PermissionData item : Constant.lst_door) {
            // Entries whose MAC does not convert to bytes are skipped and keep their stored
            // expiry.
            byte[] macBytes = MacFormatTool.stringToBytes(item.get_mac());

            if (macBytes != null) {
                Date bauExpire = null;
                if (item.get_expire() != null) {
                    bauExpire = AbDateUtil.getDateByFormat(item.get_expire(), "yyyy-MM-dd HH:mm:ss");
                }
                // The new expiry is now plus period days. The long casts keep the product from
                // overflowing int. Example: period 3 adds 3 × 86,400,000 = 259,200,000 ms.
                long modifiedTime = System.currentTimeMillis() + item.get_period() * (long) 24 * (long) 3600000;
                // The expiry is rewritten when it is missing or unparseable, or when it falls on a
                // different day from the new value. A same-day value is left alone.
                if (bauExpire == null || AbDateUtil.getOffectDay(modifiedTime, bauExpire.getTime()) != 0) {
                    String newExpire = AbDateUtil.getStringByFormat(new Date(modifiedTime), "yyyy-MM-dd HH:mm:ss");
                    // If the new date cannot be formatted, all permissions are deleted and the
                    // method returns without sending the refresh messages.
                    if (newExpire == null) {
                        Constant.permissionsDao.deleteAll();
                        Constant.permissionsDao.closeDatabase();
                        return;
                    }
                    item.set_expire(newExpire);

                    Constant.permissionsDao.update(item);

                    // The in-memory permission is looked up by upper-case MAC so that scans see
                    // the new expiry without reloading the map.
                    Permission permission = Constant.mpMacName.get(item.get_mac().toUpperCase());
                    if (permission != null) {
                        permission.setExpires(newExpire);
                    }
                }
            }
        }
        Constant.permissionsDao.closeDatabase();
        if (Constant.permissionHandler != null) {
            Constant.permissionHandler.sendEmptyMessage(Constant.MSG_RefreshPermissionView);
            Constant.permissionHandler.sendEmptyMessage(Constant.MSG_RefreshPermissionViewRoundRight);
        }
    }

    /**
     * 修改SharedPreferences中存放的版本号信息
     *
     * @param resultGetOffLinePermissions
     */
    private void updatePermissionVersion(ResultGetOffLinePermissions resultGetOffLinePermissions) {
        //更新用户数据库最大版本
        Constant.userAccount.setPermissionVersion(resultGetOffLinePermissions.getDoorVersion());
        Constant.userAccount.setElevatorPermissionVersion(resultGetOffLinePermissions.getElevatorVersion());

        SharedPreferences pereferenList = Utils.getApp().getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
        SharedPreferences.Editor editor = pereferenList.edit();
        editor.putString("PermissionVersion", resultGetOffLinePermissions.getDoorVersion());
        editor.putString("ElevatorPermissionVersion", resultGetOffLinePermissions.getElevatorVersion());
        editor.apply();

        // readAllPermission must run before init so the BLE key starts with the full whitelist.
        // The log shows its size.
        PermissionTool.readAllPermission();
        LogUtils.dTag("readAllPermission", "updatePermissionVersion readAllPermission size:" + Constant.whitelist.size());
        if (Constant.rfBleKey != null) {
            LogUtils.dTag("rfBleKey", "init:" + Constant.whitelist.size());
            Constant.rfBleKey.init(null);
        }
        if (Constant.permissionHandler != null) {
            Constant.permissionHandler.sendEmptyMessage(Constant.MSG_RefreshPermissionView);
            Constant.permissionHandler.sendEmptyMessage(Constant.MSG_RefreshPermissionViewRoundRight);
        }
    }

    /**
     * 新增门禁权限进数据库
     * @param resultGetOffLinePermissions
     * @param sIndex
     * @param limit
     */
    private void addPermissionBlock(ResultGetOffLinePermissions resultGetOffLinePermissions, int sIndex, int limit) {
        Constant.permissionsDao.startWritableDatabase(false);
        for (Permission permission : resultGetOffLinePermissions.getPermissions()) {
            // Colors cycle from 1 to 8 by insert position. Example: index 9 gives 9 % 8 + 1 = 2.
            // The color is chosen before the increment below.
            permission.setColorId(realPermissionIndex % 8 + 1);

            PermissionData permissionData = new PermissionData();
            permissionData.set_realid(realPermissionIndex);
            permissionData.set_expire(permission.getExpires());
            permissionData.set_name(permission.getName());
            permissionData.set_key(permission.getKey());
            permissionData.set_mac(permission.getMac().trim());
            permissionData.set_period(permission.getPeriod());
            permissionData.set_activeTime(permission.getActiveTime());
            permissionData.set_mcId(permission.getMcId());
            permissionData.set_mcName(permission.getMcName());
            permissionData.set_online(permission.getOnline());
            permissionData.set_type(permission.getType());
            permissionData.set_rssi(permission.getRssi());
            permissionData.set_colorId(permission.getColorId());

            permissionData.set_startDate(permission.getStartDate());
            permissionData.set_stopDate(permission.getStopDate());
            permissionData.set_floors(GsonUtil.getInstance().toJson(permission.getFloors()));
            permissionData.set_proId(permission.getProId());
            permissionData.set_source(permission.getSource());
            // A null qrmac is stored as an empty string.
            permissionData.set_qrmac(permission.getQrmac()==null? "" : permission.getQrmac());
            permissionData.set_typeId(permission.getTypeId());


            // A row is inserted, and the index advanced, only when the trimmed MAC parses to
            // non-empty bytes. This keeps realids contiguous over the inserted rows.
            if (ObjectUtils.isNotEmpty(MacFormatTool.hexStringToByte(permission.getMac().trim()))) {
                ++realPermissionIndex;
                Constant.permissionsDao.insert(permissionData);
            }

            // Every permission, including one whose MAC did not parse, goes into the MAC map under
            // its upper-cased, trimmed MAC.
            Constant.mpMacName.put(permission.getMac().toUpperCase().trim(), permission);
        }
        // After the insert, the number of type 101 rows in the table is sent to the manage screen
        // as the special-door count.
        int elevatorCount = Constant.permissionsDao.queryList("type=101", null).size();
        Constant.permissionsDao.closeDatabase();

        if (Constant.manageHandle != null) {
            Message msgMgr = Message.obtain();
            msgMgr.what = Constant.MSG_RefreshManageDoorsCount;
            msgMgr.arg1 = realPermissionIndex;
            Constant.manageHandle.sendMessage(msgMgr);
        }
        if (Constant.manageHandle != null) {
            Message msgMgr = Message.obtain();
            msgMgr.what = Constant.MSG_RefreshManageSpecialDoorsCount;
            msgMgr.arg1 = elevatorCount;
            Constant.manageHandle.sendMessage(msgMgr);
        }

        // A page at least as long as the limit requests the next page at sIndex + limit. Example:
        // limit 50 with 50 received at 0 requests (50, 50). A shorter page, including an empty one
        // after an exact multiple, finishes the load.
        if (resultGetOffLinePermissions.getPermissions().length >= limit) {
            //继续获取下一段权限
            if (Constant.mainHandler != null) {
                Message message = Message.obtain();
                message.what = Constant.MSG_GetPermissions;
                message.arg1 = sIndex + limit;
                message.arg2 = limit;
                Constant.mainHandler.sendMessage(message);
            }
        } else {
            updatePermissionVersion(resultGetOffLinePermissions);
        }
    }

    public void updateMessage() {
        // Without a token there is nothing to fetch, so the round is marked complete.
        if (ObjectUtils.isEmpty(Constant.userAccount.getToken())) {
            updateComplete(true);
            return;
        }

        EventBus.getDefault().post(new ActionEvent("ACTION_MESSAGE_UPDATE"));
        // Requests the next message page. getMessageRecordsCallBack calls this again for each page
        // until endFlag.
        KFHttp.getMessageRecords(SysApplication.sContext, getMessageRecordsCallBack);
    }

    private void updateComplete(boolean isComplete) {
        // Clears the running flag in every case. Only a complete round sets messageUpdateAll,
        // which stops the next getMessageCategory from resetting messageversion.
        messageUpdating = false;
        if (isComplete) {
            StateEntity stateEntity = ObjectBoxDBHelper.INSTANCE.getState();
            stateEntity.messageUpdateAll = true;
            ObjectBoxDBHelper.INSTANCE.putState(stateEntity);
        }

        // The helper update runs only when this round stored messages, but the refresh event is
        // posted even with a count of 0, for example from a throttled call.
        if (messageUpdateCount > 0) ObjectBoxDBHelper.INSTANCE.updateMessage();
        EventMessage eventMessage = new EventMessage("messagesrefreshover");
        eventMessage.data = messageUpdateCount;
        messageUpdateCount = 0;
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 启动留存开门记录上传线程
     */
    private void startUploadRecordsThread() {
        // The flag is set before the alive check, so a worker that is still running keeps looping
        // instead of exiting.
        canCheckUploadRecords = true;

        if (checkUploadRecordsThread != null
                && checkUploadRecordsThread.isAlive()) {
            return;
        }

        checkUploadRecordsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 4000 ms before the first check. An interrupt during any sleep ends the
                    // thread through the catch below.
                    Thread.sleep(4000);
                    AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(Utils.getApp());

                    while (canCheckUploadRecords) {

                        Log.d("debug", "checkUploadRecordsThread");

                        // While more than 4 AbHttpUtil requests are running or the network is
                        // down, the worker waits 3000 ms and checks again.
                        if (abHttpUtil.getExecutingCount() > 4) {
                            Thread.sleep(3000);
                            continue;
                        }

                        if (!NetworkUtil.checkNetState(Utils.getApp())) {
                            Thread.sleep(3000);
                            continue;
                        }

                        //进入留存数据上传
                        if (Constant.needUploadRecords == null || Constant.needUploadRecords.size() == 0) {
                            // With no stored records the worker ends. It is not started again
                            // until the next startUploadRecordsThread.
                            return;
                        }

                        List<Record> recordList = new ArrayList<>();
                        List<BluetoothFailRecord> bluetoothFailRecordList = new ArrayList<>();


                        Message message = Message.obtain();
                        message.what = Constant.MSG_UploadRecords;
                        message.arg1 = RETENTION;
                        message.arg2 = 0;

                        //每次最多上传10条
                        for (int i = 0; i < (Constant.needUploadRecords.size() > 10 ?
                                10 : Constant.needUploadRecords.size()); i++) {
                            LocalRecordData localRecordData = Constant.needUploadRecords.get(i);

                            Record record = new Record(localRecordData, RETENTION);
                            recordList.add(record);

                            // Records with a non-zero result are also sent as Bluetooth failure
                            // statistics.
                            if (localRecordData.get_result() != 0) {
                                BluetoothFailRecord bluetoothFailRecord = new BluetoothFailRecord(localRecordData);
                                bluetoothFailRecordList.add(bluetoothFailRecord);
                            }
                        }

                        message.obj = recordList;
                        if (Constant.mainHandler != null)
                            Constant.mainHandler.sendMessage(message);

                        if (bluetoothFailRecordList.size() != 0) {
                            Message messageTry = Message.obtain();
                            messageTry.what = Constant.MSG_BluetoothFailStatistics;
                            messageTry.obj = bluetoothFailRecordList;
                            if (Constant.mainHandler != null)
                                Constant.mainHandler.sendMessage(messageTry);
                        }
                        //后续分段由上传回调继续发送
                        return;
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        checkUploadRecordsThread.start();
    }

    //留存数据上传返回
    private IKFHttpTERCompletedListener uploadRecordCallBack = new IKFHttpTERCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase resultBase, int type, int endorRealid) {
            if (resultBase.getResult() == KF_EXPIRE_TOKEN) {
                if (Constant.mainHandler != null)
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
            } else if (resultBase.getResult() == KF_SUCCESS) {
                LocalRecordDataDao localRecordDataDao = SysApplication.sContext.getDaoSession().getLocalRecordDataDao();

                if (type == RETENTION) {
                    List<LocalRecordData> recordData;
                    // The stored records to delete are derived from endorRealid, the end index of
                    // the confirmed batch. Example: 23 gives realLen 23 and low 20, so indexes 20
                    // to 22 are deleted. 20 gives realLen 10, so indexes 10 to 19 are deleted.
                    int realLen = endorRealid % 10 != 0 ? endorRealid : endorRealid - 10;
                    int low = realLen / 10 * 10;
                    int high = endorRealid;
                    {
                        if (realLen % 10 != 0) {
                            recordData = Constant.needUploadRecords.subList(low, high);
                        } else {
                            recordData = Constant.needUploadRecords.subList(high - 10, high);
                        }


                        // Records are deleted from the DAO but stay in needUploadRecords, so the
                        // indexes used for the next batch remain valid.
                        for (LocalRecordData ld : recordData) {
                            ld.set_upload(type);
                            localRecordDataDao.delete(ld);
                        }
                    }

                    // If records remain past endorRealid, the next batch of up to 10 starts there.
                    // Example: 23 records with endorRealid 20 send indexes 20 to 22 with arg2 20.
                    if (Constant.needUploadRecords.size() > endorRealid) {
                        List<Record> recordList = new ArrayList<>();
                        List<BluetoothFailRecord> bluetoothFailRecordList = new ArrayList<>();

                        Message message = Message.obtain();
                        message.what = Constant.MSG_UploadRecords;
                        message.arg1 = type;
                        message.arg2 = endorRealid;

                        int poss = 10;
                        if (Constant.needUploadRecords.size() - endorRealid <= 10)
                            poss = Constant.needUploadRecords.size() - endorRealid;

                        for (int i = endorRealid; i < (endorRealid + poss); i++) {
                            LocalRecordData localRecordData = Constant.needUploadRecords.get(i);
                            Record record = new Record(localRecordData, type);
                            recordList.add(record);
                            if (localRecordData.get_result() != 0) {
                                BluetoothFailRecord bluetoothFailRecord = new BluetoothFailRecord(localRecordData);
                                bluetoothFailRecordList.add(bluetoothFailRecord);
                            }
                        }

                        message.obj = recordList;
                        if (Constant.mainHandler != null)
                            Constant.mainHandler.sendMessage(message);

                        if (bluetoothFailRecordList.size() != 0) {
                            Message messageTry = Message.obtain();
                            messageTry.what = Constant.MSG_BluetoothFailStatistics;
                            messageTry.obj = bluetoothFailRecordList;
                            if (Constant.mainHandler != null)
                                Constant.mainHandler.sendMessage(messageTry);
                        }
                    }
                } else {
                    // For non-batch types, endorRealid is the realid of a single record, and the
                    // first match is deleted.
                    List<LocalRecordData> recordData = localRecordDataDao.queryBuilder().where(LocalRecordDataDao.Properties._realid.eq(endorRealid)).list();
                    if (recordData.size() > 0) {
                        LocalRecordData ld = recordData.get(0);
                        ld.set_upload(type);
                        localRecordDataDao.delete(ld);
                    }
                }
            } else {
                // On a non-200 result or a failure, this listener sends nothing more, so the batch
                // chain stops there.
                Log.e("uploadRecordCallBack",
                        new StringBuffer()
                                .append("Result:").append(resultBase.getResult() + " ")
                                .append("ResultInfo:").append(resultBase.getResultInfo())
                                .toString()
                );
            }
        }

        @Override
        public void onFailure() {
            Log.e("uploadRecordCallBack", "net error");
        }
    };

    //停止上传数据线程
    private void clearUploadRecordsThread() {
        if (checkUploadRecordsThread == null)
            return;

        // Acts only on a live worker. The interrupt breaks any sleep, and clearing the reference
        // lets the next start create a new thread. A finished worker keeps its reference, but
        // startUploadRecordsThread checks isAlive.
        if (checkUploadRecordsThread.isAlive()) {
            canCheckUploadRecords = false;
            checkUploadRecordsThread.interrupt();
            checkUploadRecordsThread = null;
        }
    }


    /**
     * 重启网络请求客户端
     */
    public void requestShutdown() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Shutdown and restart of the HTTP client run in doInBackground, away from the
                // main thread.
                AbHttpUtil.getInstance(Utils.getApp()).shutdownHttpClient();
                AbHttpUtil.getInstance(Utils.getApp()).restart();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread. It removes pending worker starts and then
                // queues a stop of the worker and the token-cancel code, which the handler
                // ignores.
                super.onPostExecute(aVoid);
                if (Constant.mainHandler != null) {
                    Constant.mainHandler.removeMessages(Constant.MSG_StartUploadRecordsThread);
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_ClearUploadRecordsThread);
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_CancelDeviceToken);
                }
            }
        }.execute();
    }

    private IKFHttpCompletedListener versionUpdateStatisticsCallBack = new IKFHttpCompletedListener<ResultBase>() {
        @Override
        public void onSuccess(final ResultBase resultBase) {
            // On 200 the IsVersionUpdate flag is set, which stops basicData from sending the
            // statistics again.
            if (resultBase.getResult() == KF_SUCCESS) {
                SharedPreferences spPreferences = Utils.getApp().getSharedPreferences("keyfree_prefs.xml", MODE_PRIVATE);
                SharedPreferences.Editor editor = spPreferences.edit();
                editor.putBoolean("IsVersionUpdate", true);
                editor.apply();
            }
        }

        @Override
        public void onFailure() {
        }
    };


    public void devTypeFilter(List<BleDevContext> bleDevContextList, HashMap<String, Permission> permissionHashMap, int type) {
        List<BleDevContext> filterBleDevContext = new ArrayList<>();
        for (BleDevContext bleDevContext : bleDevContextList) {
            // Keys are the upper-cased MAC strings from MacFormatTool, which must match the map's
            // key format. Devices with that permission type are removed in place, and devices with
            // no permission are kept.
            Permission permission = permissionHashMap.get(MacFormatTool.bytesToString(bleDevContext.mac).toUpperCase());
            if (ObjectUtils.isNotEmpty(permission) && permission.getType() == type) filterBleDevContext.add(bleDevContext);
        }
        bleDevContextList.removeAll(filterBleDevContext);

    }

    public List<BleDevContext> devPermissionFilter(List<BleDevContext> bleDevContextList, HashMap<String, Permission> permissionHashMap) {
        List<BleDevContext> removes = new ArrayList<>();
        for (BleDevContext bleDevContext : bleDevContextList) {
            Permission permission = permissionHashMap.get(MacFormatTool.bytesToString(bleDevContext.mac).toUpperCase());
            // Removes devices that have no permission entry, in place, and returns the removed
            // devices to the caller.
            if (ObjectUtils.isEmpty(permission)) removes.add(bleDevContext);
        }
        bleDevContextList.removeAll(removes);
        return removes;
    }

    public void filterByRssi(List<BleDevContext> bleDevContextList, HashMap<String, Permission> permissionHashMap) {
        Iterator<BleDevContext> ito = bleDevContextList.iterator();
        while (ito.hasNext()) {
            BleDevContext bleDevContext = ito.next();
            Permission permission = permissionHashMap.get(MacFormatTool.bytesToString(bleDevContext.mac).toUpperCase());
            // Removes devices with no permission and devices weaker than the permission's RSSI
            // threshold. Example: threshold -80 drops -85 and keeps -80 and -75.
            if (permission == null || permission.getRssi() > bleDevContext.rssi) {
                ito.remove();
            }
        }
    }

    public ArrayList<BleDevContext> sortBleDevList(ArrayList<BleDevContext> bleDevContextList) {
        // A null or empty input is returned as is. Any other input produces a new list.
        if (bleDevContextList == null || bleDevContextList.size() == 0) return bleDevContextList;
        ArrayList<BleDevContext> filterBleDevContext = new ArrayList<>();
        //信号强的插在前面
        for (BleDevContext devContext : bleDevContextList) {
            boolean flag = false;
            int num = 0;
            for (BleDevContext filterBlT : filterBleDevContext) {
                // Each device is inserted before the first one with a lower RSSI, giving a
                // descending order in which equal values keep input order. Example: -60, -80, -70
                // becomes -60, -70, -80.
                if (devContext.rssi > filterBlT.rssi) {
                    filterBleDevContext.add(num, devContext);
                    flag = true;
                    break;
                }
                num++;
            }
            if (!flag) {
                filterBleDevContext.add(devContext);
            }
        }
        return filterBleDevContext;
    }

    /**
     * 生成按名称排序的扫描设备列表
     *
     * @param lstDev
     * @return
     */
    public ArrayList<ScanDev> getScanList(List<BleDevContext> lstDev) {
        ArrayList<ScanDev> scanDevs = new ArrayList<>();

        for (BleDevContext dev : lstDev) {
            StringBuffer devMac = new StringBuffer(ByteUtils.byte2HexString(dev.mac));
            // Looks up the permission by the upper-case hex MAC. Unknown devices get UNKNOWN_DEV
            // as the name and color 8.
            Permission permission = Constant.mpMacName.get(devMac.toString().toUpperCase());
            if (permission == null) {
                permission = new Permission();
                permission.setName(UNKNOWN_DEV);
                permission.setColorId(8);
            }
            //信号等级：2强，1中，0弱
            int signal = 0;
            // Signal level: -70 or stronger is 2, from -85 to -71 is 1, and weaker than -85 is 0.
            // Example: -78 gives 1.
            if (dev.rssi >= -70) {
                signal = 2;
            } else if (dev.rssi >= -85) {
                signal = 1;
            }
            scanDevs.add(new ScanDev(permission.getName(),
                    permission.getColorId(), permission.getType(), signal, dev.mac));
        }
        // The list is sorted by ScanDevNameComparator before it is returned.
        Collections.sort(scanDevs, new ScanDevNameComparator());

        return scanDevs;
    }

    //项目列表
    public static ArrayList<Company> lstVillage = new ArrayList<>();

    private String getOpcName(int proId) {
        for (Company company : lstVillage) {
            // Returns the name of the first project with a matching uid, or null if none matches.
            if (company.getUid() == proId) return company.getName();
        }
        return null;
    }

    public int getOpcIndex(int proId) {
        // A proId of 0 returns -1 without scanning. Otherwise the result is the list position of
        // the first match, or -1.
        if (proId == 0) return -1;
        for (int i = 0; i < lstVillage.size(); i++) {
            if (proId == lstVillage.get(i).getUid()) return i;
        }
        return -1;
    }

    private static final long[] VIRHZ = {100, 400};

    public List<RollView.TagContent> getRollViewData() {
        List<RollView.TagContent> contentList = new ArrayList<>();
        // Takes the 6 newest messages by id, using offset 0 and limit 6. An empty box gives an
        // empty list.
        List<MessageEntity> messageEntityList = ObjectBoxDBHelper.INSTANCE.messageEntityBox
                .query()
                .orderDesc(MessageEntity_.id)
                .build()
                .find(0,6);

        if(ObjectUtils.isEmpty(messageEntityList)) return contentList;

        for (MessageEntity entity : messageEntityList) {
            contentList.add(new RollView.TagContent(entity.categoryShortName, entity.categoryMsgColor, entity.messageSummary));
        }
        return contentList;
    }

    //获取指定地址蓝牙设备的信号强度
    public int getCurRssiByMac(byte[] mac) {
        // -1000 means unknown: there is no BLE key, nothing has been discovered, or the MAC was
        // not seen. Arrays.equals compares the MAC bytes by content.
        if (Constant.rfBleKey == null) return -1000;
        ArrayList<BleDevContext> scaneDevs = Constant.rfBleKey.getDiscoveredDevices();
        if (scaneDevs == null || scaneDevs.size() == 0) return -1000;
        for (BleDevContext ble : scaneDevs) {
            if (Arrays.equals(mac, ble.mac)) {
                return ble.rssi;
            }
        }
        return -1000;
    }

    /**
     * The runtime simple class name, used as the log tag throughout.
     */
    private final String TAG = getClass().getSimpleName();
    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMessage event) {
        // "havenewmessage" refetches categories and messages, subject to the 5-second throttle in
        // getMessageCategory. "updatesalary" shows a dialog with the event's arg1 as its value.
        if ("havenewmessage".equals(event.getMsg())) {
            getMessageCategory();
        } else if ("updatesalary".equals(event.getMsg())) {
            UpdateSalaryDialog updateSalaryDialog = new UpdateSalaryDialog(
                    Utils.getApp());
            updateSalaryDialog.setValue(String.valueOf(event.getArg1()));
            updateSalaryDialog.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent actionEvent) {
        switch (actionEvent.action) {
            case "ACTION_GET_COMPANY":
                getCompany();
                break;
            case "ACTION_COMPANY_UPDATED":
                // This class posts ACTION_COMPANY_UPDATED itself and receives it here, so marking
                // the company completed also triggers loading its data.
                getCompanyData();
                break;

            case "ACTION_CHANGE_CMP":
                // A company change from elsewhere reruns the selection and completion logic in
                // onCompanyUpdated.
                onCompanyUpdated();
                break;

            case "ACTION_SEND_OFFLINE":
                if (Constant.mainHandler != null)
                    Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
                break;
            default:
                break;
        }
    }


    public ViewHandleMessage getViewHandleMessage() {
        return viewHandleMessage;
    }

    public void setViewHandleMessage(ViewHandleMessage viewHandleMessage) {
        // Must be set for the messages the handler forwards, such as logout and refresh codes, to
        // reach the screen.
        this.viewHandleMessage = viewHandleMessage;
    }

    private void enableFloatingWindow() {
    }

    private void disableFloatingWindow() {
    }

}
