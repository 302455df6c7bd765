/*
 * Builds and sends the app's authenticated HTTP requests and turns each JSON reply into a typed
 * result for a caller-supplied listener. Nearly every request method follows one path. It reads
 * the session token and server domain from Constant.userAccount, serializes a request bean or JSON
 * object into the param form field, adds a signed token from AccessToken.generate in the
 * accesstoken field, and posts to the domain plus a string-resource path. Replies that
 * JsonUtil.isBadJson rejects, and transport failures, both become listener.onFailure(); other
 * replies are parsed with Gson or fastjson and passed to onSuccess. downloadFile is the exception:
 * it drives a resumable file download through AbFileDownloader, shows a progress dialog and
 * installs an APK when one finishes.
 */
package com.milevia.magickey.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ab.download.AbDownloadProgressListener;
import com.ab.download.AbDownloadThread;
import com.ab.download.AbFileDownloader;
import com.ab.download.DownFile;
import com.ab.download.DownFileDao;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskPool;
import com.ab.util.AbDateUtil;
import com.ab.util.AbFileUtil;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.R;
import com.milevia.magickey.access.AccessToken;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.entity.OpenDoorRecordsResult;
import com.milevia.magickey.entity.RequestGetOpenDoorrecords;
import com.milevia.magickey.entity.ResultCategorysBean;
import com.milevia.magickey.entity.ResultMessagesBean;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.BluetoothFailRecord;
import com.milevia.magickey.http.base.Record;
import com.milevia.magickey.http.base.StartUpStatistics;
import com.milevia.magickey.http.base.StateRecord;
import com.milevia.magickey.http.request.BaseRequest;
import com.milevia.magickey.http.request.ByDeviceRequest;
import com.milevia.magickey.http.request.RequestAddIntegral;
import com.milevia.magickey.http.request.RequestApprovalBatch;
import com.milevia.magickey.http.request.RequestBluetoothFailStatistics;
import com.milevia.magickey.http.request.RequestCancelScanLogin;
import com.milevia.magickey.http.request.RequestComprehensiveStatistics;
import com.milevia.magickey.http.request.RequestDoScanLogin;
import com.milevia.magickey.http.request.RequestDoScanLoginSys;
import com.milevia.magickey.http.request.RequestGetAccountInfo;
import com.milevia.magickey.http.request.RequestGetAuthCode;
import com.milevia.magickey.http.request.RequestGetBasicSetting;
import com.milevia.magickey.http.request.RequestGetBusinessStatus;
import com.milevia.magickey.http.request.RequestGetListCompany;
import com.milevia.magickey.http.request.RequestGetMessage;
import com.milevia.magickey.http.request.RequestGetMessageCategory;
import com.milevia.magickey.http.request.RequestGetMessageRecord;
import com.milevia.magickey.http.request.RequestGetNewVersion;
import com.milevia.magickey.http.request.RequestGetOfflinePermissions;
import com.milevia.magickey.http.request.RequestGetOpCompany;
import com.milevia.magickey.http.request.RequestGetOpcIdByLoc;
import com.milevia.magickey.http.request.RequestGetReadNum;
import com.milevia.magickey.http.request.RequestGetShops;
import com.milevia.magickey.http.request.RequestGetShowImages;
import com.milevia.magickey.http.request.RequestGetToken;
import com.milevia.magickey.http.request.RequestGetUpdateTask;
import com.milevia.magickey.http.request.RequestGetUrl;
import com.milevia.magickey.http.request.RequestHasPermission;
import com.milevia.magickey.http.request.RequestOpenNum;
import com.milevia.magickey.http.request.RequestScanQRcode;
import com.milevia.magickey.http.request.RequestUpdateAccountInfo;
import com.milevia.magickey.http.request.RequestUploadAppAgent;
import com.milevia.magickey.http.request.RequestUploadEvent;
import com.milevia.magickey.http.request.RequestUploadFace;
import com.milevia.magickey.http.request.RequestUploadPushToken;
import com.milevia.magickey.http.request.RequestUploadRecord;
import com.milevia.magickey.http.request.RequestVersionUpdateStatistics;
import com.milevia.magickey.http.result.ResultAddIntegral;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultByDevice;
import com.milevia.magickey.http.result.ResultChechFace;
import com.milevia.magickey.http.result.ResultFaceStatus;
import com.milevia.magickey.http.result.ResultGetAccountInfo;
import com.milevia.magickey.http.result.ResultGetBasicSetting;
import com.milevia.magickey.http.result.ResultGetIntegralAndGoods;
import com.milevia.magickey.http.result.ResultGetIntegralRecode;
import com.milevia.magickey.http.result.ResultGetListCompany;
import com.milevia.magickey.http.result.ResultGetMessage;
import com.milevia.magickey.http.result.ResultGetMessageCategory;
import com.milevia.magickey.http.result.ResultGetMessageRecord;
import com.milevia.magickey.http.result.ResultGetNewVersion;
import com.milevia.magickey.http.result.ResultGetOffLinePermissions;
import com.milevia.magickey.http.result.ResultGetOpCompany;
import com.milevia.magickey.http.result.ResultGetOpcIdByLoc;
import com.milevia.magickey.http.result.ResultGetReadingNumBean;
import com.milevia.magickey.http.result.ResultGetShops;
import com.milevia.magickey.http.result.ResultGetShowImages;
import com.milevia.magickey.http.result.ResultGetUpgradeTask;
import com.milevia.magickey.http.result.ResultGetUrl;
import com.milevia.magickey.http.result.ResultHasPermission;
import com.milevia.magickey.http.result.ResultMemberSign;
import com.milevia.magickey.http.result.ResultMultiCmpScanLogin;
import com.milevia.magickey.http.result.ResultScanLogin;
import com.milevia.magickey.http.result.ResultScanLoginOCS;
import com.milevia.magickey.http.result.ResultScanLoginSys;
import com.milevia.magickey.http.result.ResultScanNewQRcode;
import com.milevia.magickey.http.result.ResultScanQRcode;
import com.milevia.magickey.http.result.ResultShakeArgs;
import com.milevia.magickey.http.result.ResultStatusBean;
import com.milevia.magickey.http.result.ResultUSScanLogin;
import com.milevia.magickey.remake.model.data.result.ResultAllService;
import com.milevia.magickey.remake.model.data.result.ResultCardInfo;
import com.milevia.magickey.remake.model.data.result.ResultMonitorInitData;
import com.milevia.magickey.remake.model.data.result.ResultServiceApp;
import com.milevia.magickey.remake.model.data.result.ResultWalletInfo;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.tool.util.ApkUtil;
import com.milevia.magickey.tool.util.GsonUtil;
import com.milevia.magickey.tool.util.JsonUtil;
import com.milevia.magickey.view.ProgressBar.DownloadProgressView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state. Every request reads the live values in Constant.userAccount when it is
 * called, so a call made before login or company selection has finished sends whatever token,
 * domain and version numbers are stored at that moment.
 */
public class KFHttp {
    private static final String TAG = "====>KFHttp";
    /**
     * Application id given as the first argument to every AccessToken.generate call in this class,
     * whichever auth type is used.
     */
    public static final String APPID = "1000";
    /**
     * Validity argument passed unchanged to AccessToken.generate by every signed request here.
     * Changing it changes the token of every endpoint at once.
     */
    public static final int VALIDTIME = 900;
    /**
     * Form field name for the signed token. Every request method here except getShakeArgs fills
     * this field and PARAM, so renaming either one changes every request at once.
     */
    private static final String ACCESSTOKEN = "accesstoken";
    /**
     * Form field name that carries the JSON business payload, serialized as a single string rather
     * than as separate form fields.
     */
    private static final String PARAM = "param";

    /**
     * Auth type used only by sendAuthCode and getToken. Those two calls sign with the mobile
     * number rather than the stored session token.
     */
    public static final int TYPE_PHONE = 1; //手机号验证
    /**
     * Auth type used by every other signed request; each of them signs with
     * Constant.userAccount.getToken().
     */
    public static final int TYPE_TOKEN = 2; //token验证
    /**
     * Reported as osName or systemModel in several payloads. getUpgradeTask sends it lowercased,
     * while addIntegral sets its own literal system string instead.
     */
    private static final String ANDROID = "Android";
    public static final int KF_SUCCESS = 200;
    public static final int KF_SAME_VERSION = 304;

    /**
     * Static so the download callbacks, which run after downloadFile has returned, can still reach
     * and dismiss it. Only type-1 (APK) downloads create it. The field points to the dialog of the
     * most recent such call.
     */
    private static CustAlertDialog newVersionDialog; //带进度条的dialog
    /**
     * Class-wide flag, not tracked per download. downloadFile clears it on every call that gets
     * past the storage check, and a progress callback sets it once the reported size equals the
     * total length. The install checks read it.
     */
    private static boolean downloadFileFinish; //判断apk是否下载完成

    /**
     * Joins the account domain and the resource path with no separator in between. A domain D/ and
     * a path api/x give D/api/x, so the slash has to be part of one of the two strings.
     */
    public static String getUrl(int resId) {
        return String.format("%s%s", Constant.userAccount.getDomain(), Utils.getApp().getString(resId));
    }

    /**
     * Shared by getAllService, getCardInfo, getServiceApplication, getWalletInfo and
     * getMonitorInitData. It puts the whole JSON object into the param field as text and signs
     * with the current session token using TYPE_TOKEN.
     */
    public static AbRequestParams getRequestParams(JSONObject params) {
        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put(PARAM, params.toString());
        requestParams.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        return requestParams;
    }

    /**
     * Posts token, cmpId and the account's stored service version, then parses the reply with
     * fastjson into ResultAllService. Unlike most methods here it calls setTimeout nowhere, so the
     * post runs with whatever timeout the AbHttpUtil instance already has. A null listener is
     * allowed; the reply is then parsed and dropped.
     */
    public static void getAllService(long cmpId, final IKFHttpCompletedListener<ResultAllService> listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constant.userAccount.getToken());
            jsonObject.put("cmpId", cmpId);
            jsonObject.put("version", Constant.userAccount.getServiceVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getUrl(R.string.url_getAllService);
        AbHttpUtil.getInstance(Utils.getApp()).post(url, getRequestParams(jsonObject), new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                // A reply that JsonUtil rejects never reaches the parser. The caller sees the same
                // onFailure() as for a network error, so the two cases can't be told apart
                // downstream.
                if (JsonUtil.isBadJson(s)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                // Uses fastjson rather than the GsonUtil instance most later methods use. Field
                // mapping rules for ResultAllService therefore follow fastjson conventions.
                ResultAllService resultService = JSON.parseObject(s, ResultAllService.class);
                if (listener != null) {
                    listener.onSuccess(resultService);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends token, cmpId and the caller's serviceIds string exactly as given; nothing here checks
     * its format. Like getAllService it sets no timeout and parses the reply with fastjson into
     * ResultCardInfo.
     */
    public static void getCardInfo(long cmpId, String serviceIds,
                                   final IKFHttpCompletedListener<ResultCardInfo> listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constant.userAccount.getToken());
            jsonObject.put("cmpId", cmpId);
            jsonObject.put("serviceIds", serviceIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getUrl(R.string.url_getCardInfo);
        AbHttpUtil.getInstance(Utils.getApp()).post(url, getRequestParams(jsonObject), new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                if (JsonUtil.isBadJson(s)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultCardInfo resultService = JSON.parseObject(s, ResultCardInfo.class);
                if (listener != null) {
                    listener.onSuccess(resultService);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * The version comes from the caller here, not from the account. setTimeout(10000) is chained
     * onto the instance before the post, and the reply is parsed with fastjson into
     * ResultServiceApp.
     */
    public static void getServiceApplication(long cmpId, long serviceId, String version,
                                             final IKFHttpCompletedListener<ResultServiceApp> listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constant.userAccount.getToken());
            jsonObject.put("version", version);
            jsonObject.put("cmpId", cmpId);
            jsonObject.put("serviceId", serviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getUrl(R.string.url_getServiceApplication);
        AbHttpUtil.getInstance(Utils.getApp()).setTimeout(10000)
                .post(url, getRequestParams(jsonObject), new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                if (JsonUtil.isBadJson(s)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultServiceApp serviceApp = JSON.parseObject(s, ResultServiceApp.class);
                if (listener != null) {
                    listener.onSuccess(serviceApp);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Sends token, cmpId and a caller-given version with a 10000 timeout. The reply is parsed with
     * fastjson into ResultWalletInfo; bad JSON and transport errors both become onFailure().
     */
    public static void getWalletInfo(long cmpId, String version,
                                     final IKFHttpCompletedListener<ResultWalletInfo> listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constant.userAccount.getToken());
            jsonObject.put("version", version);
            jsonObject.put("cmpId", cmpId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getUrl(R.string.url_getWalletInfo);
        AbHttpUtil.getInstance(Utils.getApp()).setTimeout(10000)
                .post(url, getRequestParams(jsonObject), new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                if (JsonUtil.isBadJson(s)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultWalletInfo walletInfo = JSON.parseObject(s, ResultWalletInfo.class);
                if (listener != null) {
                    listener.onSuccess(walletInfo);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * The phone number is the caller's argument, not the stored username, so a caller can ask for
     * another number's data under the current token. The reply is parsed with fastjson into
     * ResultMonitorInitData.
     */
    public static void getMonitorInitData(String phone, long cmpId,
                                          final IKFHttpCompletedListener<ResultMonitorInitData> listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constant.userAccount.getToken());
            jsonObject.put("phone", phone);
            jsonObject.put("cmpId", cmpId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getUrl(R.string.url_monitor_getInitData);
        AbHttpUtil.getInstance(Utils.getApp()).setTimeout(10000)
                .post(url, getRequestParams(jsonObject), new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                if (JsonUtil.isBadJson(s)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultMonitorInitData initData = JSON.parseObject(s, ResultMonitorInitData.class);
                if (listener != null) {
                    listener.onSuccess(initData);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds the URL and signature inline instead of through getUrl and getRequestParams. The
     * payload is a RequestGetBasicSetting bean holding only the token, serialized with Gson.
     */
    public static void getBasicSetting(Context context, final IKFHttpCompletedListener<ResultGetBasicSetting> listener) {
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        // Same joining as getUrl(int): the domain followed directly by the resource path, with no
        // separator inserted.
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getBasicSetting);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetBasicSetting request = new RequestGetBasicSetting();
        request.setToken(Constant.userAccount.getToken());

        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                // Gson mapping of the reply. Field names in ResultGetBasicSetting must match the
                // JSON keys, or those fields stay at their defaults.
                ResultGetBasicSetting result = GsonUtil.getInstance().fromJson(content, ResultGetBasicSetting.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Generic proxy for server calls made elsewhere with a path and a JSON text. methodType 0
     * sends a GET, 1 sends a POST, and any other value sends nothing and never calls the listener.
     * The reply reaches onSuccess as raw text once it passes the bad-JSON check.
     */
    public static void passThrough(
            Context context, int methodType, String param, String url,
            final IKFHttpCompletedListener<String> listener) {
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        // A null param is treated as an empty object. Any other value must be JSON object text,
        // because fastjson is asked for a JSONObject.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(param == null ? "{}" : param);
        // token and phone are written after parsing, so they replace any same-named keys the
        // caller put in param.
        jsonObject.put("token", Constant.userAccount.getToken());
        jsonObject.put("phone", Constant.userAccount.getUsername());
        // -1 is the default when no company is stored. The test therefore adds cmpId only for a
        // stored value of 0 or more, and then it also overrides any cmpId the caller supplied.
        long selectCompanyId = SPHelper.INSTANCE.getSP().getLong("cmpId", -1L);
        if (selectCompanyId >= 0) {
            jsonObject.put("cmpId", selectCompanyId);
        }
        AbRequestParams params = new AbRequestParams();
        params.put(PARAM, jsonObject.toJSONString());
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        // Removes just the first slash so the path joins straight onto the domain. /app/list
        // becomes app/list; //x becomes /x.
        if (url.startsWith("/")) {
            url = url.replaceFirst("/", "");
        }
        String realUrl = Constant.userAccount.getDomain() + url;
        switch (methodType) {
            case 0: {
                // GET variant. The same param and accesstoken fields go through AbRequestParams,
                // and the reply is handed on as text without parsing.
                instance.get(realUrl, params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (JsonUtil.isBadJson(content)) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess(content);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                break;
            }
            case 1: {
                // POST variant with the same checks. It is the last case, so the missing break
                // falls through to the end of the switch and does nothing more.
                instance.post(realUrl, params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (JsonUtil.isBadJson(content)) {
                            if (listener != null) {
                                listener.onFailure();
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess(content);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }
    }

    //发送手机验证码
    public static void sendAuthCode(Context context, final String mobile,
                                    final IKFHttpCompletedListener<ResultBase> listener) {
        // First step of phone login. Sends the mobile number and the current local time, and signs
        // with TYPE_PHONE using the mobile number as the credential, because no session token is
        // involved in this call. The reply is parsed with Gson into ResultBase.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_sendAuthCode);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetAuthCode request = new RequestGetAuthCode();
        request.setUid(mobile);
        // Time is formatted as year-month-day hours:minutes:seconds using the device clock and
        // zone; nothing here adjusts it to server time.
        request.setTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        //③、接口认证参数
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_PHONE, VALIDTIME, mobile));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase result = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //验证码登录
    public static void getToken(Context context, final String mobile, String authCode,
                                final IKFHttpCompletedListener<ResultBase> listener) {
        // Exchanges the mobile number and the received auth code for a login result, and also
        // reports device model, OS name and release, and the app's version and build. Like
        // sendAuthCode it signs with TYPE_PHONE over the mobile number. The reply is parsed with
        // Gson into ResultBase.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getToken);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetToken request = new RequestGetToken();
        request.setUid(mobile);
        request.setAuthCode(authCode);
        request.setModel(Build.MODEL);
        request.setOsName(ANDROID);
        request.setOsVersion(Build.VERSION.RELEASE);
        request.setVersion(Constant.userAccount.getAppVersion());
        request.setBuild(Constant.userAccount.getAppBuild());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        //③、接口认证参数
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_PHONE, VALIDTIME, mobile));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase result = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Only this method logs the failure status and body before reporting onFailure();
                // the other methods drop them.
                Log.d(TAG, "statusCode:" + statusCode + " content:" + content);
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
                // Logs the request lifecycle; no other method in this class does anything in
                // onStart or onFinish.
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
            }
        });

    }

    //获取展示照片
    public static void getShowImages(Context context, final int opcId,
                                     final IKFHttpCompletedListener<ResultGetShowImages> listener) {
        // Asks for the display images of one opcId. It sends the account's stored image version
        // with it and parses the reply with Gson into ResultGetShowImages.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getShowImages);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetShowImages request = new RequestGetShowImages();
        request.setToken(Constant.userAccount.getToken());
        request.setVersion(Constant.userAccount.getImageVersion());
        request.setOpcId(opcId);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetShowImages result = GsonUtil.getInstance().fromJson(content, ResultGetShowImages.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });


    }

    //获取门店列表
    public static void getShops(Context context, final int opcId, final int sIndex, final int limit,
                                final IKFHttpSLCompletedListener<ResultGetShops> listener) {
        // Paged shop query. Sends the account's shop version and cmpId together with the caller's
        // opcId, sIndex and limit. Those same sIndex and limit come back through the
        // three-argument onSuccess, so a caller with several pages in flight can tell which page a
        // reply belongs to.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getShops);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetShops request = new RequestGetShops();
        request.setToken(Constant.userAccount.getToken());
        request.setVersion(Constant.userAccount.getShopVersion());
        request.setSIndex(sIndex);
        request.setLimit(limit);
        request.setOpcId(opcId);
        request.setCmpId(Constant.userAccount.getCmpId());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetShops result = GsonUtil.getInstance().fromJson(content, ResultGetShops.class);
                if (listener != null) {
                    // Echoes the request's paging values, not values taken from the reply.
                    listener.onSuccess(result, sIndex, limit);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取账户信息
    public static void getAccountInfo(Context context, final int opcId,
                                      final IKFHttpCompletedListener<ResultGetAccountInfo> listener) {
        // Sends token and opcId and parses the reply with Gson into ResultGetAccountInfo. It is
        // the read side of updateAccountInfo below.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getAccountInfo);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetAccountInfo request = new RequestGetAccountInfo();
        request.setToken(Constant.userAccount.getToken());
        request.setOpcId(opcId);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetAccountInfo result = GsonUtil.getInstance().fromJson(content, ResultGetAccountInfo.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //更新常用联系人信息
    public static void updateAccountInfo(Context context, final String name, final String address,
                                         final IKFHttpCompletedListener<ResultBase> listener) {
        // Saves a contact name and address together with the stored location and MAC. Both
        // coordinates are stored as strings and parsed here, so they must be numeric text. A null
        // or non-numeric value throws before any request is built or the listener is called.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_updateAccountInfo);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestUpdateAccountInfo request = new RequestUpdateAccountInfo();
        request.setToken(Constant.userAccount.getToken());
        request.setLongitude(Double.parseDouble(Constant.userAccount.getLongitude()));
        request.setLatitude(Double.parseDouble(Constant.userAccount.getLatitude()));
        request.setMac(Constant.userAccount.getMac());
        request.setName(name);
        request.setAddress(address);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase result = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取离线码
    public static void getOfflinePermissions(Context context, final int sIndex, final int limit,
                                             final IKFHttpSLCompletedListener<ResultGetOffLinePermissions> listener) {
        // Paged fetch of offline permissions. It sends the door and elevator permission versions
        // stored on the account separately, and echoes sIndex and limit through the three-argument
        // onSuccess like getShops.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getOfflinePermissions);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetOfflinePermissions request = new RequestGetOfflinePermissions();
        request.setToken(Constant.userAccount.getToken());
        request.setSIndex(sIndex);
        request.setLimit(limit);
        request.setDoorVersion(Constant.userAccount.getPermissionVersion());
        request.setElevatorVersion(Constant.userAccount.getElevatorPermissionVersion());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetOffLinePermissions result = GsonUtil.getInstance().fromJson(content, ResultGetOffLinePermissions.class);
                if (listener != null) {
                    listener.onSuccess(result, sIndex, limit);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //上传记录
    public static void uploadRecord(Context context, final int type, final int startorRealid,
                                    final List<Record> lstRd,
                                    final IKFHttpTERCompletedListener<ResultBase> listener) {
        // Upload can be switched off through the UPLOAD_RECORD_SWITCH preference, which counts as
        // on when absent. When it is off the method returns at once and the listener is never
        // called, so a caller waiting for a callback to continue a batch stops there.
        if (!SPHelper.INSTANCE.getSP().getBoolean("UPLOAD_RECORD_SWITCH", true)) {
            return;
        }
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_uploadRecord);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestUploadRecord request = new RequestUploadRecord();
        request.setToken(Constant.userAccount.getToken());
        // Record count, used both to size the array and to advance the position reported back.
        int recevied = lstRd.size();
        request.setRecords(lstRd.toArray(new Record[recevied]));

        String req = GsonUtil.getInstance().toJson(request);
        // Text replacement on the serialized JSON. Every occurrence of swtich, whether in a key or
        // inside a value, becomes switch before sending.
        String requestStr = req.replaceAll("swtich", "switch");
        // Position to report after success for any type other than 1. Starting at 40 with 20
        // records gives 60.
        int newStart = startorRealid + recevied;
        params.put(PARAM, requestStr);
        //③、接口认证参数
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        Log.d("debug", "uploadRecord records:" + recevied);
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase result = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    // Type 1 returns startorRealid unchanged; other types return the advanced
                    // position newStart. The caller can then continue from the returned value.
                    if (type == 1) {
                        listener.onSuccess(result, type, startorRealid);
                    } else {
                        listener.onSuccess(result, type, newStart);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取关联公司
    public static void getOpCompany(Context context,
                                    final IKFHttpCompletedListener<ResultGetOpCompany> listener) {
        // Sends token and the account's company version and parses the reply with Gson into
        // ResultGetOpCompany. No company id is sent, so the session token alone decides whose
        // companies come back.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getOpCompany);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetOpCompany request = new RequestGetOpCompany();
        request.setToken(Constant.userAccount.getToken());
        request.setVersion(Constant.userAccount.getCompanyVersion());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetOpCompany result = GsonUtil.getInstance().fromJson(content, ResultGetOpCompany.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取公司列表
    public static void getListCompany(Context context,
                                      final IKFHttpCompletedListener<ResultGetListCompany> listener) {
        // Unlike most payloads, this bean names the token userToken, and the version comes from
        // getCmpVersion rather than getCompanyVersion. The reply is parsed with Gson into
        // ResultGetListCompany.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_listCompany);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetListCompany request = new RequestGetListCompany();
        request.setUserToken(Constant.userAccount.getToken());
        request.setVersion(Constant.userAccount.getCmpVersion());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetListCompany result = GsonUtil.getInstance().fromJson(content, ResultGetListCompany.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    //根据当前经纬度获取opcid
    public static void getOpcIdByLoc(Context context,
                                     final IKFHttpCompletedListener<ResultGetOpcIdByLoc> listener) {
        // Looks up an opcId from the stored longitude and latitude strings. Both must parse as
        // doubles or parseDouble throws before the post, as in updateAccountInfo.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getOpcIdByLoc);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetOpcIdByLoc request = new RequestGetOpcIdByLoc();
        request.setToken(Constant.userAccount.getToken());
        request.setLongitude(Double.parseDouble(Constant.userAccount.getLongitude()));
        request.setLatitude(Double.parseDouble(Constant.userAccount.getLatitude()));
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetOpcIdByLoc result = GsonUtil.getInstance().fromJson(content, ResultGetOpcIdByLoc.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //上报用户pushToken
    public static void uploadPushToken(final Context context,
                                       final IKFHttpCompletedListener<ResultBase> listener) {
        // Registers the stored push token with osName Android and push type 1, and parses the
        // reply with Gson into ResultBase. The push token is read at call time, so it has to be
        // stored before this is called.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_uploadPushToken);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestUploadPushToken request = new RequestUploadPushToken();
        request.setToken(Constant.userAccount.getToken());
        request.setOsName(ANDROID);
        request.setPushToken(Constant.userAccount.getPushToken());
        request.setPushType(1);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase result = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取最新公告消息
    public static void getMessage(Context context,
                                  final IKFHttpCompletedListener<ResultGetMessage> listener) {
        // Sends token and the account's stored server time and parses the reply with Gson into
        // ResultGetMessage.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getMessage);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetMessage request = new RequestGetMessage();
        request.setToken(Constant.userAccount.getToken());
        request.setServerTime(Constant.userAccount.getServerTime());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetMessage result = GsonUtil.getInstance().fromJson(content, ResultGetMessage.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //特殊事件上传接口
    public static void uploadEvent(Context context, final int opcId, final int eventId,
                                   final IKFHttpCompletedListener<ResultBase> listener) {
        // Reports an event id for one opcId. The id is sent as given, with no check on its value.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_uploadEvent);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestUploadEvent request = new RequestUploadEvent();
        request.setToken(Constant.userAccount.getToken());
        request.setOpcId(opcId);
        request.setEventId(eventId);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase result = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取最新的apk版本信息
    public static void getNewVersion(Context context,
                                     final IKFHttpCompletedListener<ResultGetNewVersion> listener) {
        // Sends the current app version with osName Android, and parses the reply with Gson into
        // ResultGetNewVersion. Any decision to download belongs to the caller, who may then start
        // downloadFile with type 1.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getNewVersion);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetNewVersion request = new RequestGetNewVersion();
        request.setToken(Constant.userAccount.getToken());
        request.setOsName(ANDROID);
        request.setVersion(Constant.userAccount.getAppVersion());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetNewVersion result = GsonUtil.getInstance().fromJson(content, ResultGetNewVersion.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取单个公司的url
    public static void getUrl(Context context, final int opcId, final int type,
                              final IKFHttpTERCompletedListener<ResultGetUrl> listener) {
        // Overload of getUrl(int) that asks the server for an address by opcId and type. Both
        // arguments are echoed through the three-argument onSuccess so the caller can match
        // replies to requests.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getUrl);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetUrl request = new RequestGetUrl();
        request.setToken(Constant.userAccount.getToken());
        request.setOpcId(opcId);
        request.setType(type);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetUrl result = GsonUtil.getInstance().fromJson(content, ResultGetUrl.class);
                if (listener != null) {
                    listener.onSuccess(result, type, opcId);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Checks access for one device MAC at a caller-given time, with an optional floor.
     */
    public static void hasPermission(Context context, final String mac, final String time,
                                     final Integer floorCode,
                                     final IKFHttpCompletedListener<ResultHasPermission> listener) {
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_hasPermission);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestHasPermission request = new RequestHasPermission();
        request.setToken(Constant.userAccount.getToken());
        request.setMac(mac);
        request.setTime(time);
        // -1000 marks no floor. Any other value is set on the bean, while -1000 leaves the
        // floorCode field unset.
        if (floorCode != -1000) {
            request.setFloorCode(floorCode);
        }
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultHasPermission result = GsonUtil.getInstance().fromJson(content, ResultHasPermission.class);
                // The MAC is set on the parsed result from the request argument, so the listener
                // gets it even when the reply body doesn't carry it.
                result.setMac(mac);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //旧版本二维码扫码服务
    public static void scanQRcode(Context context, final String QRcode,
                                  final IKFHttpCompletedListener<ResultScanQRcode> listener) {
        // Sends the scanned text with the token and parses the reply with Gson into
        // ResultScanQRcode. It uses the same request bean as scanNewQRcode, scanLogin and
        // scanAddDevice; the endpoint path and result class are what differ.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_scanQRcode);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestScanQRcode request = new RequestScanQRcode();
        request.setToken(Constant.userAccount.getToken());
        request.setQrcode(QRcode);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultScanQRcode result = GsonUtil.getInstance().fromJson(content, ResultScanQRcode.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //新版本二维码扫码服务
    public static void scanNewQRcode(Context context, final String QRcode,
                                     final IKFHttpCompletedListener<ResultScanNewQRcode> listener) {
        // Same payload as scanQRcode, but a different endpoint path, and the reply is parsed into
        // ResultScanNewQRcode.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_scanNewQRcode);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestScanQRcode request = new RequestScanQRcode();
        request.setToken(Constant.userAccount.getToken());
        request.setQrcode(QRcode);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultScanNewQRcode result = GsonUtil.getInstance().fromJson(content, ResultScanNewQRcode.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //多公司平台 扫描登录
    public static void scanMultiCmpScanLogin(Context context, final String QRcode,
                                             final IKFHttpCompletedListener<ResultMultiCmpScanLogin> listener) {
        // Scan step of the multi-company QR login. In a debug build the URL is replaced by a fixed
        // debug endpoint, ignoring the account domain entirely.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_scanMultiCmpScanLogin);
        // AppUtils.isAppDebug reflects the installed package's debuggable flag, so debug builds
        // always use the fixed address.
        if (AppUtils.isAppDebug()) {
            url = "http://debug-tunnel-a.example/app/qrLogin/multiCmpScanLogin";
        }
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestScanQRcode request = new RequestScanQRcode();
        request.setToken(Constant.userAccount.getToken());
        request.setQrcode(QRcode);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultMultiCmpScanLogin resultScanLogin = GsonUtil.getInstance().fromJson(content, ResultMultiCmpScanLogin.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLogin);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //移动平台 扫描登录
    public static void scanLogin(Context context, final String QRcode,
                                 final IKFHttpCompletedListener<ResultScanLogin> listener) {
        // Scan step of the mobile-platform QR login. Pairs with doScanLogin and cancelScanLogin,
        // which take the uuid and member id the caller reads from this result.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_scanLogin);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestScanQRcode request = new RequestScanQRcode();
        request.setToken(Constant.userAccount.getToken());
        request.setQrcode(QRcode);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultScanLogin resultScanLogin = GsonUtil.getInstance().fromJson(content, ResultScanLogin.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLogin);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //扫码登录
    public static void usScanLogin(Context context, final String QRcode,
                                   final IKFHttpCompletedListener<ResultUSScanLogin> listener) {
        // Base URL comes from the keyfree_prefs.xml preferences key UrlUSLogin, with a fixed
        // fallback, rather than from the account domain. The same base serves doUSScanLogin;
        // cancelUSScanLogin reads the same key but uses a debug-dependent fallback.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String scanUrl = context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE).getString("UrlUSLogin", "http://auth-center.example/");
        String url = scanUrl + context.getString(R.string.url_usScanlLogin);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestScanQRcode request = new RequestScanQRcode();
        request.setToken(Constant.userAccount.getToken());
        // Only the part before the first && is sent. A code abc&&xyz sends abc; a code without &&
        // or an empty code is sent unchanged.
        request.setQrcode(ObjectUtils.isNotEmpty(QRcode) && QRcode.contains("&&") ? QRcode.split("&&")[0] : QRcode);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultUSScanLogin resultScanLogin = GsonUtil.getInstance().fromJson(content, ResultUSScanLogin.class);
                // Stores the full original code, including any && suffix, on the result, not the
                // trimmed value that was sent.
                resultScanLogin.setQrcode(QRcode);
                if (listener != null) {
                    listener.onSuccess(resultScanLogin);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //移动平台 确认登录
    public static void doScanLogin(Context context, final String uuid, final int memberId,
                                   final IKFHttpCompletedListener<ResultBase> listener) {
        // Confirms a mobile-platform scan login with the uuid and member id. It posts to the
        // account domain and returns a ResultBase.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_doScanLogin);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestDoScanLogin request = new RequestDoScanLogin();
        request.setToken(Constant.userAccount.getToken());
        request.setUuid(uuid);
        request.setMemberId(memberId);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLoginSys = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginSys);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //公司平台 确认登录
    public static void companyDoLogin(Context context, final String uuid, final int memberId,
                                      final IKFHttpCompletedListener<ResultBase> listener) {
        // Confirms a company-platform scan login. Debug builds post to a fixed debug endpoint, the
        // same way scanMultiCmpScanLogin does.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_companyDoLogin);
        if (AppUtils.isAppDebug()) {
            url = "http://debug-tunnel-a.example/app/qrLogin/companyDoLogin";
        }
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestDoScanLogin request = new RequestDoScanLogin();
        request.setToken(Constant.userAccount.getToken());
        request.setUuid(uuid);
        request.setMemberId(memberId);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLoginSys = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginSys);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //美国项目 点击登录
    public static void doUSScanLogin(Context context, final String userId, final String uuid,
                                     final IKFHttpCompletedListener<ResultBase> listener) {
        // Confirms a login on the preference-based base URL shared with usScanLogin. Here userId
        // is a string and no member id is set.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String scanUrl = context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE).getString("UrlUSLogin", "http://auth-center.example/");
        String url = scanUrl + context.getString(R.string.url_doUSScanLogin);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestDoScanLogin request = new RequestDoScanLogin();
        request.setToken(Constant.userAccount.getToken());
        request.setUserId(userId);
        request.setUuid(uuid);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLoginSys = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginSys);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    //移动平台 取消登录
    public static void cancelScanLogin(Context context, final String uuid,
                                       final IKFHttpCompletedListener<ResultBase> listener) {
        // Cancels a pending mobile-platform scan login by uuid on the account domain.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_cancelScanLogin);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestCancelScanLogin request = new RequestCancelScanLogin();
        request.setToken(Constant.userAccount.getToken());
        request.setUuid(uuid);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLoginSys = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginSys);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //公司平台 取消登陆
    public static void cancelCompanyLogin(Context context, final String uuid,
                                          final IKFHttpCompletedListener<ResultBase> listener) {
        // Cancels a pending company-platform scan login. In debug builds it goes to a fixed debug
        // endpoint, matching companyDoLogin.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_cancelCompanyLogin);
        if (AppUtils.isAppDebug()) {
            url = "http://debug-tunnel-a.example/app/qrLogin/cancelLogin";
        }
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestCancelScanLogin request = new RequestCancelScanLogin();
        request.setToken(Constant.userAccount.getToken());
        request.setUuid(uuid);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLoginSys = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginSys);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //取消登录
    public static void cancelUSScanLogin(Context context, final String userId, final String uuid,
                                         final IKFHttpCompletedListener<ResultBase> listener) {
        // Cancels a login on the preference-based base URL. If UrlUSLogin is unset, the fallback
        // base depends on whether the build is debuggable.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String scanUrl = context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE).getString("UrlUSLogin", AppUtils.isAppDebug() ? "http://test-auth-center.example/" : "http://auth-center.example/");
        String url = scanUrl + context.getString(R.string.url_cancelUSScanLogin);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestCancelScanLogin request = new RequestCancelScanLogin();
        request.setToken(Constant.userAccount.getToken());
        request.setUserId(userId);
        request.setUuid(uuid);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLoginSys = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginSys);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //智能办公系统扫描
    public static void scanLoginSys(Context context, final String QRcode,
                                    final IKFHttpCompletedListener<ResultScanLoginSys> listener) {
        // Scan step for the office-system QR login. The reply is parsed with Gson into
        // ResultScanLoginSys, and its follow-ups are doScanLoginSys and cancelScanLoginSys.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_scanLoginSys);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestScanQRcode request = new RequestScanQRcode();
        request.setToken(Constant.userAccount.getToken());
        request.setQrcode(QRcode);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultScanLoginSys resultScanLoginSys = GsonUtil.getInstance().fromJson(content, ResultScanLoginSys.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginSys);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //智能办公系统 确认登录
    public static void doScanLoginSys(Context context, final String uuid, final int userId,
                                      final IKFHttpCompletedListener<ResultBase> listener) {
        // Confirms an office-system login. It uses RequestDoScanLoginSys with an int userId,
        // unlike the string userId in doUSScanLogin.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_doScanLoginSys);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestDoScanLoginSys request = new RequestDoScanLoginSys();
        request.setToken(Constant.userAccount.getToken());
        request.setUuid(uuid);
        request.setUserId(userId);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLoginSys = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginSys);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //智能办公系统 取消登录
    public static void cancelScanLoginSys(Context context, final String uuid,
                                          final IKFHttpCompletedListener<ResultBase> listener) {
        // Cancels an office-system login by uuid, reusing the cancel bean of the other platforms.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_cancelScanLoginSys);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestCancelScanLogin request = new RequestCancelScanLogin();
        request.setToken(Constant.userAccount.getToken());
        request.setUuid(uuid);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLoginSys = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginSys);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    //智能时钟扫码
    public static void scanLoginOCS(Context context, final String QRcode,
                                    final IKFHttpCompletedListener<ResultScanLoginOCS> listener) {
        // Scan step for the clock-device QR login. The reply is parsed with Gson into
        // ResultScanLoginOCS.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_scanLoginOCS);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestScanQRcode request = new RequestScanQRcode();
        request.setToken(Constant.userAccount.getToken());
        request.setQrcode(QRcode);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultScanLoginOCS resultScanLoginOCS = GsonUtil.getInstance().fromJson(content, ResultScanLoginOCS.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginOCS);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    //智能时钟 确认登录
    public static void doScanLoginOCS(Context context, final String uuid,
                                      final IKFHttpCompletedListener<ResultBase> listener) {
        // Confirms a clock-device login. It reuses RequestDoScanLoginSys but sets no userId, so
        // that field keeps its default in the JSON.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_doScanLoginOCS);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestDoScanLoginSys request = new RequestDoScanLoginSys();
        request.setToken(Constant.userAccount.getToken());
        request.setUuid(uuid);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLoginOCS = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginOCS);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    //智能时钟 取消登录
    public static void cancelScanLoginOCS(Context context, final String uuid,
                                          final IKFHttpCompletedListener<ResultBase> listener) {
        // Cancels a clock-device login by uuid.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_cancelScanLoginOCS);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestCancelScanLogin request = new RequestCancelScanLogin();
        request.setToken(Constant.userAccount.getToken());
        request.setUuid(uuid);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLoginOCS = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLoginOCS);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取新增的消息分类以及所有消息分类的版本号
    @Deprecated
    public static void deprecatedGetMessageCategory(Context context,
                                                    final IKFHttpCompletedListener<ResultGetMessageCategory> listener) {
        // Same endpoint and payload as getMessageCategory, but the reply is parsed into
        // ResultGetMessageCategory rather than ResultCategorysBean.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getMessageCategory);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetMessageCategory request = new RequestGetMessageCategory();
        request.setToken(Constant.userAccount.getToken());
        request.setVersion(Constant.userAccount.getMsgCategoryVersion());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetMessageCategory result = GsonUtil.getInstance().fromJson(content, ResultGetMessageCategory.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Synchronized on the class. It holds the lock while the request is built and handed to the
     * http client, so two callers do not interleave that setup. It sends the account's
     * message-category version, and the reply is parsed with Gson into ResultCategorysBean.
     */
    public static synchronized void getMessageCategory(Context context,
                                                       final IKFHttpCompletedListener<ResultCategorysBean> listener) {
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getMessageCategory);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetMessageCategory request = new RequestGetMessageCategory();
        request.setToken(Constant.userAccount.getToken());
        request.setVersion(Constant.userAccount.getMsgCategoryVersion());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Logs the full reply body before validation, including replies that then fail the
                // bad-JSON check.
                Log.e("返回结果", content);
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultCategorysBean resultCategorysBean = GsonUtil.getInstance().fromJson(content, ResultCategorysBean.class);
                if (listener != null) {
                    listener.onSuccess(resultCategorysBean);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    //上传App系统信息
    public static void uploadAppAgent(Context context,
                                      final IKFHttpCompletedListener<ResultBase> listener) {
        // Reports device model, OS name and release, and the app's version and build under the
        // session token. getToken sends the same device fields at login time.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_uploadAppAgent);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestUploadAppAgent request = new RequestUploadAppAgent();
        request.setToken(Constant.userAccount.getToken());
        request.setModel(Build.MODEL);
        request.setOsName(ANDROID);
        request.setOsVersion(Build.VERSION.RELEASE);
        request.setVersion(Constant.userAccount.getAppVersion());
        request.setBuild(Constant.userAccount.getAppBuild());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase result = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //通过二维码添加设备
    public static void scanAddDevice(Context context, final String qrcode,
                                     final IKFHttpCompletedListener<ResultBase> listener) {
        // Sends scanned QR text to the add-device endpoint and returns only a ResultBase.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_scanAddDevice);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestScanQRcode request = new RequestScanQRcode();
        request.setToken(Constant.userAccount.getToken());
        request.setQrcode(qrcode);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase resultScanLogin = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(resultScanLogin);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取积分和商品列表
    public static void getIntegralAndGoods(Context context,
                                           final IKFHttpCompletedListener<ResultGetIntegralAndGoods> listener) {
        // Builds the payload as an org.json object holding only the token instead of a request
        // bean, and parses the reply with Gson into ResultGetIntegralAndGoods.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getIntegralAndGoods);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        JSONObject request = new JSONObject();
        try {
            request.put("token", Constant.userAccount.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put(PARAM, request.toString());
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetIntegralAndGoods result = GsonUtil.getInstance().fromJson(content, ResultGetIntegralAndGoods.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //获取积分历史记录
    public static void getIntegralRecode(Context context, int sIndex, int limit, int integralType, String localTime,
                                         final IKFHttpCompletedListener<ResultGetIntegralRecode> listener) {
        // Paged points history. sIndex, limit, integralType and localTime are written into the
        // JSON exactly as given, and unlike getShops the paging values are not echoed back to the
        // listener.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getIntegralRecode);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        JSONObject request = new JSONObject();
        try {
            request.put("token", Constant.userAccount.getToken());
            request.put("sIndex", sIndex);
            request.put("limit", limit);
            request.put("integralType", integralType);
            request.put("localTime", localTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put(PARAM, request.toString());
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetIntegralRecode result = GsonUtil.getInstance().fromJson(content, ResultGetIntegralRecode.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    //每日签到
    public static void memberSign(Context context,
                                  final IKFHttpCompletedListener<ResultMemberSign> listener) {
        // Daily sign-in. It sends just the token and parses the reply with Gson into
        // ResultMemberSign.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_memberSign);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        JSONObject request = new JSONObject();
        try {
            request.put("token", Constant.userAccount.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put(PARAM, request.toString());
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultMemberSign result = GsonUtil.getInstance().fromJson(content, ResultMemberSign.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    //获取设备状态
    public static void getBusinessStatus(Context context, final List<StateRecord> lstRd,
                                         final IKFHttpCompletedListener<ResultStatusBean> listener) {
        // Sends a batch of device state records as an array and parses the reply with Gson into
        // ResultStatusBean. An empty list sends an empty records array.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getBusinessStatus);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetBusinessStatus request = new RequestGetBusinessStatus();
        request.setToken(Constant.userAccount.getToken());
        request.setRecords(lstRd.toArray(new StateRecord[lstRd.size()]));
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Logs the raw reply before validation, including bodies that then fail the
                // bad-JSON check.
                Log.e("kfhttp", content);
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultStatusBean result = GsonUtil.getInstance().fromJson(content, ResultStatusBean.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    //获取阅读数
    public static void getReadingNumber(Context context, final long[] messageids,
                                        final IKFHttpCompletedListener<ResultGetReadingNumBean> listener) {
        // Sends the message ids as a long array and parses the reply with fastjson into
        // ResultGetReadingNumBean, unlike the Gson-based methods around it.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getReadingNumber);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetReadNum request = new RequestGetReadNum();
        request.setToken(Constant.userAccount.getToken());
        request.setIds(messageids);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("kfhttp", content);
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetReadingNumBean result = JSON.parseObject(content, ResultGetReadingNumBean.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    //获取消息列表
    @Deprecated
    public static void deprecatedGetMessageRecords(Context context,
                                                   final IKFHttpCompletedListener<ResultGetMessageRecord> listener) {
        // Older message fetch that derives the version from the stored server time string instead
        // of getMsgVersion.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getMessageRecords);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetMessageRecord request = new RequestGetMessageRecord();
        request.setToken(Constant.userAccount.getToken());
        // A null stored server time sends version -1.
        if (Constant.userAccount.getServerTime() == null) {
            request.setVersion(-1);
        } else {
            // Text that isn't a long, such as abc, is caught and also sends -1; numeric text such
            // as 1700 is sent as that number.
            try {
                long version = Long.parseLong(Constant.userAccount.getServerTime());
                request.setVersion(version);
            } catch (Exception e) {
                request.setVersion(-1);
            }
        }
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetMessageRecord result = GsonUtil.getInstance().fromJson(content, ResultGetMessageRecord.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Synchronized on the class like getMessageCategory. It sends the account's message version
     * and parses the reply with fastjson into ResultMessagesBean.
     */
    public static synchronized void getMessageRecords(final Context context,
                                                      final IKFHttpCompletedListener<ResultMessagesBean> listener) {
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getMessageRecords);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestGetMessageRecord request = new RequestGetMessageRecord();
        request.setToken(Constant.userAccount.getToken());
        request.setVersion(Constant.userAccount.getMsgVersion());
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Logs the full reply before validation.
                Log.e("消息返回结果", content);
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultMessagesBean resultMessagesBean = JSON.parseObject(content, ResultMessagesBean.class);
                if (listener != null) {
                    listener.onSuccess(resultMessagesBean);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Synchronized on the class. It fills the public fields of RequestApprovalBatch directly with
     * the token and the caller's list, which is serialized as is, so later changes the caller
     * makes to the list before serialization would show in the payload.
     */
    public static synchronized void approvalBatch(final Context context, List<RequestApprovalBatch.RecordDto> recordDtoList,
                                                  final IKFHttpCompletedListener<ResultBase> listener) {
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_approvalBatch);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestApprovalBatch request = new RequestApprovalBatch();
        request.token = Constant.userAccount.getToken();
        request.recordDtoList = recordDtoList;
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("消息返回结果", content);
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase base = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(base);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }


    //美国 获取开门记录
    public static void getOpenDoorRecords(Context context, String month,
                                          final IKFHttpCompletedListener<OpenDoorRecordsResult> listener) {
        // Fetches door-open records for one month. It sends the stored username as uid, and the
        // month text is passed through without any format check.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_getopendoorrecords);
        //②、业务参数
        RequestGetOpenDoorrecords request = new RequestGetOpenDoorrecords();
        request.setUid(Constant.userAccount.getUsername());
        request.setMonth(month);
        request.setToken(Constant.userAccount.getToken());
        AbRequestParams params = new AbRequestParams();
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                OpenDoorRecordsResult result = GsonUtil.getInstance().fromJson(content, OpenDoorRecordsResult.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //美国 添加积分
    public static void addIntegral(Context context, final IKFHttpCompletedListener<ResultAddIntegral> listener) {
        // Posts to a fixed service base URL instead of the account domain, so changing
        // Constant.userAccount's domain does not move this call. Business type 2 and the system
        // string are set here, and the reply is parsed with Gson into ResultAddIntegral.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String Url = "http://service.example/app-api/";
        String url = Url + context.getString(R.string.url_addIntegral);
        //②、业务参数
        RequestAddIntegral request = new RequestAddIntegral();
        request.setAppVersion(Constant.userAccount.getAppVersion());
        request.setToken(Constant.userAccount.getToken());
        request.setBusinessType(2);
        request.setSystem("android");
        AbRequestParams params = new AbRequestParams();
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultAddIntegral result = GsonUtil.getInstance().fromJson(content, ResultAddIntegral.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //美国 获取更新任务
    public static void getUpgradeTask(Context context, final IKFHttpCompletedListener<ResultGetUpgradeTask> listener) {
        // Also uses the fixed service base. It sends the lowercased ANDROID constant and the
        // current app version, and parses the reply with Gson into ResultGetUpgradeTask.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String Url = "http://service.example/app-api/";
        String url = Url + context.getString(R.string.url_getUpgradeTask);
        //②、业务参数
        RequestGetUpdateTask request = new RequestGetUpdateTask();
        request.setToken(Constant.userAccount.getToken());
        request.setSystem(ANDROID.toLowerCase());
        request.setVersion(Constant.userAccount.getAppVersion());
        AbRequestParams params = new AbRequestParams();
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultGetUpgradeTask result = GsonUtil.getInstance().fromJson(content, ResultGetUpgradeTask.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    // 美国 统计接口
    public static void comprehensiveStatistics(Context context, StartUpStatistics[] statistic,
                                               final IKFHttpCompletedListener<ResultBase> listener) {
        // Posts the caller's statistics array to the fixed statistics base. phoneId is the
        // device's Android ID from DeviceUtils, while bluetoothFailStatistics puts the username in
        // the same field.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String Url = "http://service.example/statistics/api/v1/";
        String url = Url + context.getString(R.string.url_comprehensiveStatistics);
        //②、业务参数
        RequestComprehensiveStatistics request = new RequestComprehensiveStatistics();
        request.setPhoneId(DeviceUtils.getAndroidID());
        request.setToken(Constant.userAccount.getToken());
        request.setPhoneModel(Build.MODEL);
        request.setSystemModel(ANDROID);
        request.setRecords(statistic);
        AbRequestParams params = new AbRequestParams();
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase result = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    // 美国 异常统计接口
    public static void bluetoothFailStatistics(Context context, final List<BluetoothFailRecord> lstBFR,
                                               final IKFHttpCompletedListener<ResultBase> listener) {
        // Shares the UPLOAD_RECORD_SWITCH gate with uploadRecord. When the switch is off it
        // returns without a callback.
        if (!SPHelper.INSTANCE.getSP().getBoolean("UPLOAD_RECORD_SWITCH", true)) {
            return;
        }
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String Url = "http://service.example/statistics/api/v1/";
        String url = Url + context.getString(R.string.url_bluetoothFailStatistics);
        //②、业务参数
        RequestBluetoothFailStatistics request = new RequestBluetoothFailStatistics();
        // phoneId carries the stored username here, not a device identifier.
        request.setPhoneId(Constant.userAccount.getUsername());
        request.setToken(Constant.userAccount.getToken());
        request.setPhoneModel(Build.MODEL);
        request.setSystemModel(ANDROID);
        request.setRecords(lstBFR.toArray(new BluetoothFailRecord[lstBFR.size()]));
        AbRequestParams params = new AbRequestParams();
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));

        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase result = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    // 上报app当前信息
    public static void versionUpdateStatistics(Context context,
                                               final IKFHttpCompletedListener<ResultBase> listener) {
        // Reports phone model, the stored ROM version, and the app's version and build to the
        // fixed statistics base.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String Url = "http://service.example/statistics/api/v1/";
        String url = Url + context.getString(R.string.url_versionUpdateStatistics);
        //②、业务参数
        RequestVersionUpdateStatistics request = new RequestVersionUpdateStatistics();
        request.setToken(Constant.userAccount.getToken());
        request.setPhoneModel(Build.MODEL);
        request.setSystemModel(ANDROID);
        request.setSystemVersion(Constant.userAccount.getRomVersion());
        request.setAppVersion(Constant.userAccount.getAppVersion());
        request.setBuild(Constant.userAccount.getAppBuild());
        AbRequestParams params = new AbRequestParams();
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase result = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }


    // 上报消息已读
    public static void openNum(final Context context, String pushRecordId,
                               final IKFHttpCompletedListener<ResultBase> listener) {
        // Marks a pushed message as opened. pushRecordId arrives as text and is parsed to an int,
        // so null or non-numeric text throws before the post and no callback runs.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_openNum);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestOpenNum request = new RequestOpenNum();
        request.token = Constant.userAccount.getToken();
        request.pushRecordId = Integer.parseInt(pushRecordId);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase base = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(base);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    // 上传人脸数据
    public static void uploadFace(final Context context, String faceStr,
                                  final IKFHttpCompletedListener<ResultBase> listener
    ) {
        // Uploads face data as a string, together with the ProId preference from
        // keyfree_prefs.xml. When ProId is absent, 0 is sent.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_uploadFace);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        RequestUploadFace request = new RequestUploadFace();
        request.token = Constant.userAccount.getToken();
        request.face = faceStr;
        SharedPreferences sp = context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
        request.proId = sp.getInt("ProId", 0);
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultBase base = GsonUtil.getInstance().fromJson(content, ResultBase.class);
                if (listener != null) {
                    listener.onSuccess(base);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    // 检查人脸是否添加
    public static void checkFace(final Context context,
                                 final IKFHttpCompletedListener<ResultChechFace> listener
    ) {
        // Sends a BaseRequest with only the token and parses the reply with Gson into
        // ResultChechFace.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_checkFace);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        BaseRequest request = new BaseRequest();
        request.token = Constant.userAccount.getToken();
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultChechFace base = GsonUtil.getInstance().fromJson(content, ResultChechFace.class);
                if (listener != null) {
                    listener.onSuccess(base);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    //按机型获取参数
    public static void getShakeArgs(Context context, final String phoneType,
                                    final IKFHttpCompletedListener<ResultShakeArgs> listener) {
        // A null or empty phone type returns without calling the listener.
        if (phoneType == null || phoneType.equals("")) {
            return;
        }
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        // Lowercases the model and removes spaces, so Mi 9 SE becomes mi9se and the URL ends with
        // mi9se.json.
        String Params = phoneType.toLowerCase().replaceAll(" ", "");
        // The base comes entirely from the resource string, with no account domain in front of it.
        String url = new StringBuffer().append(context.getString(R.string.url_getShakeArgs))
                .append(Params).append(".json").toString();
        // Plain GET with no param or accesstoken fields, the only request in this class sent
        // unsigned. The reply is parsed with Gson into ResultShakeArgs.
        instance.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultShakeArgs resultShakeArgs = GsonUtil.getInstance().fromJson(content, ResultShakeArgs.class);
                if (listener != null) {
                    listener.onSuccess(resultShakeArgs);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }


    // 查询人脸数据状态
    public static void faceStatus(final Context context,
                                  final IKFHttpCompletedListener<ResultFaceStatus> listener
    ) {
        // Same token-only payload as checkFace, but the reply is parsed with fastjson into
        // ResultFaceStatus.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_faceStatus);
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        BaseRequest request = new BaseRequest();
        request.token = Constant.userAccount.getToken();
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultFaceStatus base = JSON.parseObject(content, ResultFaceStatus.class);
                if (listener != null) {
                    listener.onSuccess(base);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }


    // 根据mac列表获取设备相关信息
    public static void byDevice(final Context context, List<String> macList,
                                final IKFHttpCompletedListener<ResultByDevice> listener
    ) {
        // Sends a list of MACs under the userToken field name and parses the reply with fastjson
        // into ResultByDevice. Debug builds use a fixed debug endpoint instead of the domain.
        AbHttpUtil instance = AbHttpUtil.getInstance(context);
        instance.setTimeout(10000);
        String url = Constant.userAccount.getDomain() + context.getString(R.string.url_byDevice);
        if (AppUtils.isAppDebug()) {
            url = "https://debug-tunnel-b.example/app-api/v1/manager/byDevice";
        }
        AbRequestParams params = new AbRequestParams();
        //②、业务参数
        ByDeviceRequest request = new ByDeviceRequest();
        request.userToken = Constant.userAccount.getToken();
        request.macList = macList;
        params.put(PARAM, GsonUtil.getInstance().toJson(request));
        params.put(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, Constant.userAccount.getToken()));
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isBadJson(content)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                ResultByDevice base = JSON.parseObject(content, ResultByDevice.class);
                if (listener != null) {
                    listener.onSuccess(base);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 下载apk　图片
     */
    public static void downloadFile(final Context context, final int type, final String url,
                                     final IKFHttpTERCompletedListener l) {
        // Type 1 downloads an APK with a progress dialog and installs it; type 2 downloads an
        // image silently and reports its path. An image request with an empty url reports success
        // at once with an empty path and position 0.
        if (type == 2 && ObjectUtils.isEmpty(url)) {
            l.onSuccess("", type, 0);
            return;
        }
        // Needs mounted external storage. Without it the listener gets onFailure() and neither the
        // dialog nor the download starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (l != null) {
                l.onFailure();
            }
            return;
        }
        // Local to this call and keyed by URL. The cancel button looks up the running downloader
        // here, and the download task registers it.
        final Map<String, AbFileDownloader> mFileDownloaders = new HashMap<String, AbFileDownloader>();
        // Cleared before any path can set it, so the install checks below only pass after a
        // progress callback of this call has reported completion.
        downloadFileFinish = false;
        // The dialog body is inflated even for images, although only type 1 ever shows it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_download, null, false);
        final DownloadProgressView mProgressView = view.findViewById(R.id.downloadProgressView);
        final TextView maxText = view.findViewById(R.id.message);
        //初始化
        Constant.downFileDao = DownFileDao.getInstance(context);
        //初始化downFile 断点下载数据文件
        DownFile downFile = Constant.downFileDao.getDownFile(url);
        // No stored record for this URL means a fresh download. It is named and given a suffix by
        // type; any type other than 1 or 2 gets no suffix.
        if (downFile == null) {
            downFile = new DownFile();
            downFile.setName("KeyFree");
            downFile.setDescription("123");
            downFile.setPakageName("");
            downFile.setState(0);
            downFile.setDownUrl(url);
            if (type == 1) {
                downFile.setSuffix(".apk");
            } else if (type == 2) {
                downFile.setSuffix(".jpg");
            }
        } else { //表示下载过，要看已下载文件是否完整
            // A record without a saved path is deleted from the DAO, and the in-memory copy is
            // reset to state 0 with no downloaded length.
            if (downFile.getDownPath() == null || downFile.getDownPath().equals("")) {
                //没有下载路径，重新下载
                Constant.downFileDao.delete(url);
                downFile.setState(0);
                downFile.setDownLength(0);
            } else {
                File file = new File(downFile.getDownPath());
                // A record whose file has gone is reset the same way, so the download starts from
                // zero.
                if (!file.exists()) {
                    //之前有下载过，但是文件删除了。
                    Constant.downFileDao.delete(url);
                    downFile.setState(0);
                    downFile.setDownLength(0);
                } else { //已下载文件存在，要看下载资源有没有更新
                    // An existing file whose length equals the recorded total is reused without
                    // any network access. An APK is installed at once, or for an image the stored
                    // path is reported. When the lengths differ, the record keeps its stored state
                    // and length and is passed on to the downloader unchanged.
                    if (file.length() == downFile.getTotalLength()) {
                        //总大小没变化，不需要更新
                        if (type == 1) {
                            ApkUtil.installApk(context, file);
                            return;
                        } else {
                            l.onSuccess(downFile.getDownPath(), type, 0);
                            return;
                        }
                    }
                }
            }
        }
        // Final copy so the dialog button and task callbacks can use the record chosen above.
        final DownFile mDownFile = downFile;
        // Only APK downloads show the dialog. It starts at 0% on a 0 to 100 scale, and the cancel
        // button is the dialog's only button.
        if (type == 1) {
            maxText.setText(new StringBuffer().append(context.getString(R.string.alert_dialog_download_percent)).append(0).append("%").toString());
            mProgressView.setMaxProgress(100);
            mProgressView.setProgress(0);
            //显示对话框
            newVersionDialog = new CustAlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton(R.string.alert_dialog_cancel_refresh, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling stops the download by clearing the downloader's flag and
                            // its thread's flag. The map entry is removed only when a thread
                            // object exists.
                            dialog.dismiss();
                            AbFileDownloader downloader = mFileDownloaders.get(mDownFile.getDownUrl());
                            if (downloader != null) {
                                //停止文件下载
                                downloader.setFlag(false);
                                //停止线程
                                AbDownloadThread threads = downloader.getThreads();
                                if (threads != null) {
                                    threads.setFlag(false);
                                    mFileDownloaders.remove(mDownFile.getDownUrl());
                                }
                            }
                        }
                    })
                    .show();
        }

        // A record already marked complete skips the task. An APK is installed only when the
        // static finish flag is set and the file exists, and an image takes no further action
        // here.
        if (mDownFile.getState() == 1) { //已完成
            try {
                if (mDownFile.getDownPath() != null) {
                    File file = new File(mDownFile.getDownPath());
                    if (type == 1) {
                        if (downloadFileFinish && file.exists()) {
                            //完成以后安装APK
                            ApkUtil.installApk(context, file);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { //没下载
            // The network work runs in the get callback of a task item executed by AbTaskPool.
            AbTaskPool instance = AbTaskPool.getInstance(context);
            AbTaskItem item = new AbTaskItem();
            item.setListener(new AbTaskListener() {
                @Override
                public void update() {

                }

                @Override
                public void get(Message message) {
                    try {
                        // The total length is read from the server before downloading, and the
                        // record uses it for progress and for detecting completion.
                        int fileSize = AbFileUtil.getContentLengthFromUrl(mDownFile.getDownUrl());
                        mDownFile.setTotalLength(fileSize);
                        AbFileDownloader downloader = new AbFileDownloader(context, mDownFile, 1);
                        // Registered so the dialog's cancel button can find and stop this
                        // downloader.
                        mFileDownloaders.put(mDownFile.getDownUrl(), downloader);
                        downloader.download(new AbDownloadProgressListener() {
                            @Override
                            public void onDownloadSize(final long size) {
                                // A total length of 0 means the size could not be found. The
                                // return skips both the progress update and the completion check,
                                // so neither progress nor completion is ever reported.
                                if (mDownFile.getTotalLength() == 0) {
                                    //没获取到文件总大小
                                    return;
                                } else {
                                    if (type == 1) {
                                        //更新进度
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Percent of the total with one decimal place. 512
                                                // of 2048 bytes shows 25.0%, and the bar gets the
                                                // truncated 25.
                                                float percent = size * (float) 100 / mDownFile.getTotalLength();
                                                DecimalFormat fnum = new DecimalFormat("0.0");
                                                String p = fnum.format(percent);
                                                StringBuffer stringBuffer = new StringBuffer().append(context.getString(R.string.alert_dialog_download_percent)).append(p).append("%");
                                                maxText.setText(stringBuffer.toString());
                                                mProgressView.setProgress((int) percent);
                                            }
                                        });
                                    }
                                }
                                // Completion is detected by an exact size match. It sets the
                                // static flag and state 1, closes the dialog, installs an APK if
                                // its file exists, then reports the download path with position 0.
                                if (mDownFile.getTotalLength() == size) {
                                    downloadFileFinish = true;
                                    mDownFile.setState(1);
                                    if (type == 1) {
                                        newVersionDialog.dismiss();

                                        try {
                                            if (mDownFile.getDownPath() != null) {
                                                File file = new File(mDownFile.getDownPath());
                                                if (type == 1) {
                                                    if (downloadFileFinish && file.exists()) {
                                                        //完成以后安装APK
                                                        ApkUtil.installApk(context, file);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (l != null) {
                                        l.onSuccess(mDownFile.getDownPath(), type, 0);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (type == 1) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    newVersionDialog.dismiss();
                                }
                            });
                        }
                        if (l != null) {
                            l.onFailure();
                        }
                    }
                }
            });
            // Queues the task; downloadFile returns before any download work or callbacks happen.
            instance.execute(item);
        }
    }
}
