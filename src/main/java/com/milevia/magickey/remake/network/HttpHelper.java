/*
 * Builds one shared Retrofit client for the app's form-posted JSON API and supplies the helpers
 * around it. Each form-encoded request passes through ParamInterceptor, which merges its fields
 * with the logged-in account's token, company and project ids, phone and a stored version value
 * into one JSON "param" field, then adds a signed access token. Multipart bodies skip that
 * rewriting, so createSaveSubscriptionMsgBody adds the token, cmpId and access token itself.
 * Version values are stored per request URL, read by the interceptor and written through
 * putVersion, and reset cancels all calls and clears them. ServiceCallback sorts each response by
 * HTTP status and by the body's result code into success or failure hooks.
 */
package com.milevia.magickey.remake.network;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.lf.keyfree.http.bean.DeviceResp;
import com.lf.keyfree.http.bean.MemberResp;
import com.lf.keyfree.http.bean.OfficeResp;
import com.lf.keyfree.http.bean.OrgResp;
import com.lf.keyfree.http.bean.SceneResp;
import com.milevia.magickey.access.AccessToken;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultAbnormalList;
import com.milevia.magickey.http.result.ResultAllSubscription;
import com.milevia.magickey.http.result.ResultAppMarketUrl;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultGetShopsRemake;
import com.milevia.magickey.remake.model.data.MediaData;
import com.milevia.magickey.remake.model.data.result.ResultAllService;
import com.milevia.magickey.remake.model.data.result.ResultApps;
import com.milevia.magickey.remake.model.data.result.ResultAuthorizeDeviceList;
import com.milevia.magickey.remake.model.data.result.ResultCardInfo;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.model.data.result.ResultDeviceInfo;
import com.milevia.magickey.remake.model.data.result.ResultDeviceList;
import com.milevia.magickey.remake.model.data.result.ResultDeviceTypeList;
import com.milevia.magickey.remake.model.data.result.ResultHorizontalCode;
import com.milevia.magickey.remake.model.data.result.ResultHorizontalScreenAd;
import com.milevia.magickey.remake.model.data.result.ResultInviteInfo;
import com.milevia.magickey.remake.model.data.result.ResultKeyFreeAdmin;
import com.milevia.magickey.remake.model.data.result.ResultMemberParentDept;
import com.milevia.magickey.remake.model.data.result.ResultMonthAttendance;
import com.milevia.magickey.remake.model.data.result.ResultMonthAttendanceDetail;
import com.milevia.magickey.remake.model.data.result.ResultReleaseSubscriptionButton;
import com.milevia.magickey.remake.model.data.result.ResultSubscriptionMsg;
import com.milevia.magickey.remake.model.data.result.ResultTypeByCode;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.tools.helpers.SPHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A single enum constant gives one instance, built on first use of the class; the base address it
 * reads in its constructor stays fixed for the life of that instance.
 */
public enum HttpHelper {

    INSTANCE;
    /**
     * Preferences store of version values keyed by full request URL; putVersion writes it and
     * getVersion reads it for every form request.
     */
    private final SPUtils versionSP;

    public static final String TAG = "HttpHelper";

    /**
     * 15 * 60 = 900, passed as the validity argument of every generated access token.
     */
    public static final int VALIDTIME = 15 * 60;

    /**
     * accessType 1 signs the access token with the uid; accessType 2, or an absent or zero
     * accessType, signs it with the token.
     */
    public static final int TYPE_PHONE = 1;

    public static final int TYPE_TOKEN = 2;

    /**
     * Field names of the rewritten body: the merged JSON goes under "param" and the signature
     * under "accesstoken", while accessType is read back out of that JSON.
     */
    private static final String PARAM = "param";
    private static final String ACCESSTOKEN = "accesstoken";
    private static final String ACCESSTYPE = "accessType";
    private static final String VERSION = "version";
    private static final String TOKEN = "token";

    /**
     * Keys the interceptor fills from the logged-in account when a call does not send them itself.
     */
    public static final String CMPID = "cmpId";
    public static final String UID = "uid";
    public static final String PROID = "proId";
    public static final String OPCID = "opcId";
    public static final String PHONE = "phone";

    public static final String VERISON_KEY_SUBSCRIPTION_MSG = "VERISON_KEY_SUBSCRIPTION_MSG";
    public static final String VERISON_KEY_GET_ALL_SUBSCRIPTION = "VERISON_KEY_GET_ALL_SUBSCRIPTION";
    /**
     * Fallback address, used only when no "Domain" value is stored.
     */
    private String baseUrl = "https://service.example/app-api/";
    private final OkHttpClient client;
    /**
     * Set in the constructor, which runs when INSTANCE is created; INSTANCE is the first static
     * initialised, so the static service below can already call create on it.
     */
    private final Retrofit retrofit;
    // static, so that Kotlin reaches it as HttpHelper.service and HttpHelper.getService()
    public static final Service service = INSTANCE.retrofit.create(Service.class);
    private static final String ANDROID = "Android";
    /**
     * App id passed to every AccessToken.generate call.
     */
    public static final String APPID = "1000";

    /**
     * The client must exist before Retrofit is built on it; versionSP is assigned last, so no
     * request may run before construction ends.
     */
    HttpHelper() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in the order added, so the logging interceptor sees the
        // request after ParamInterceptor has rewritten it.
        client = new OkHttpClient.Builder()
                .addInterceptor(new ParamInterceptor())
                .addInterceptor(interceptor)
                .build();

        // the server's address is the stored domain (prefs "Domain", chosen on the login page), as for KFHttp
        baseUrl = Utils.getApp().getSharedPreferences("keyfree_prefs.xml", 0).getString("Domain", baseUrl);
        // Retrofit uses the first converter that accepts a type: the scalars converter takes the
        // Call<String> endpoints as raw text, and every other result type falls through to the
        // fastjson converter.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build();

        versionSP = SPHelper.INSTANCE.getVersionSP();
    }

    /**
     * True whenever the base address contains "test" anywhere, for example in a stored domain's
     * host name.
     */
    public boolean isTestBase() {
        return baseUrl.contains("test");
    }

    public static Service getService() {
        return service;
    }

    /**
     * Tries the stored value as a long first and returns it as a Long only when positive. A value
     * stored as a string makes getLong throw; that is caught, and the string is returned instead.
     * The result is an Object so that it goes into the JSON as either a number or a string.
     */
    public Object getVersion(String url) {
        try {
            long version = versionSP.getLong(url);
            if (version > 0) {
                return version;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionSP.getString(url);
    }

    /**
     * Only the getApps endpoint sends its version under "applicationTime". The match needs
     * "app-api/" in the full URL, which the default base address has.
     */
    public String getVersionKey(String url) {
        if (url.contains("app-api/v1/appMarket/getApps")) {
            return "applicationTime";
        }
        return VERSION;
    }

    /**
     * Keyed by the call's full URL, the same string the interceptor reads, so a value stored here
     * is sent with that endpoint's next request. A Long is stored as a long so that getVersion
     * returns it as a number; anything else is cast to String.
     */
    public void putVersion(Call call, Object version) {
        if (version instanceof Long) {
            versionSP.put(call.request().url().toString(), (long) version);
        } else {
            versionSP.put(call.request().url().toString(), (String) version);
        }
    }

    public void clearVersion() {
        versionSP.clear();
    }

    /**
     * Cancels every queued and running call on the shared client, then clears the stored versions,
     * so later requests carry no saved version.
     */
    public void reset() {
        client.dispatcher().cancelAll();
        clearVersion();
    }

    // Packs all form fields into a single JSON "param" field and adds a signed access token
    class ParamInterceptor implements Interceptor {
        /**
         * Only FormBody requests are rewritten; multipart and bodiless requests pass on unchanged.
         * Any exception while rewriting is rethrown as an IOException, which reaches the caller
         * through Callback.onFailure.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String requestUrl = request.url().toString();
            try {
                RequestBody body = request.body();
                // The new body gets exactly two fields, param and accesstoken; the original fields
                // survive only inside the JSON.
                FormBody.Builder newBuilder = new FormBody.Builder();
                if (body instanceof FormBody) {
                    JSONObject bodyJson = new JSONObject();
                    FormBody formData = (FormBody) body;
                    for (int i = 0; i < formData.size(); i++) {
                        String name = formData.name(i);
                        String value = formData.value(i);
                        // fields suffixed with "@array" carry a JSON array
                        if (name.contains("@array")) {
                            // Example: "memberIdList@array" = "[3,5]" becomes "memberIdList":
                            // [3,5]. A value that is not JSON array text makes parseArray throw,
                            // which fails the request.
                            bodyJson.put(name.replace("@array", ""), JSON.parseArray(value));
                        } else {
                            bodyJson.put(name, value);
                        }
                    }

                    // Values the caller sent win: token, cmpId and proId are filled only when
                    // missing, so getCurrentOrganization keeps the token it passes.
                    if (!bodyJson.containsKey(TOKEN) && Constant.userAccount != null) {
                        bodyJson.put(TOKEN, Constant.userAccount.getToken());
                    }

                    if (!bodyJson.containsKey(CMPID) && Constant.userAccount != null) {
                        bodyJson.put(CMPID, Constant.userAccount.getCmpId());
                    }

                    // opcId copies proId and is added only together with it, so a call that sends
                    // its own proId, such as setCurrentOrganization, gets no opcId.
                    if (!bodyJson.containsKey(PROID) && Constant.userAccount != null) {
                        bodyJson.put(PROID, Constant.userAccount.getProId());
                        bodyJson.put(OPCID, Constant.userAccount.getProId());
                    }

                    // Added to every form request, whether or not a version was stored for this
                    // URL.
                    bodyJson.put(getVersionKey(requestUrl), getVersion(requestUrl));

                    // Unlike uid, phone is overwritten even when the caller sent one. Example:
                    // phone 42 gives "42", while phone 0 falls back to the username.
                    if (Constant.userAccount != null) {
                        long phone = Constant.userAccount.getPhone();
                        bodyJson.put(PHONE, phone > 0 ? String.valueOf(phone) : Constant.userAccount.getUsername());
                        if (!bodyJson.containsKey(UID)) {
                            bodyJson.put(UID, phone > 0 ? String.valueOf(phone) : Constant.userAccount.getUsername());
                        }
                    }

                    // A caller's own "param" field, as in getMessageCategory, ends up as a string
                    // value under key "param" inside this JSON.
                    newBuilder.add(PARAM, bodyJson.toString());

                    // getIntValue gives 0 when accessType is absent, which selects token signing;
                    // sendMsgCode and getUserToken pass it explicitly, and it stays in the JSON.
                    int accessType = bodyJson.getIntValue(ACCESSTYPE);
                    if (accessType == 0) {
                        accessType = TYPE_TOKEN;
                    }
                    String accessToken = null;
                    switch (accessType) {
                        case TYPE_PHONE:
                            // Phone signing uses the uid, which by now is either the caller's uid
                            // or the account's phone or username.
                            accessToken = AccessToken.generate(APPID, TYPE_PHONE, VALIDTIME, bodyJson.getString(UID));
                            break;
                        case TYPE_TOKEN:
                            accessToken = AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, bodyJson.getString(TOKEN));
                            break;
                    }

                    newBuilder.add(ACCESSTOKEN, accessToken);
                    // Keeps the HTTP method and replaces the body, so the original form fields are
                    // no longer sent on their own.
                    request = request.newBuilder().method(request.method(), newBuilder.build()).build();
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }
            return chain.proceed(request);
        }
    }

    /**
     * Paths are relative to the base address. Every endpoint except saveSubscriptionMsg is
     * form-encoded, so its fields pass through ParamInterceptor before sending.
     */
    public interface Service {

        /**
         * Shares its name with the paged getDeviceList below but has a different path and result
         * type; the one-argument call resolves to this one.
         */
        @FormUrlEncoded
        @POST("v1/sevenInch/deviceList")
        Call<DeviceResp> getDeviceList(@Field(CMPID) long cmpId);

        @FormUrlEncoded
        @POST("v1/business/checkKeyFreeAdmin")
        Call<ResultKeyFreeAdmin> checkKeyFreeAdmin(@Field("query") String param);

        @FormUrlEncoded
        @POST("v1/business/sendMsgCode")
        Call<ResultBase> sendMsgCode(@Field(UID) String uid, @Field("time") String time, @Field(ACCESSTYPE) int accessType);

        @FormUrlEncoded
        @POST("v1/user/getUserToken")
        Call<ResultBase> getUserToken(@Field(UID) String uid, @Field("authCode") String authCode, @Field(ACCESSTYPE) int accessType);

        @FormUrlEncoded
        @POST("v1/business/getShops")
        Call<ResultGetShopsRemake> getShops(@Field("sIndex") int start, @Field("limit") int limit);

        @FormUrlEncoded
        @POST("v1/member/cardBind")
        Call<ResultBase> cardBind(@Field("memberId") long memberId, @Field("cardSerial") String cardSerial);

        @FormUrlEncoded
        @POST("v1/member/add")
        Call<ResultBase> memberAdd(@Field("phone") String phone, @Field("memberPhone") String memberPhone, @Field("deptId") long deptId, @Field("realName") String realName);

        @FormUrlEncoded
        @POST("v1/member/edit")
        Call<ResultBase> memberEdit(@Field("memberId") long memberId, @Field("memberPhone") String memberPhone, @Field("deptId") long deptId, @Field("realName") String realName);

        @FormUrlEncoded
        @POST("v1/member/abnormalList")
        Call<ResultAbnormalList> abnormalList(@Field("queryText") String queryText);

        @FormUrlEncoded
        @POST("v1/member/abnormalExec")
        Call<ResultAbnormalList> abnormalExec(@Field("memberIdList@array") String memberIdList);

        @FormUrlEncoded
        @POST("v1/member/delete")
        Call<ResultBase> memberDelete(@Field(CMPID) long cmpId, @Field("memberId") long memberId);

        @FormUrlEncoded
        @POST("v1/member/batchAuthorize")
        Call<ResultAuthorizeDeviceList> batchAuthorize(@Field("startDate") String startDate, @Field("stopDate") String stopDate, @Field("memberIdList@array") String memberIdList, @Field("deptIdList@array") String deptIdList, @Field("deviceIdList@array") String deviceIdList);

        @FormUrlEncoded
        @POST("v1/member/batchEdit")
        Call<ResultBase> batchEdit(@Field("deptId") long deptId, @Field("deptIdList@array") String deptIdList, @Field("memberIdList@array") String memberIdList);

        @FormUrlEncoded
        @POST("v1/member/inviteInfo")
        Call<ResultInviteInfo> inviteInfo(@Field("deptId") long deptId);

        @FormUrlEncoded
        @POST("v1/search/memberList")
        Call<MemberResp> getMemberList(@Field("condition") String code);

        @FormUrlEncoded
        @POST("v1/device/getTypeList")
        Call<ResultDeviceTypeList> getTypeList(@Field("queryText") String queryText);

        @FormUrlEncoded
        @POST("v1/device/getDeviceList")
        Call<ResultDeviceList> getDeviceList(@Field(CMPID) long cmpId, @Field("page") long page, @Field("pageSize") long pageSize);

        @FormUrlEncoded
        @POST("v1/device/add")
        Call<ResultBase> deviceAdd(@Field(CMPID) long cmpId, @Field("code") String code, @Field("name") String name, @Field("typeId") String typeId);

        @FormUrlEncoded
        @POST("v1/device/delete")
        Call<ResultBase> deviceDelete(@Field(CMPID) long cmpId, @Field("id") long id, @Field("removePermission") int removePermission);

        @FormUrlEncoded
        @POST("v1/device/deviceList")
        Call<ResultAuthorizeDeviceList> deviceList(@Field("queryText") String queryText);

        @FormUrlEncoded
        @POST("v1/device/update")
        Call<ResultBase> deviceUpdate(@Field("name") String name, @Field("id") long id);

        @FormUrlEncoded
        @POST("v1/device/allProductInfo")
        Call<ResultDeviceInfo> allProductInfo(@Field("queryText") String queryText);

        @FormUrlEncoded
        @POST("v1/device/getTypeByCode")
        Call<ResultTypeByCode> getTypeByCode(@Field("code") String code);

        @FormUrlEncoded
        @POST("v1/depart/add")
        Call<ResultBase> departAdd(@Field("parentDeptId") long deptId, @Field("deptName") String deptName);

        @FormUrlEncoded
        @POST("v1/depart/getDepartInfo")
        Call<ResultDepartInfo> getDepartInfo(@Field(CMPID) long cmpId, @Field("deptId") long deptId, @Field("queryText") String queryText);

        @FormUrlEncoded
        @POST("v1/depart/update")
        Call<ResultBase> departUpdate(@Field(CMPID) long cmpId, @Field("deptId") long deptId, @Field("deptName") String name);

        @FormUrlEncoded
        @POST("v1/depart/delete")
        Call<ResultBase> departDelete(@Field(CMPID) long cmpId, @Field("deptId") long deptId);

        @FormUrlEncoded
        @POST("ocs/attendance/monthAttendanceBriefInfo")
        Call<ResultMonthAttendance> monthAttendanceBriefInfo(@Field("queryText") String type);

        @FormUrlEncoded
        @POST("ocs/attendance/monthAttendanceDetailInfo")
        Call<ResultMonthAttendanceDetail> monthAttendanceDetailInfo(@Field("date") String date);

        @FormUrlEncoded
        @POST("v2/business/getSubscriptionMsg")
        Call<ResultSubscriptionMsg> getSubscriptionMsg(@Field(CMPID) long cmpId);

        @FormUrlEncoded
        @POST("v2/business/deleteSubscriptionMsg")
        Call<ResultBase> deleteSubscriptionMsg(@Field(CMPID) long cmpId, @Field("msgId") long msgId);

        @FormUrlEncoded
        @POST("v2/business/getSubscriptionButton")
        Call<ResultReleaseSubscriptionButton> getSubscriptionButton(@Field(CMPID) long cmpId);

        @FormUrlEncoded
        @POST("v2/business/getAllSubscription")
        Call<ResultAllSubscription> getAllSubscription(@Field(CMPID) long cmpId);

        @FormUrlEncoded
        @POST("v2/business/shieldSubscriptionNumber")
        Call<ResultBase> shieldSubscriptionNumber(@Field(CMPID) long cmpId, @Field("subscriptionId") long subscriptionId, @Field("shield") boolean shield);

        @FormUrlEncoded
        @POST("v2/business/getAllService")
        Call<ResultAllService> getAllService(@Field(CMPID) long cmpId);

        @FormUrlEncoded
        @POST("v2/business/getCardInfo")
        Call<ResultCardInfo> getCardInfo(@Field(CMPID) long cmpId, @Field("serviceIds") String serviceIds);

        @POST("v2/business/saveSubscriptionMsg")
        Call<ResultBase> saveSubscriptionMsg(@Body MultipartBody body);

        @FormUrlEncoded
        @POST("v2/business/getMemberParentDept")
        Call<ResultMemberParentDept> getMemberParentDept(@Field(CMPID) long cmpId);

        /**
         * Sending proId here stops the interceptor from filling proId and opcId from the current
         * account.
         */
        @FormUrlEncoded
        @POST("v1/user/setCurrentOrganization")
        Call<ResultBase> setCurrentOrganization(@Field(PROID) int proId, @Field(CMPID) int cmpId);

        @FormUrlEncoded
        @POST("v1/user/getCurrentOrganization")
        Call<OrgResp> getCurrentOrganization(@Field("token") String token, @Field("subVersion") String subVersion);

        @FormUrlEncoded
        @POST("v1/sevenInch/officeScene")
        Call<OfficeResp> getOfficeScene(@Field("query") String code);

        @FormUrlEncoded
        @POST("v1/sevenInch/sceneInfo")
        Call<SceneResp> getSceneInfo(@Field("code") String code);

        @FormUrlEncoded
        @POST("v1/sevenInch/saveOfficeScene")
        Call<ResultBase> saveOfficeScene(@Field("officeStatus") int status, @Field("description") String description);

        @FormUrlEncoded
        @POST("v1/sevenInch/saveSceneInfo")
        Call<ResultBase> saveSceneInfo(@Field("code") String code, @Field("sceneType") int sceneType, @Field("title") String title, @Field("topic") String topic, @Field("description") String description, @Field("memberId") int memberId, @Field("memberName") String memberName);

        @FormUrlEncoded
        @POST("app/face/delete")
        Call<ResultBase> deleteFace(@Field("query") String faceToken);

        /**
         * The raw text is returned through the scalars converter; the param passed here ends up
         * nested inside the interceptor's JSON.
         */
        @FormUrlEncoded
        @POST("v1/message/getMessageCategory")
        Call<String> getMessageCategory(@Field(PARAM) String param);

        @FormUrlEncoded
        @POST("v1/message/getMessageRecords")
        Call<String> getMessageRecords(@Field(PARAM) String param);

        @FormUrlEncoded
        @POST("v1/appMarket/getAppDetailUrl")
        Call<ResultAppMarketUrl> getAppMarketUrl(@Field(UID) String phone);

        @FormUrlEncoded
        @POST("v1/appMarket/getApps")
        Call<ResultApps> getApps(@Field("queryText") String queryText);

        @FormUrlEncoded
        @POST("v1/advertising/horizontalScreenAd")
        Call<ResultHorizontalScreenAd> horizontalScreenAd(@Field("code") String code);

        @FormUrlEncoded
        @POST("v1/advertising/saveClickInfo")
        Call<ResultBase> saveClickInfo(@Field("code") String code);

        @FormUrlEncoded
        @POST("v1/advertising/getHorizontalCode")
        Call<ResultHorizontalCode> getHorizontalCode(@Field("queryText") String deviceCode);
    }

    /**
     * Requires Constant.userAccount to be set. It builds the multipart form for
     * saveSubscriptionMsg and may block while images load, so the caller's thread waits until
     * every image is compressed.
     */
    public MultipartBody createSaveSubscriptionMsgBody(long cmpId, int subscriptionId, String content, long validTime, List<MediaData> mediaList) {
        MultipartBody.Builder multipartBodybuilder = new MultipartBody.Builder();
        String token = Constant.userAccount.getToken();
        multipartBodybuilder.addFormDataPart(TOKEN, token);
        multipartBodybuilder.addFormDataPart(CMPID, String.valueOf(cmpId));
        // A negative subscriptionId or validTime, such as -1, leaves its field out of the body.
        if (subscriptionId >= 0) {
            multipartBodybuilder.addFormDataPart("subscriptionId", String.valueOf(subscriptionId));
        }

        multipartBodybuilder.addFormDataPart("content", content);

        if (validTime >= 0) {
            multipartBodybuilder.addFormDataPart("range", String.valueOf(validTime));
        }

        // Multipart bodies bypass ParamInterceptor, so the token is signed here, with the same app
        // id and validity.
        multipartBodybuilder.addFormDataPart(ACCESSTOKEN, AccessToken.generate(APPID, TYPE_TOKEN, VALIDTIME, token));

        for (MediaData mediaData : mediaList) {
            if (!mediaData.type.contains("video")) {
                try {
                    // Compressed bytes are cached on the MediaData, so building the body again
                    // reuses them instead of loading the image again.
                    if (ObjectUtils.isEmpty(mediaData.compressBytes)) {
                        // get() blocks until Glide has decoded the image at the 640 by 640 size
                        // passed to submit, skipping the memory cache.
                        Bitmap bitmap = GlideApp.with(Utils.getApp())
                                .asBitmap()
                                .load(mediaData.uri)
                                .skipMemoryCache(true)
                                .submit(640, 640)
                                .get();
                        if (ObjectUtils.isEmpty(mediaData.compressBytes)) {
                            // Reduces JPEG quality until the result fits the 81920-byte (80 KiB)
                            // limit passed as the maximum size.
                            mediaData.compressBytes = ImageUtils.compressByQuality(bitmap, 81920L);
                        }
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), mediaData.compressBytes);
                    // Each image part is named after the current milliseconds plus ".jpeg", for
                    // example "123.jpeg"; two images taken in the same millisecond get the same
                    // name.
                    multipartBodybuilder.addFormDataPart("fileList", String.format("%d.jpeg", TimeUtils.getNowMills()), requestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any loading or compression failure stops the whole body from being built, as
                    // an unchecked exception.
                    throw new RuntimeException(e);
                }
                continue;
            }
            // No video bytes are uploaded: the video is referred to by its objectKey, with its
            // width and height, and media after it in the list are not added.
            multipartBodybuilder.addFormDataPart("videoFile", "");
            multipartBodybuilder.addFormDataPart("videoUrl", mediaData.objectKey);
            multipartBodybuilder.addFormDataPart("videoWidth", mediaData.videoWidth);
            multipartBodybuilder.addFormDataPart("videoHeight", mediaData.videoHeight);
            // only the first video is sent
            break;
        }

        // MultipartBody.Builder defaults to the mixed type; FORM sends the body as
        // multipart/form-data.
        multipartBodybuilder.setType(MultipartBody.FORM);
        return multipartBodybuilder.build();
    }

    /**
     * Subclasses implement onServiceResponse for successes and may override either
     * onServiceFailure overload.
     */
    public static abstract class ServiceCallback<T> implements Callback<T> {
        public abstract void onServiceResponse(Call<T> call, retrofit2.Response<T> response);

        /**
         * The message shown on failure; because it is a field, onFailure reuses whatever message
         * an earlier onResponse on the same instance stored.
         */
        private String failureInfo = String.format("错误：%s", "执行错误");

        @Override
        public void onResponse(Call call, retrofit2.Response response) {
            LogUtils.iTag(TAG, "[url]" + call.request().url().toString() + "\n" + "[onResponse]" + response);
            // A non-2xx HTTP status is reported as a ServiceException that carries the response.
            if (!response.isSuccessful()) {
                failureInfo = String.format("错误：%s", "检查网络");
                onServiceFailure(call, new ServiceException(response, failureInfo));
                return;
            }
            Object obj = response.body();
            if (obj instanceof ResultBase) {
                ResultBase resultBase = (ResultBase) obj;
                int result = resultBase.getResult();
                // Results 200, 304 and 20000 count as success; any other code, e.g. 500, fails
                // with the server's resultInfo in the message.
                switch (result) {
                    case 200:
                    case 304:
                    case 20000:
                        break;
                    default:
                        failureInfo = String.format("错误：%s", resultBase.getResultInfo());
                        onServiceFailure(call, new ServiceException(response, failureInfo));
                        return;
                }
                onServiceResponse(call, response);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            LogUtils.iTag(TAG, "[url]" + call.request().url().toString() + "\n" + "[onFailure]" + t);
            onServiceFailure(call, t);
            onServiceFailure(call, new ServiceException(t, failureInfo));
        }

        /**
         * Empty by default, so failures are ignored unless a subclass overrides one of these
         * hooks.
         */
        public void onServiceFailure(Call<T> call, Throwable t) {

        }

        public void onServiceFailure(Call<T> call, ServiceException serviceException) {

        }
    }

    /**
     * Which of response or t is set depends on the constructor used, with the other left null;
     * info always holds the message to display.
     */
    public static class ServiceException extends Exception {
        public retrofit2.Response response;
        public Throwable t;
        public String info;

        public ServiceException(retrofit2.Response response, String info) {
            this.response = response;
            this.info = info;
        }

        public ServiceException(Throwable t, String info) {
            this.t = t;
            this.info = info;
        }
    }
}
