/*
 * Hosts an X5 WebView that loads the page named in the launching intent, gives pages on that
 * page's host the signed-in user's data as an encrypted cookie, and exposes native features to
 * page JavaScript through named bridge handlers. onCreate builds the views and WebSettings,
 * installs MyWebViewClient (which registers the handlers and routes navigation: payment links,
 * document downloads, external schemes) and a WebChromeClient for alerts, location prompts and
 * file choosers. Loads from onCreate, onNewIntent, the reload button, Alipay return URLs and
 * in-app link clicks pass through loadUrlEx, which checks the network and calls addCookie first.
 * Activities started for files or scans answer through onActivityResult into callbacks stored in
 * fields when the request began. Per-page state (nav bar style, error flag, screenshot bitmaps) is
 * reset in onPageStarted.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.ab.http.AbBinaryHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lf.keyfree.constant.ConstConstant;
import com.lf.keyfree.router.AppRouter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.milevia.magickey.access.AccessToken;
import com.milevia.magickey.databinding.ActivityWebBinding;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.dialog.ShareBottomDialog;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.js.javadata.JadLocationData;
import com.milevia.magickey.http.js.javadata.JadLoginInfo;
import com.milevia.magickey.http.js.javadata.JadResult;
import com.milevia.magickey.http.js.javadata.JadScanData;
import com.milevia.magickey.http.js.javadata.JadTokenInfo;
import com.milevia.magickey.http.js.javadata.JsPassThroughResult;
import com.milevia.magickey.http.js.jsdata.JsDoorShare;
import com.milevia.magickey.http.js.jsdata.JsPassThrough;
import com.milevia.magickey.http.js.jsdata.JsScreenshot;
import com.milevia.magickey.http.js.jsdata.JsStartNative;
import com.milevia.magickey.http.js.jsdata.JsdContacts;
import com.milevia.magickey.http.js.jsdata.JsdMsgState;
import com.milevia.magickey.http.js.jsdata.JsdNavBar;
import com.milevia.magickey.http.js.jsdata.JsdRefreshCompany;
import com.milevia.magickey.http.js.jsdata.JsdShareMenu;
import com.milevia.magickey.http.js.jsdata.JsdSocialShare;
import com.milevia.magickey.http.js.jsdata.JsdTitle;
import com.milevia.magickey.http.js.jsdata.JsscanCodeForResult;
import com.milevia.magickey.model.DataDic;
import com.milevia.magickey.model.WebViewExtendData;
import com.milevia.magickey.remake.model.entity.CmpEntityRemake;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.remake.view.AlbumActivity;
import com.milevia.magickey.remake.view.DeviceManageActivity;
import com.milevia.magickey.security.DES;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.ContactUtil;
import com.milevia.magickey.tool.util.GsonUtil;
import com.milevia.magickey.tool.util.JsonUtil;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.tool.util.WindowUtil;
import com.milevia.magickey.view.InterceptRelativeLayout;
import com.milevia.magickey.view.RefreshableView;
import com.milevia.magickey.view.ReloadView;
import com.milevia.magickey.web.WVJBWebViewClient;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyFreeWebActivity extends RefactorBaseActivity implements OnClickListener {

    /**
     * Request code for AlbumActivity started from the file chooser sheet; its result is handed to
     * mUploadMessageAboveL as a single Uri.
     */
    private static final int REQUEST_CODE_ALBUM = 0x103;

    /**
     * Shared by the scanOneDCode and scanCodeForResult handlers; onActivityResult answers
     * whichever of the two stored callbacks is set.
     */
    private static final int REQUEST_CODE_SCAN = 0X102;

    private static final int REQUEST_CODE_MATISSE = 0X101;

    /**
     * Used for both photo (mode 0) and video (mode 1) launches of KeyFreeCaptureActivity, and by
     * openImageChooserActivity, so all capture results take one path in onActivityResult.
     */
    private static final int REQUEST_CODE_CAPTURE = 0X100;//调用手机相机拍照的选项

    /**
     * Created by openFile and added on top of rootRl; onBackPressed detaches and stops it, and
     * onDestroy stops it.
     */
    private TbsReaderView tbsReaderView;

    /**
     * Created lazily by socialShare on the first share and reused afterwards.
     */
    private Tencent mTencent;

    /**
     * Pending file chooser callback set by onShowFileChooser; every branch that answers it (value
     * or null) clears it afterwards so one page request gets one answer.
     */
    private ValueCallback<Uri[]> mUploadMessageAboveL;

    /**
     * Single-Uri chooser callback answered in onActivityResult for SELECT_CAMER and SELECT_PICTURE
     * results.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Share button and its label; setNavBar shows the label and attaches a click handler when the
     * page sends a non-empty menu list, and resetView hides and detaches them.
     */
    private View btn_share;
    private TextView tv_share;
    private RelativeLayout mRelativeLayout;
    private WebView mWebView;
    /**
     * Optional extra "extenddata" from the intent; only its shopUid is read, and it goes into the
     * cookie built by addCookie.
     */
    private WebViewExtendData extenddata;
    private WVJBWebViewClient webViewClient;

    /**
     * Pull-down shows which host serves the page; pull-down stays disabled unless a setNavBar call
     * asks for bounces.
     */
    private RefreshableView mRefreshableView;

    /**
     * Shown on load errors or when there is no network; its click retries mCurLoadUrl through
     * loadUrlEx.
     */
    private ReloadView reloadView;

    /**
     * Source bitmap of the back arrow decoded by setNavBar before tinting; recycled by resetView.
     */
    private Bitmap baseBitmap = null;

    /**
     * Tinted copy of baseBitmap drawn through a color matrix and shown in mIv_back; recycled by
     * resetView.
     */
    private Bitmap afterBitmap = null;

    private ImageView mIv_back;

    private RelativeLayout rl_loading;

    private ImageView iv_loading;

    private View dividerline;

    /**
     * Key passed to DES.encrypt when addCookie encrypts the user-info JSON.
     */
    private static final String DESKEY = "CHANGEME";

    /**
     * Request codes for the single-Uri callback mUploadMessage; both are handled identically in
     * onActivityResult.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int SELECT_CAMER = 2;

    /**
     * Result codes sent back to the page in JadResult and similar replies: 200 when the request
     * was accepted, 201 when the payload was bad JSON or the request was refused.
     */
    private static final int kJSErrorNone = 200;
    private static final int kJSErrorParam = 201;

    /**
     * Set by onReceivedError and cleared in onPageStarted; while set, onPageFinished returns early
     * so the error view is not replaced by the page.
     */
    private boolean hasReceivedError = false;

    /**
     * Raised by the clearHistory bridge handler; applied and lowered at the next onPageFinished,
     * so the history is cleared once the current load completes.
     */
    private boolean needClearHistory = false;

    private String mCurUrl;

    /**
     * Full URL of the most recent load or page start; the reload view retries it and showShareMenu
     * checks it for "visitor".
     */
    private String mCurLoadUrl;

    /** Host of the page the app opened here: only its pages get the user's login. */
    private String appHost;

    /**
     * Read only in onPageFinished: when true, a visible reload view is hidden and the page shown
     * again.
     */
    private boolean mShouldDisplay = false;

    private boolean isChoosing = false;
    /**
     * Pieces joined by addCookie into a cookie of the form
     * "keyfree_userinfo=<HEX>;domain=<host>;path=/".
     */
    private static String KEY_USER_INFO = "keyfree_userinfo=";
    private static String KEY_DOMAIN = "domain=";
    private static String KEY_PATH_EMPTY = "path=/";

    /**
     * Sum of the heights of the bitmaps in screenShotList, used as the height of the merged
     * wholeBitmap; reset to 0 at each page start.
     */
    private int screenShotHeight;
    /**
     * Created once as screenshot.jpg in the app's external downloads directory and overwritten by
     * every shared screenshot.
     */
    private File screenshotFile;
    /**
     * Whole-page snapshots taken by screenshot(); their bitmaps are recycled at page start and in
     * onDestroy.
     */
    private List<Bitmap> screenShotList;
    /**
     * Merged image of screenShotList; while it exists, screenshot() neither captures again nor
     * rebuilds the file, so repeat shares on a page reuse it.
     */
    private Bitmap wholeBitmap;
    /**
     * Drawing surface reused by setNavBar for the tinted arrow and by screenshot() for the merged
     * image.
     */
    private Canvas canvas;

    private ActivityWebBinding binding;
    /**
     * Location permission prompt shown by initTitle; kept in a field so its cancel action can
     * dismiss it.
     */
    private ConfirmPopupView confirmPopupView;

    /**
     * At most one share sheet is built while another is showing; showShareMenu creates a new one
     * only when this is null or hidden.
     */
    private ShareBottomDialog shareBottomDialog;

    /**
     * Loading tip shown while a document downloads; dismissed on completion or error.
     */
    private QMUITipDialog qmuiTipDialog;

    //审批详情页匹配正则
    private static final Pattern PATTERN_SHENPI =
            Pattern.compile("reviewDetail.shtml\\?reviewId=\\d+&type=\\d+$");
    /**
     * Matches URLs ending in "#" and one ASCII letter, for example "page.html#a".
     */
    private static final Pattern PATTERN_SPR = Pattern.compile("#[a-zA-Z]$");

    /**
     * Set when the page styles the bar through setNavBar; reset at each page start, and while set
     * resetView keeps the page's colors.
     */
    private boolean hasSetNavBar = false;

    /**
     * Raised by canBack when the WebView goes back in history; onPageStarted uses it to close the
     * activity if the page returned to is a review detail page matching PATTERN_SHENPI.
     */
    private boolean isGoBackUrl = false;

    /**
     * Builds the layout, reads intent extras, configures the WebView and its clients, then loads
     * the URL; appHost must be set before loadUrlEx because addCookie compares the URL's host with
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // In applet mode the back controls are hidden and the top card's close area finishes the
        // activity through onClick.
        boolean isApplet = getIntent().getBooleanExtra("applet", false);
        if (isApplet) {
            binding.btnMenuBack.setVisibility(View.GONE);
            binding.ivBack.setVisibility(View.GONE);
            binding.appletTopCv.setVisibility(View.VISIBLE);
            binding.closeRl.setOnClickListener(this);
        }
        // rootRl hosts the document reader view and can block touches while a delayed screenshot
        // is pending.
        rootRl = this.findViewById(R.id.rl_body);
        this.findViewById(R.id.btn_menu_back).setOnClickListener(this);
        this.mRelativeLayout = (RelativeLayout) this
                .findViewById(R.id.rl_top_menu);
        // Captures a snapshot without sharing, adding it to screenShotList.
        this.findViewById(R.id.test_btn)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        screenshot(false);
                    }
                });
        this.mIv_back = findViewById(R.id.iv_back);
        this.btn_share = findViewById(R.id.btn_share);
        this.tv_share = findViewById(R.id.tv_share);
        this.rl_loading = findViewById(R.id.rl_loading);
        this.iv_loading = findViewById(R.id.iv_loading);
        this.dividerline = findViewById(R.id.dividerline);

        this.tv_webTitle = findViewById(R.id.tv_webTitle);
        this.reloadView = this.findViewById(R.id.reloadView);
        // Retrying through loadUrlEx rather than reload() repeats the network check and rewrites
        // the cookie.
        this.reloadView.setOnClickListener(new ReloadView.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadView.setVisibility(View.GONE);
                loadUrlEx(mCurLoadUrl);
            }
        });

        this.mRefreshableView = (RefreshableView) this
                .findViewById(R.id.refreshable_view);
        this.mRefreshableView
                .setOnPullDown(new RefreshableView.PullToRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Builds the pull-down caption "网页由 <host> 提供" (page provided by <host>)
                        // from mCurUrl.
                        StringBuffer urlSb = new StringBuffer();
                        urlSb.append("网页由 ").append(mCurUrl).append(" 提供");
                        mRefreshableView.setUrlText(urlSb.toString());
                    }
                });

        this.mWebView = this.findViewById(R.id.webView);
        this.mWebView.setBackgroundColor(0);
        this.mWebView.setBackgroundResource(android.R.color.white);

        // 0 keeps the WebView's default alert; any other value makes onJsAlert show
        // CustAlertDialog instead.
        this.mSpecialType = getIntent().getIntExtra("specialType", 0);
        boolean hideTop = getIntent().getBooleanExtra("hideTop", false);
        if (hideTop)
            this.mRelativeLayout.setVisibility(View.GONE);
        // Defaults to true: opc id and name then come from the signed-in account; otherwise from
        // the "opcId" (default 0) and "opcName" extras. Both feed loginInfo replies and the
        // cookie.
        boolean useAccountData =
                getIntent().getBooleanExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA",
                        true);
        if (useAccountData) {
            proId = Constant.userAccount.getProId();
            proName = Constant.userAccount.getCmpEntityRemake().getProName();
        } else {
            proId = getIntent().getIntExtra("opcId", 0);
            proName = getIntent().getStringExtra("opcName");
        }
        // Pull-down starts disabled; only setNavBar with non-zero bounces turns it on, and
        // resetView turns it off again.
        this.mRefreshableView.setPullDownEnable(false);

        // 3. 构造WebView
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setSupportMultipleWindows(false);

        webSettings.setAppCacheEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setGeolocationEnabled(true);

        // App cache, databases and geolocation data go into private app directories created by
        // getDir.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());

        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());

        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // From API 21, HTTP subresources inside HTTPS pages are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDisplayZoomControls(false);

        webSettings.setDefaultTextEncodingName("UTF-8");

        // Appends " Milevia/<versionName>" to the default user agent so pages can tell they run in
        // this app.
        String ua = webSettings.getUserAgentString();

        webSettings.setUserAgentString(String.format("%s Milevia/%s", ua,
                AppUtils.getAppVersionName()));

        // Lets scripts call window.open; with multiple windows off those opens are not given a
        // separate window.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setSaveFormData(true);

        // 4. 构造WebViewClient
        webViewClient = new MyWebViewClient(mWebView);
        // The bridge handlers are registered in the MyWebViewClient constructor, so they exist
        // before the first page loads.
        mWebView.setWebViewClient(webViewClient);

        mWebView.setDrawingCacheEnabled(true);

        // Runs before loading so the title and any location permission prompt appear immediately.
        initTitle();

        String url = this.getIntent().getStringExtra("url");
        // Optional extra data; a missing extra leaves extenddata null and addCookie then omits the
        // shopUid.
        this.extenddata =
                (WebViewExtendData) this.getIntent().getSerializableExtra("extenddata");

        // Host of the first URL; only pages on this host receive the cookie and loginInfo data.
        appHost = Uri.parse(url).getHost();
        loadUrlEx(url);
        // Set after loadUrlEx so the reload view can retry it even if no page start ever arrives,
        // for example when offline.
        this.mCurLoadUrl = url;

        mWebView.setWebChromeClient(new WebChromeClient() {
            // With mSpecialType 0 the default alert is used; otherwise the message goes into
            // CustAlertDialog and result.cancel() answers the script at once, so alert() returns
            // without waiting for the button.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                if (mSpecialType == 0)
                    return super.onJsAlert(view, url, message, result);

                new CustAlertDialog.Builder(KeyFreeWebActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.alert_dialog_comfirm, null)
                        .show();
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {

                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, final JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            // Asks the user for each request; the third invoke argument false means the choice is
            // not retained, so the same origin is asked again next time.
            @Override
            public void onGeolocationPermissionsShowPrompt(
                    final String origin, final GeolocationPermissionsCallback callback) {

                new AlertDialog.Builder(KeyFreeWebActivity.this)
                        .setMessage("是否允许 " + origin + " 获取您的位置？")
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                        .setCancelable(false)
                        .show();
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, final com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // 5.0以上操作
                KeyFreeWebActivity.this.mUploadMessageAboveL = filePathCallback;
                List<String> acceptTypeList = new ArrayList<>();
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                for (String acceptType : acceptTypes) {
                    if (acceptType.contains(",")) {
                        String[] acceptTypeArray = acceptType.split(",");
                        for (String strAcceptType : acceptTypeArray) {
                            acceptTypeList.add(strAcceptType);
                        }
                    } else {
                        acceptTypeList.add(acceptType);
                    }
                }
                QMUIBottomSheet.BottomListSheetBuilder builder =
                        new QMUIBottomSheet.BottomListSheetBuilder(KeyFreeWebActivity.this);
                builder.setGravityCenter(true).setAddCancelBtn(true);
                boolean isCapture = false;
                boolean isVideo = false;
                boolean captureonly = false;
                for (String at : acceptTypeList) {
                    if (at.contains("image")) isCapture = true;
                    if (at.contains("video")) isVideo = true;
                    if (at.equals("captureonly/*")) {
                        captureonly = true;
                    }
                }
                if (isCapture) builder.addItem("拍照");
                if (isVideo) builder.addItem("录像");
                if (!captureonly) builder.addItem("相册");

                // The tag is the item text added above, so the switch cases must match those
                // strings exactly.
                builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    switch (tag) {
                        case "拍照" -> {
                            Intent intent = new Intent(KeyFreeWebActivity.this,
                                    KeyFreeCaptureActivity.class);
                            intent.putExtra("mode", 0);
                            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
                        }
                        case "相册" -> {
                            String buildMimeType = "image/*,video/*";
                            if (ObjectUtils.isNotEmpty(acceptTypeList) && acceptTypeList.size() == 1) {
                                if (acceptTypeList.get(0).startsWith("image")) {
                                    buildMimeType = "image/*";
                                }
                                if (acceptTypeList.get(0).startsWith("video")) {
                                    buildMimeType = "video/*";
                                }
                            }
                            Intent intent = new Intent(KeyFreeWebActivity.this,
                                    AlbumActivity.class);
                            intent.putExtra("EXTRA_NAME_TYPE", buildMimeType);
                            startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        }
                        case "录像" -> {
                            Intent intent = new Intent(KeyFreeWebActivity.this,
                                    KeyFreeCaptureActivity.class);
                            intent.putExtra("mode", 1);
                            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
                        }
                    }
                    dialog.dismiss();
                });
                // Null is delivered only while the activity is RESUMED; otherwise the callback is
                // left pending for onActivityResult to answer.
                builder.setOnBottomDialogDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Lifecycle.State state = getLifecycle().getCurrentState();
                        if (Lifecycle.State.RESUMED == state) {
                            if (ObjectUtils.isNotEmpty(mUploadMessageAboveL)) {
                                mUploadMessageAboveL.onReceiveValue(null);
                                mUploadMessageAboveL = null;
                            }
                        }
                    }
                });
                builder.build().show();
                return true;
            }

        });

        // Registered with ActivityCollectorTool here and removed in onDestroy.
        ActivityCollectorTool.addActivity(this);
    }

    /**
     * Reuses this WebView for a new URL; appHost is replaced first so the cookie host check
     * follows the new page. An intent without "url" leaves the current page as it is.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra("url");
        if (url != null) {
            appHost = Uri.parse(url).getHost();
            loadUrlEx(url);
        }
    }

    /**
     * Forwards the activity's pause and resume to the WebView.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Stops an open reader, tears down the WebView and unregisters the activity, then recycles the
     * screenshot snapshots and merged image.
     */
    @Override
    protected void onDestroy() {
        if (ObjectUtils.isNotEmpty(tbsReaderView)) {
            tbsReaderView.onStop();
        }
        this.mRefreshableView.removeAllViews();
        this.mWebView.removeAllViews();
        mWebView.destroy();
        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(screenShotList)) {
            for (Bitmap bitmap : screenShotList) {
                bitmap.recycle();
            }
        }
        if (ObjectUtils.isNotEmpty(wholeBitmap)) {
            wholeBitmap.recycle();
            wholeBitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Dispatches on the request code; each file chooser branch clears its callback after
        // answering so it cannot be answered twice.
        Uri result = null;
        switch (requestCode) {
            // No result intent is treated as cancellation and reported to the page as null.
            case REQUEST_CODE_ALBUM:
                if (ObjectUtils.isEmpty(intent)) {
                    mUploadMessageAboveL.onReceiveValue(null);
                    mUploadMessageAboveL = null;
                    return;
                }
                if (ObjectUtils.isNotEmpty(mUploadMessageAboveL)) {
                    result = intent.getData();
                    mUploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    mUploadMessageAboveL = null;
                }
                break;
            // The scanned text from the "code" extra is wrapped in JadScanData and sent to each
            // waiting scan callback, which is then cleared. Without a result intent neither
            // callback is answered.
            case REQUEST_CODE_SCAN:
                if (ObjectUtils.isEmpty(intent)) return;
                JadScanData jadScanData = new JadScanData();
                jadScanData.code = intent.getStringExtra("code");
                String json = GsonUtil.getInstance().toJson(jadScanData);
                if (ObjectUtils.isNotEmpty(this.scanOneDCodeCallback)) {
                    try {
                        this.scanOneDCodeCallback.callback(new JSONObject(json));
                        this.scanOneDCodeCallback = null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (ObjectUtils.isNotEmpty(this.scanCodeForResultCallback)) {
                    try {
                        this.scanCodeForResultCallback.callback(new JSONObject(json));
                        this.scanCodeForResultCallback = null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Multiple picks come from ClipData, but a non-null data Uri replaces them: ClipData
            // with 3 items and no data gives 3 Uris; a data Uri gives a one-element array. Cancel
            // or no intent answers null.
            case REQUEST_CODE_CAPTURE:
                if (mUploadMessageAboveL == null) return;
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Uri dataUri = intent.getData();
                    ClipData dataClip = intent.getClipData();
                    if (dataClip != null) {
                        results = new Uri[dataClip.getItemCount()];
                        for (int b = 0; b < dataClip.getItemCount(); b++) {
                            ClipData.Item item = dataClip.getItemAt(b);
                            results[b] = item.getUri();
                        }
                    }
                    if (dataUri != null) {
                        results = new Uri[]{dataUri};
                    }
                }
                mUploadMessageAboveL.onReceiveValue(results);
                mUploadMessageAboveL = null;
                break;
            case SELECT_CAMER:
                if (null == this.mUploadMessage)
                    return;
                // Null unless the result is RESULT_OK with an intent; otherwise the intent's data
                // Uri.
                result = intent == null || resultCode != RESULT_OK ? null : intent
                        .getData();
                this.mUploadMessage.onReceiveValue(result);
                this.mUploadMessage = null;
                break;

            case SELECT_PICTURE:
                if (null == this.mUploadMessage)
                    return;
                result = intent == null || resultCode != RESULT_OK ? null : intent
                        .getData();
                this.mUploadMessage.onReceiveValue(result);
                this.mUploadMessage = null;
                break;
        }
    }

    private InterceptRelativeLayout rootRl;

    /**
     * tbsReaderView is appended after rootRl's other children, so a positive index means the
     * reader is open; back then closes the reader instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (rootRl.indexOfChild(tbsReaderView) > 0) {
            rootRl.removeView(tbsReaderView);
            tbsReaderView.onStop();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The back button first steps back in WebView history through canBack and only runs
     * onBackPressed when there is no history; the close area finishes directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu_back -> {
                if (canBack()) {
                    onBackPressed();
                }
            }
            case R.id.close_rl -> finish();
        }
    }

    /**
     * Starts the capture screen without a "mode" extra; its result arrives on
     * REQUEST_CODE_CAPTURE.
     */
    private void openImageChooserActivity() {
        Intent intent = new Intent(this, KeyFreeCaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    private TextView tv_webTitle;
    private int mSpecialType;
    private int proId;
    private String proName;

    /**
     * WebView client that registers the JavaScript bridge handlers and decides how navigations,
     * errors and document links are handled. Most handlers reply with a JadResult JSON holding 200
     * or 201; some reply with data and some do not reply.
     */
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(final WebView webView) {
            // Default handler for messages without a handler name; it replies with a fixed text.
            super(webView, new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    callback.callback("Response for message from Java!");
                }
            });

            // Forwards the page's method, param and url to KFHttp.passThrough; a successful body
            // is returned as a JSON object, a failure as JsPassThroughResult with RESULT_FAIL. A
            // body that is not a JSON object gets no reply.
            registerHandler("passThrough", new WVJBHandler() {
                @Override
                public void request(Object data, final WVJBResponseCallback callback) {
                    JsPassThrough jsPassThrough =
                            JSON.parseObject(data.toString(), JsPassThrough.class);
                    KFHttp.passThrough(KeyFreeWebActivity.this, jsPassThrough.method,
                            jsPassThrough.param, jsPassThrough.url,
                            new IKFHttpCompletedListener<String>() {
                                @Override
                                public void onSuccess(String content) {
                                    try {
                                        callback.callback(new JSONObject(content));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    try {
                                        JsPassThroughResult jsPassThroughResult =
                                                new JsPassThroughResult();
                                        jsPassThroughResult.result = JsPassThroughResult.RESULT_FAIL;
                                        callback.callback(new JSONObject(JSON.toJSONString(jsPassThroughResult)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });

            // Replies 201 when JsonUtil.isBadJson reports bad data. Otherwise title and subtitle
            // are URL-decoded, falling back to the raw values on encoding errors, packed in a
            // Message with the share type, and passed to socialShare; 200 is sent once the share
            // is dispatched, not when it completes.
            registerHandler("socialShare", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    try {
                        JadResult jadResult = new JadResult();
                        jadResult.setResult(kJSErrorParam);
                        String textOne = GsonUtil.getInstance().toJson(jadResult);
                        boolean hasJSONData = JsonUtil.isBadJson(data.toString());
                        if (hasJSONData) {
                            callback.callback(new JSONObject(textOne));
                        } else {
                            JsdSocialShare jsd =
                                    GsonUtil.getInstance().fromJson(data.toString(),
                                            JsdSocialShare.class);
                            String decodeTitle = jsd.getTitle();
                            String decodeSubTitle = jsd.getSubTitle();
                            try {
                                decodeTitle = URLDecoder.decode(jsd.getTitle(), "UTF-8");
                                decodeSubTitle = URLDecoder.decode(jsd.getSubTitle(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                            }

                            Message msg = Message.obtain();
                            msg.what = Constant.MSG_ShareVisitorKey;
                            msg.getData().putString("title", decodeTitle);
                            msg.getData().putString("description", decodeSubTitle);
                            msg.getData().putString("url", jsd.getUrl());
                            msg.getData().putString("imageUrl", jsd.getImageUrl());
                            msg.getData().putInt("shareType", jsd.getShareType());
                            socialShare(msg);
                            jadResult.setResult(kJSErrorNone);
                            String textTwo = GsonUtil.getInstance().toJson(jadResult);
                            try {
                                callback.callback(new JSONObject(textTwo));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            registerHandler("showShareMenu", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.e("js回调", "showShareMenu");
                    try {
                        JadResult jadResult = new JadResult();
                        jadResult.setResult(kJSErrorParam);
                        String textOne = GsonUtil.getInstance().toJson(jadResult);
                        boolean isBadData = JsonUtil.isBadJson(data.toString());
                        if (isBadData) {
                            callback.callback(new JSONObject(textOne));
                        } else {
                            JsdShareMenu jsd =
                                    GsonUtil.getInstance().fromJson(data.toString(),
                                            JsdShareMenu.class);
                            // A new sheet is built only when none is showing; the page still
                            // receives 200 when an existing sheet is left open.
                            if (shareBottomDialog == null || !shareBottomDialog.isShowing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String decodeTitle = jsd.getTitle();
                                        String decodeSubTitle = jsd.getSubTitle();
                                        try {
                                            decodeTitle = URLDecoder.decode(jsd.getTitle(), "UTF-8");
                                            decodeSubTitle = URLDecoder.decode(jsd.getSubTitle(), "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                        }
                                        // For URLs containing "visitor", items 0 and 2 of the
                                        // sheet are hidden.
                                        final boolean isVisitor = mCurLoadUrl.contains("visitor");
                                        shareBottomDialog =
                                                new ShareBottomDialog(KeyFreeWebActivity.this);
                                        if (isVisitor) {
                                            shareBottomDialog.setHideItem(0, 2);
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = Constant.MSG_ShareVisitorKey;
                                        msg.getData().putString("title", decodeTitle);
                                        msg.getData().putString("description", decodeSubTitle);
                                        msg.getData().putString("url", jsd.getUrl());
                                        msg.getData().putString("imageUrl", jsd.getImageUrl());
                                        shareBottomDialog.setMessage(msg);
                                        shareBottomDialog.show();
                                    }
                                });
                            }

                            jadResult.setResult(kJSErrorNone);
                            String textTwo = GsonUtil.getInstance().toJson(jadResult);
                            try {
                                callback.callback(new JSONObject(textTwo));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Sets only the title text, URL-decoded on the UI thread; decode errors are ignored
            // and the reply is still 200.
            registerHandler("setNavBarTitle", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.e("js回调", "setNavBarTitle");
                    try {
                        JadResult jadResult = new JadResult();
                        jadResult.setResult(kJSErrorParam);
                        String textOne = GsonUtil.getInstance().toJson(jadResult);
                        boolean isBadData = JsonUtil.isBadJson(data.toString());
                        if (isBadData) {
                            callback.callback(new JSONObject(textOne));
                        } else {
                            final JsdTitle jsd =
                                    GsonUtil.getInstance().fromJson(data.toString(), JsdTitle.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        tv_webTitle.setText(URLDecoder.decode(jsd.getTitle(), "UTF-8"));
                                    } catch (Exception ignored) {
                                    }
                                }
                            });
                            jadResult.setResult(kJSErrorNone);
                            String textTwo = GsonUtil.getInstance().toJson(jadResult);
                            try {
                                callback.callback(new JSONObject(textTwo));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Styles the top bar from the page; all UI work runs later on the UI thread, so the
            // 200 reply does not reflect errors inside that block.
            registerHandler("setNavBar", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.e("js回调", "setNavBar");
                    try {
                        JadResult jadResult = new JadResult();
                        jadResult.setResult(kJSErrorParam);
                        String textOne = GsonUtil.getInstance().toJson(jadResult);
                        boolean isBadData = JsonUtil.isBadJson(data.toString());
                        if (isBadData) {
                            callback.callback(new JSONObject(textOne));
                        } else {
                            final JsdNavBar jsd =
                                    GsonUtil.getInstance().fromJson(data.toString(), JsdNavBar.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        hasSetNavBar = true;
                                        tv_webTitle.setText(URLDecoder.decode(jsd.getTitle(), "UTF-8"));
                                        // Colors arrive as decimal integer strings and are
                                        // formatted as six hex digits: "16777215" gives "ffffff",
                                        // so Color.parseColor receives "#ffffff".
                                        String decodeTitleTextColor =
                                                String.format("%06x", Integer.parseInt(URLDecoder.decode(jsd.getTitleColor(), "UTF-8")));
                                        String decodeBarColor =
                                                String.format("%06x", Integer.parseInt(URLDecoder.decode(jsd.getBarColor(), "UTF-8")));
                                        String decodeTintColor =
                                                String.format("%06x", Integer.parseInt(URLDecoder.decode(jsd.getTintColor(), "UTF-8")));
                                        int titleTextColor = Color.parseColor("#" + decodeTitleTextColor);
                                        int barColor = Color.parseColor("#" + decodeBarColor);
                                        int tintColor = Color.parseColor("#" + decodeTintColor);
                                        tv_webTitle.setTextColor(titleTextColor);
                                        tv_share.setTextColor(titleTextColor);
                                        mRelativeLayout.setBackgroundColor(barColor);
                                        dividerline.setBackgroundColor(barColor);
                                        // A white bar leaves the status bar color unchanged; any
                                        // other bar color is also applied to the status bar.
                                        if (!decodeBarColor.toUpperCase().equals("FFFFFF")) {
                                            WindowUtil.setStatusBarColor(KeyFreeWebActivity.this,
                                                    barColor);
                                        }
                                        // 4x5 color matrix whose diagonal scales red, green and
                                        // blue by the tint channel over 255 and keeps alpha; with
                                        // tint 0xFF8000 the arrow's red stays, green is about
                                        // halved and blue drops to 0.
                                        float[] colorBufferTintColor =
                                                new float[]{Color.red(tintColor) / 255f, 0, 0, 0, 0, 0,
                                                        Color.green(tintColor) / 255f, 0, 0, 0, 0, 0,
                                                        Color.blue(tintColor) / 255f, 0, 0, 0, 0, 0, 1, 0};

                                        Paint paint = new Paint();
                                        ColorMatrixColorFilter localColorMatrixColorFilter =
                                                new ColorMatrixColorFilter(colorBufferTintColor);
                                        paint.setColorFilter(localColorMatrixColorFilter);

                                        baseBitmap =
                                                BitmapFactory.decodeResource(getResources(),
                                                        R.drawable.ios_back_arrow2);
                                        afterBitmap =
                                                Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(),
                                                        baseBitmap.getConfig());
                                        canvas = new Canvas(afterBitmap);
                                        canvas.drawBitmap(baseBitmap, new Matrix(), paint);
                                        mIv_back.setImageBitmap(afterBitmap);

                                        // Bounces 0 disables pull-down; any other value enables
                                        // it.
                                        if (jsd.getBounces() == 0) {
                                            mRefreshableView.setPullDownEnable(false);
                                        } else {
                                            mRefreshableView.setPullDownEnable(true);
                                        }

                                        // A non-empty menu list shows the share label; its click
                                        // captures the screen and sends it to a WeChat chat as an
                                        // image with a 187x320 thumbnail.
                                        if (jsd.getMenuList().size() != 0) {
                                            tv_share.setVisibility(View.VISIBLE);
                                            btn_share.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    IWXAPI api = WXAPIFactory.createWXAPI(KeyFreeWebActivity.this,
                                                            "YOUR_WX_APP_ID");
                                                    Bitmap bitmap = takeScreenShot(KeyFreeWebActivity.this);
                                                    WXImageObject imgObj = new WXImageObject(bitmap);

                                                    WXMediaMessage msg = new WXMediaMessage();
                                                    msg.mediaObject = imgObj;

                                                    Bitmap thumbBmp =
                                                            Bitmap.createScaledBitmap(bitmap, 187, 320,
                                                                    true);
                                                    bitmap.recycle();
                                                    msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp);

                                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                    req.transaction =
                                                            String.valueOf(System.currentTimeMillis());
                                                    req.message = msg;
                                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                                    api.sendReq(req);
                                                }
                                            });
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }


                                }
                            });

                            jadResult.setResult(kJSErrorNone);
                            String textTwo = GsonUtil.getInstance().toJson(jadResult);
                            try {
                                callback.callback(new JSONObject(textTwo));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Runs onBackPressed on the UI thread, so an open document reader is closed first; no
            // reply is sent.
            registerHandler("closeWebView", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.e("js回调", "closeWebView");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    });

                }
            });

            // Only raises the flag; onPageFinished clears the history, and no reply is sent.
            registerHandler("clearHistory", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.e("js回调", "clearHistory");
                    needClearHistory = true;
                }
            });

            registerHandler("loginInfo", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.e("js回调", "loginInfo");
                    try {
                        JadLoginInfo jadLoginInfo = new JadLoginInfo();
                        // Pages whose host differs from appHost get 201 and no account data.
                        if (!TextUtils.equals(Uri.parse(mWebView.getUrl()).getHost(), appHost)) {
                            jadLoginInfo.setResult(kJSErrorParam);
                            callback.callback(new JSONObject(GsonUtil.getInstance().toJson(jadLoginInfo)));
                            return;
                        }
                        jadLoginInfo.setResult(kJSErrorNone);
                        jadLoginInfo.setUid(Constant.userAccount.getUsername());
                        jadLoginInfo.setToken(Constant.userAccount.getToken());
                        jadLoginInfo.setOpcId(proId);
                        jadLoginInfo.setOpcName(proName);
                        jadLoginInfo.setCmpId(Constant.userAccount.getCmpId());
                        // The page receives username, token, opc id and name, company id and an
                        // access token derived from the user token through AccessToken.generate.
                        String accessToken = AccessToken.generate("1000", 2, 900, Constant.userAccount.getToken());
                        jadLoginInfo.setAccessToken(accessToken);
                        String jsonStringData = GsonUtil.getInstance().toJson(jadLoginInfo);
                        JSONObject jsonObject = new JSONObject(jsonStringData);
                        callback.callback(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Replies 201 for bad JSON; otherwise dealContact inserts the contact, and 200 is sent
            // before any photo download finishes.
            registerHandler("saveContacts", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.e("js回调", "saveContacts");
                    try {
                        JadResult jadResult = new JadResult();
                        jadResult.setResult(kJSErrorParam);
                        String textOne = GsonUtil.getInstance().toJson(jadResult);
                        boolean isBadData = JsonUtil.isBadJson(data.toString());
                        if (isBadData) {
                            callback.callback(new JSONObject(textOne));
                        } else {
                            JsdContacts jsd =
                                    GsonUtil.getInstance().fromJson(data.toString(),
                                            JsdContacts.class);
                            dealContact(KeyFreeWebActivity.this, jsd);
                            jadResult.setResult(kJSErrorNone);
                            String textTwo = GsonUtil.getInstance().toJson(jadResult);
                            try {
                                callback.callback(new JSONObject(textTwo));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // After the payload parses, posts the EventBus event "updatemessagestatus" and replies
            // 200.
            registerHandler("changeMessageState", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.e("js回调", "changeMessageState");
                    try {
                        JadResult jadResult = new JadResult();
                        jadResult.setResult(kJSErrorParam);
                        String textOne = GsonUtil.getInstance().toJson(jadResult);
                        boolean isBadData = JsonUtil.isBadJson(data.toString());
                        if (isBadData) {
                            callback.callback(new JSONObject(textOne));
                        } else {
                            JsdMsgState jsd =
                                    GsonUtil.getInstance().fromJson(data.toString(),
                                            JsdMsgState.class);
                            EventBus.getDefault().post(new EventMessage("updatemessagestatus"));
                            jadResult.setResult(kJSErrorNone);
                            String textTwo = GsonUtil.getInstance().toJson(jadResult);
                            try {
                                callback.callback(new JSONObject(textTwo));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Installs a listener on the application and starts location; the reply is sent only
            // when the listener fires, with 200 and address, longitude and latitude, or 201 on
            // failure.
            registerHandler("getLocationData", new WVJBHandler() {
                @Override
                public void request(Object data, final WVJBResponseCallback callback) {
                    Log.e("js回调", "getLocationData");
                    final SysApplication ai = (SysApplication) getApplication();
                    ai.setCusLocationListener(new SysApplication.CusLocationListener() {
                        @Override
                        public void onResult(boolean result, String addr, String longitude,
                                             String latitude) {
                            JadLocationData jsLoc = new JadLocationData();
                            if (result) {
                                jsLoc.setResult(kJSErrorNone);
                                jsLoc.setWorkPlace(addr);
                                jsLoc.setLongitude(longitude);
                                jsLoc.setLatitude(latitude);
                            } else {
                                jsLoc.setResult(kJSErrorParam);
                            }
                            try {
                                String textData = GsonUtil.getInstance().toJson(jsLoc);
                                callback.callback(new JSONObject(textData));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    ai.startLocation();
                }
            });

            // Stores the raw payload text under "jsLocalData" and replies 200.
            registerHandler("setJsLocalData", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    final String value = data.toString();
                    SPHelper.INSTANCE.getSP().put("jsLocalData", value);
                    try {
                        JadResult jadResult = new JadResult();
                        jadResult.setResult(kJSErrorNone);
                        String textTwo = GsonUtil.getInstance().toJson(jadResult);
                        callback.callback(new JSONObject(textTwo));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Returns the stored "jsLocalData" text, or "{}" when nothing is stored; text that is
            // not a JSON object gets no reply.
            registerHandler("getJsLocalData", new WVJBHandler() {
                @Override
                public void request(Object data, final WVJBResponseCallback callback) {
                    try {
                        final String value = SPHelper.INSTANCE.getSP().getString("jsLocalData",
                                "{}");
                        callback.callback(new JSONObject(value));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Keeps the callback for onActivityResult and opens the scanner with mode 256.
            registerHandler("scanOneDCode", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    scanOneDCodeCallback = callback;
                    Intent intent = new Intent(KeyFreeWebActivity.this, KeyFreeScanActivity.class);
                    intent.putExtra("forResult", true);
                    intent.putExtra("mode", 256);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
            });

            registerHandler("scanCodeForResult", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    JsscanCodeForResult jsd = JSON.parseObject(data.toString(), JsscanCodeForResult.class);
                    scanCodeForResultCallback = callback;
                    int model;
                    // Page mode 1 maps to scanner mode 256, mode 2 to 512, and any other value to
                    // 768.
                    switch (jsd.mode) {
                        case 1 -> model = 256;
                        case 2 -> model = 512;
                        default -> model = 768;
                    }
                    Intent intent = new Intent(KeyFreeWebActivity.this, KeyFreeScanActivity.class);
                    intent.putExtra("forResult", true);
                    intent.putExtra("mode", model);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
            });

            // Asks the main handler to open the capture screen, if that handler exists, then
            // closes this page; no reply is sent.
            registerHandler("scanQRCode", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.e("js回调", "scanQRCode");
                    if (Constant.mainHandler != null) {
                        Constant.mainHandler.sendEmptyMessage(Constant.MSG_SKIPCAPTUREACTIVITY);
                    }
                    finish();
                }
            });

            // Sends MSG_GetOpCompany to the main handler with the preferred opc id in arg1, if the
            // handler exists; the reply is 200 either way.
            registerHandler("refreshCompanies", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.e("js回调", "refreshCompanies");
                    try {
                        JadResult jadResult = new JadResult();
                        jadResult.setResult(kJSErrorParam);

                        String textOne = GsonUtil.getInstance().toJson(jadResult);
                        boolean isBadData = JsonUtil.isBadJson(data.toString());
                        if (isBadData) {
                            callback.callback(new JSONObject(textOne));
                        } else {
                            JsdRefreshCompany jsd =
                                    GsonUtil.getInstance().fromJson(data.toString(),
                                            JsdRefreshCompany.class);
                            if (Constant.mainHandler != null) {
                                Message msg = Message.obtain();
                                msg.what = Constant.MSG_GetOpCompany;
                                msg.arg1 = jsd.getPreferedOpcId();
                                Constant.mainHandler.sendMessage(msg);
                            }

                            jadResult.setResult(kJSErrorNone);
                            String textTwo = GsonUtil.getInstance().toJson(jadResult);
                            try {
                                callback.callback(new JSONObject(textTwo));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Raises only this window's brightness to 250/255, about 0.98; no reply is sent.
            registerHandler("highBrightness", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.screenBrightness = 250f / 255f;
                    getWindow().setAttributes(params);
                }
            });

            // Touches are blocked until the capture runs; a share request captures at once, other
            // requests wait 3500 ms and capture without sharing. No reply is sent.
            registerHandler("screenshot", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Log.d("screenshot", "request: ");
                    JsScreenshot jsScreenshot =
                            GsonUtil.getInstance().fromJson(data.toString(), JsScreenshot.class);
                    long duration = jsScreenshot.share ? 0 : 3500;
                    rootRl.setIntercept(true);
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            screenshot(jsScreenshot.share);
                            rootRl.setIntercept(false);
                        }
                    }, duration);
                }
            });

            // Joins the door lines with a newline after each and sends them to a WeChat chat as
            // text; an empty or missing array sends nothing.
            registerHandler("doorData", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    JsDoorShare jsDoorShare =
                            GsonUtil.getInstance().fromJson(data.toString(), JsDoorShare.class);
                    if (!ObjectUtils.isEmpty(jsDoorShare) && !ObjectUtils.isEmpty(jsDoorShare.doorArray)) {
                        StringBuffer doorString = new StringBuffer();
                        for (String text : jsDoorShare.doorArray) {
                            doorString.append(text);
                            doorString.append("\n");
                        }
                        IWXAPI api = WXAPIFactory.createWXAPI(KeyFreeWebActivity.this, "YOUR_WX_APP_ID");
                        WXTextObject textObj = new WXTextObject();
                        textObj.text = doorString.toString();

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.description = "邀请访客";
                        msg.mediaObject = textObj;

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    }
                }
            });

            registerHandler("refresh", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    webView.reload();
                }
            });

            // Only "TYPE_DEVICE_MANAGER" opens a screen, passing cmdId as the company id extra; a
            // true finish flag closes this page in every case.
            registerHandler("startNative", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    JsStartNative jsn =
                            GsonUtil.getInstance().fromJson(data.toString(), JsStartNative.class);
                    switch (jsn.type) {
                        case "TYPE_DEVICE_MANAGER" -> {
                            Intent intent =
                                    new Intent(KeyFreeWebActivity.this, DeviceManageActivity.class);
                            intent.putExtra("EXTRA_NAME_CMP_ID", jsn.cmdId);
                            startActivity(intent);
                        }
                    }
                    if (jsn.finish) {
                        finish();
                    }
                }
            });
        }

        /**
         * Clears the previous page's screenshots and flags, closes the activity when a back
         * navigation lands on a review detail page, then shows the loading overlay and records the
         * URL.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (AppUtils.isAppDebug()) {
                ToastUtils.showLong("onPageStarted");
            }
            LogUtils.iTag(getClass().getSimpleName(), "\nonPageStarted\n" + "url:" + url);
            if (ObjectUtils.isNotEmpty(screenShotList)) {
                for (Bitmap bitmap : screenShotList) {
                    if (ObjectUtils.isNotEmpty(bitmap)) {
                        bitmap.recycle();
                    }
                }
                screenShotList = new ArrayList<>();
            }
            if (ObjectUtils.isNotEmpty(wholeBitmap)) {
                wholeBitmap.recycle();
                wholeBitmap = null;
            }
            screenShotHeight = 0;

            // Only back navigations started through canBack can close the activity here; any other
            // page start clears the flag.
            if (isGoBackUrl && PATTERN_SHENPI.matcher(url).find()) {
                finish();
                return;
            }
            isGoBackUrl=false;

            startLoadingAnim();
            rl_loading.setVisibility(View.VISIBLE);
            reloadView.setVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);

            hasReceivedError = false;
            hasSetNavBar = false;
            mCurLoadUrl = url;
            if (!url.equals("") && url.length() > 8) {
                int h = url.indexOf("//");
                if (h != -1 && url.length() > (h + 2)) {
                    int e = url.indexOf("/", h + 2);
                    if (e != -1) {
                        url = url.substring(h + 2, e);
                    }
                }
                mCurUrl = url;
            }

        }

        /**
         * After an error the reload view stays. Otherwise restores the default title if it is
         * empty, hides the loading overlay, resets the bar unless the page styled it, and applies
         * a pending history clear.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (AppUtils.isAppDebug()) {
                ToastUtils.showLong("onPageFinished");
            }
            LogUtils.iTag(getClass().getSimpleName(), "\nonPageFinished\n" + "url:" + url);
            if (hasReceivedError) return;

            if (tv_webTitle.getText().toString().equals("")) {
                initTitle();
            }

            stopLoadingAnim();
            rl_loading.setVisibility(View.GONE);
            resetView();
            if (mShouldDisplay && reloadView.getVisibility() == View.VISIBLE) {
                mRefreshableView.setVisibility(View.VISIBLE);
                reloadView.setVisibility(View.GONE);
            }
            if (needClearHistory) {
                mWebView.clearHistory();
                needClearHistory = false;
            }

        }

        /**
         * Checks in order: empty URL is swallowed; Alipay PayTask intercepts pay URLs and later
         * loads its return URL; WeChat H5 pay pages load with a Referer header; weixin pay links
         * go to an external app; http, https and file links become downloads or loadUrlEx loads;
         * other schemes open an app if one can handle them.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.iTag(getClass().getSimpleName(), "\nshouldOverrideUrlLoading:" + url);
            if (ObjectUtils.isEmpty(url)) return true;
            // When the pay task reports a result, a non-empty return URL is loaded through
            // loadUrlEx on the WebView's thread.
            boolean payAlipayBoolean = (new PayTask(KeyFreeWebActivity.this)).
                    payInterceptorWithUrl(url,
                            true,
                            new H5PayCallback() {
                                public void onPayResult(final H5PayResultModel h5PayResultModel) {
                                    webView.post(new Runnable() {
                                        public void run() {
                                            if (ObjectUtils.isNotEmpty(h5PayResultModel.returnUrl)) {
                                                loadUrlEx(h5PayResultModel.returnUrl);
                                            }
                                        }
                                    });
                                }
                            });
            if (payAlipayBoolean) {
                return true;
            }
            if (url.startsWith("https://wx.tenpay.com")) {
                HashMap<String, String> extraHeaders =
                        new HashMap<String, String>();
                extraHeaders.put("Referer", ConstConstant.INSTANCE.getUrl());
                view.loadUrl(url, extraHeaders);
                return true;
            }

            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {

                Uri uri = Uri.parse(url);
                String path = uri.getLastPathSegment();
                if (ObjectUtils.isNotEmpty(path)) {
                    // Only the last path segment is checked, so "/files/report.pdf?x=1" counts as
                    // a document and "/files/report.pdf/" does not.
                    boolean should = path.endsWith(".apk") || path.endsWith(".doc") || path.endsWith(
                            ".docx") || path.endsWith(".ppt") || path.endsWith(
                            ".pptx") || path.endsWith(".xls") || path.endsWith(".xlsx") || path.endsWith(
                            ".pdf") || path.endsWith(".txt");
                    if (should) {
                        // The "download" parameter defaults to true when missing, and that case
                        // opens the link in an external viewer; only "false" or "0" downloads into
                        // app storage and opens it in the in-app reader.
                        if (!uri.getBooleanQueryParameter("download", true)) {
                            // The cache file is named after the last path segment, so different
                            // URLs ending in the same name share one cached file.
                            File file = new File(Utils.getApp()
                                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), new File(path).getName());

                            // A non-empty cached file is opened directly without downloading
                            // again.
                            if (file.length() > 0) {
                                openFile(file);
                            } else {
                                FileDownloader.getImpl().create(url)
                                        .setPath(file.getAbsolutePath())
                                        .setListener(new FileDownloadSampleListener() {
                                            @Override
                                            protected void started(BaseDownloadTask task) {
                                                super.started(task);
                                                ThreadUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        qmuiTipDialog =
                                                                new QMUITipDialog.Builder(KeyFreeWebActivity.this)
                                                                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                                                        .setTipWord("正在下载...")
                                                                        .create();
                                                        qmuiTipDialog.show();
                                                    }
                                                });
                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes,
                                                                    int totalBytes) {
                                                super.progress(task, soFarBytes, totalBytes);
                                                LogUtils.dTag("debug",
                                                        String.format("progress:%.2f",
                                                                ((float) soFarBytes) / totalBytes));
                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                super.completed(task);
                                                ThreadUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (ObjectUtils.isNotEmpty(qmuiTipDialog)) {
                                                            qmuiTipDialog.dismiss();
                                                        }
                                                    }
                                                });
                                                openFile(file);
                                            }

                                            @Override
                                            protected void error(BaseDownloadTask task, Throwable e) {
                                                ThreadUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (ObjectUtils.isNotEmpty(qmuiTipDialog)) {
                                                            qmuiTipDialog.dismiss();
                                                        }
                                                    }
                                                });
                                                // On failure the partial file is deleted so a later
                                                // attempt downloads again instead of opening it.
                                                ToastUtils.showLong("无法加载文件");
                                                file.delete();
                                            }
                                        })
                                        .start();
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                        return true;
                    }
                }
                // Loading through loadUrlEx instead of returning false makes each in-app
                // navigation repeat the network check and cookie step.
                loadUrlEx(url);
                return true;
            }
            else
            {
                Uri uri = Uri.parse(url);
                Intent next = new Intent(Intent.ACTION_VIEW, uri);
                if (AppInfoUtil.isCallable(KeyFreeWebActivity.this, next)) {
                    startActivity(next);
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {


            return super.shouldInterceptRequest(webView, s);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            if (AppUtils.isAppDebug()) {
                ToastUtils.showLong("onReceivedHttpError");
            }
            LogUtils.iTag(getClass().getSimpleName(), "onReceivedHttpError");
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                       SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            if (AppUtils.isAppDebug()) {
                ToastUtils.showLong("onReceivedSslError");
            }
            LogUtils.iTag(getClass().getSimpleName(), "onReceivedSslError");
        }

        /**
         * Marks the error so onPageFinished keeps the error view, hides the page and loading
         * overlay, and shows the not-found reload view.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (AppUtils.isAppDebug()) {
                ToastUtils.showLong("onReceivedError" + ":" + description);
            }
            LogUtils.iTag(getClass().getSimpleName(), "\nonReceivedError\n" + "errorCode:" + errorCode + "\ndescription:" + description + "\nfailingUrl:" + failingUrl);
            hasReceivedError = true;

            mRefreshableView.setVisibility(View.GONE);
            stopLoadingAnim();
            rl_loading.setVisibility(View.GONE);

            reloadView.setVisibility(View.VISIBLE);
            reloadView.setImage(R.mipmap.not_find_page);
            reloadView.setTitle("找不到网页,");
        }

        /**
         * Runs on the UI thread, adds a full-size reader over rootRl, and takes the format from
         * the last extension: "report.final.pdf" gives "pdf". Unsupported formats show a toast.
         */
        private void openFile(File file) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tbsReaderView = new TbsReaderView(KeyFreeWebActivity.this, null);
                    rootRl.addView(tbsReaderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    String[] split = file.getName().split("\\.");
                    String format = split[split.length - 1];
                    tbsReaderView.downloadPlugin(format);
                    boolean support = tbsReaderView.preOpen(format, false);
                    if (support) {
                        Bundle temp = new Bundle();
                        temp.putString("filePath", file.getAbsolutePath());
                        temp.putString("tempPath", Utils.getApp()
                                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                        tbsReaderView.openFile(temp);
                    } else {
                        ToastUtils.showLong("不支持的文件类型");
                    }
                }
            });
        }

        /**
         * Keeps the page's styling when setNavBar ran for this page; otherwise recycles the tinted
         * arrow bitmaps, hides share, restores default colors and arrow, and disables pull-down.
         */
        private void resetView() {
            if (hasSetNavBar) return;
            if (baseBitmap != null) {
                baseBitmap.recycle();
            }
            if (afterBitmap != null) {
                afterBitmap.recycle();
            }
            tv_share.setVisibility(View.GONE);
            btn_share.setOnClickListener(null);
            tv_webTitle.setTextColor(Color.parseColor("#4c4c4c"));
            mRelativeLayout
                    .setBackgroundColor(Color.parseColor("#00000000"));
            dividerline.setBackgroundColor(Color.parseColor("#fff5f5f5"));
            mIv_back.setImageResource(R.drawable.ios_back_arrow);
            if (mRefreshableView.getPullDownEnable()) {
                mRefreshableView.setPullDownEnable(false);
            }
        }

        /**
         * If the photo URL matches the cached one, the photo bytes come from the local row with
         * realid 12; if that row is missing the cached URL is cleared and the contact is added
         * without a photo. Otherwise the photo is downloaded with a 2-second timeout and the
         * contact added with or without it.
         */
        private void dealContact(final Context context, final JsdContacts jsd) {
            String picUrl = jsd.getPhotoUrl();
            if (picUrl.equals(Constant.userAccount.getContactPhotoUrl())) {
                Constant.dataDicDao.startReadableDatabase();
                List<DataDic> list =
                        Constant.dataDicDao.queryList(null, " realid =12", null, null, null,
                                "realid", null);
                Constant.dataDicDao.closeDatabase();
                try {
                    if (list.size() != 0) {
                        // Bytes are stored as an ISO-8859-1 string, which maps each byte 0 to 255
                        // to one character, so converting back returns the same bytes.
                        byte[] contactPicByte = list.get(0).get_content().getBytes("ISO-8859-1");

                        ContactUtil.insertContact(KeyFreeWebActivity.this, URLDecoder.decode(
                                        jsd.getName(), "UTF-8"), jsd.getPhone(),
                                URLDecoder.decode(jsd.getCompany(), "UTF-8"),
                                URLDecoder.decode(jsd.getDepartment(), "UTF-8"),
                                URLDecoder.decode(jsd.getJobTitle(), "UTF-8"), contactPicByte,
                                2);
                    } else {
                        Constant.userAccount.setContactPhotoUrl("");
                        ContactUtil.insertContact(KeyFreeWebActivity.this, URLDecoder.decode(
                                jsd.getName(), "UTF-8"), jsd.getPhone(),
                                URLDecoder.decode(jsd.getCompany(), "UTF-8"),
                                URLDecoder.decode(jsd.getDepartment(), "UTF-8"),
                                URLDecoder.decode(jsd.getJobTitle(), "UTF-8"), null,
                                2);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
                mAbHttpUtil.setTimeout(2000);
                mAbHttpUtil.get(picUrl, new AbBinaryHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, byte[] binaryData) {

                        try {
                            ContactUtil.insertContact(KeyFreeWebActivity.this, URLDecoder.decode(
                                            jsd.getName(), "UTF-8"), jsd.getPhone(),
                                    URLDecoder.decode(jsd.getCompany(), "UTF-8"),
                                    URLDecoder.decode(jsd.getDepartment(), "UTF-8"),
                                    URLDecoder.decode(jsd.getJobTitle(), "UTF-8"), binaryData,
                                    2);
                            DataDic dic = new DataDic();
                            dic.set_realid(Constant.DATA_CONTACT_PHOTO);
                            String value = new String(binaryData, "ISO-8859-1");
                            dic.set_content(value);
                            Constant.dataDicDao.startWritableDatabase(false);
                            // Updates the existing row and inserts only when no row was updated.
                            boolean updateCount = Constant.dataDicDao.update(dic) > 0;
                            if (!updateCount) {
                                Constant.dataDicDao.insert(dic);
                            }
                            Constant.dataDicDao.closeDatabase();
                            // The new photo URL is kept in the account and in prefs so a repeat
                            // save of the same photo uses the local copy.
                            Constant.userAccount.setContactPhotoUrl(picUrl);
                            SharedPreferences prefs =
                                    context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("contactPhotoUrl", picUrl);
                            editor.apply();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {

                        try {
                            ContactUtil.insertContact(KeyFreeWebActivity.this, URLDecoder.decode(
                                            jsd.getName(), "UTF-8"), jsd.getPhone(),
                                    URLDecoder.decode(jsd.getCompany(), "UTF-8"),
                                    URLDecoder.decode(jsd.getDepartment(), "UTF-8"),
                                    URLDecoder.decode(jsd.getJobTitle(), "UTF-8"), null,
                                    2);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }

        /**
         * Shares by type: 1 WeChat webpage or text with a thumbnail, cached locally like the
         * contact photo; 2 QQ; 3 SMS; 4 clipboard copy; other values show a toast. Types 3 and 4
         * act only for MSG_ShareVisitorKey or MSG_SharePushMessage messages.
         */
        private void socialShare(final Message msg) {
            final Context context = KeyFreeWebActivity.this;
            if (ObjectUtils.isEmpty(mTencent)) {
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                        context);
            }
            int type = msg.getData().getInt("shareType");
            switch (type) {
                case 1: {
                    String picUrl = msg.getData().getString("imageUrl");
                    // A thumbnail URL equal to the cached one uses the stored bytes from row
                    // realid 11; any other URL is downloaded and cached after sending.
                    if (ObjectUtils.isNotEmpty(picUrl) && picUrl.equals(Constant.userAccount.getWxImageUrl())) {
                        Constant.dataDicDao.startReadableDatabase();
                        List<DataDic> list =
                                Constant.dataDicDao.queryList(null, " realid =11", null, null, null,
                                        "realid", null);
                        Constant.dataDicDao.closeDatabase();
                        if (list.size() != 0) {
                            try {
                                byte[] wxImageByte = list.get(0).get_content().getBytes("ISO-8859-1");
                                sendToWX(context, msg.getData().getString("title"), msg.getData().getString(
                                        "description"), msg.getData().getString("url"), wxImageByte);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Constant.userAccount.setWxImageUrl("");
                            sendToWX(context, msg.getData().getString("title"), msg.getData().getString(
                                    "description"), msg.getData().getString("url"), null);
                        }                    } else {
                        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
                        mAbHttpUtil.setTimeout(2000);
                        mAbHttpUtil.get(picUrl, new AbBinaryHttpResponseListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(int statusCode, byte[] binaryData) {
                                sendToWX(context, msg.getData().getString("title"), msg.getData().getString(
                                        "description"), msg.getData().getString("url"), binaryData);
                                try {
                                    DataDic dic = new DataDic();
                                    dic.set_realid(Constant.DATA_SHARE_WEIXIN_IMAGE);
                                    String value = new String(binaryData, "ISO-8859-1");
                                    dic.set_content(value);
                                    Constant.dataDicDao.startWritableDatabase(false);
                                    boolean updateCount = Constant.dataDicDao.update(dic) > 0;
                                    if (!updateCount) {
                                        Constant.dataDicDao.insert(dic);
                                    }
                                    Constant.dataDicDao.closeDatabase();
                                    Constant.userAccount.setWxImageUrl(picUrl);
                                    SharedPreferences prefs =
                                            context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("wxImageUrl", picUrl);
                                    editor.apply();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String content, Throwable error) {
                                sendToWX(context, msg.getData().getString("title"), msg.getData().getString(
                                        "description"), msg.getData().getString("url"), null);
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    }
                    break;
                }
                case 2: {
                    final Bundle bundle = new Bundle();
                    String image = msg.getData().getString("imageUrl");
                    String title = msg.getData().getString("title");
                    String description = msg.getData().getString("description");
                    String url = msg.getData().getString("url");
                    //设置分享的类型
                    bundle.putInt("req_type", 1);
                    //设置标题
                    bundle.putString("title", title);
                    //设置内容的摘要信息
                    bundle.putString("summary", description);
                    //设置点击跳转的目标URL
                    bundle.putString("targetUrl", url);
                    // Without an image URL a fixed default image URL is used for the QQ share.
                    if (image != null) {
                        bundle.putString("imageUrl", image);
                    } else {
                        bundle.putString(
                                "imageUrl",
                                "http://cdn.example/share/default_share.png");
                    }
                    bundle.putString("appName", context.getResources().getString(R.string.app_name));
                    bundle.putInt("cflag", 2);

                    //调用QQ分享
                    if (mTencent != null) {
                        mTencent.shareToQQ((Activity) context, bundle, new MyIUiListener());
                    }
                    break;
                }
                case 3:
                    if (msg == null) {
                        return;
                    }
                    if (msg.what == Constant.MSG_ShareVisitorKey) {
                        sendToSMS(context, msg.getData().getString("title"), msg.getData().getString(
                                "description"), msg.getData().getString("url"));

                    } else if (msg.what == Constant.MSG_SharePushMessage) {
                        sendToSMS(context, msg.getData().getString("title"), msg.getData().getString(
                                "description"), msg.getData().getString("url"));
                    }
                    break;
                case 4:
                    if (msg == null) {
                        AbToastUtil.showToast(context, "链接不存在，请再次进入页面后重试");
                        return;
                    }
                    if (msg.what == Constant.MSG_ShareVisitorKey) {
                        copyUrlToClipboard(context, msg.getData().getString("url"));
                        AbToastUtil.showToast(context, "链接已复制到剪贴板");
                    } else if (msg.what == Constant.MSG_SharePushMessage) {
                        copyUrlToClipboard(context, msg.getData().getString("url"));
                        AbToastUtil.showToast(context, "链接已复制到剪贴板");
                    }
                    break;
                default:
                    ToastUtils.showLong("未知的分享类型");
                    break;
            }

        }

        /**
         * A valid URL is shared as a webpage with a title; anything else as text joining title,
         * description and url with no separator, for example "Hi"+"Come"+"x" gives "HiComex". The
         * description falls back to the title when empty.
         */
        private void sendToWX(Context context, String title, String description,
                              String url, byte[] wxImageByte) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

            WXMediaMessage.IMediaObject mediaObject = null;
            if (ObjectUtils.isNotEmpty(url) && RegexUtils.isURL(url)) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                mediaObject = webpage;
            } else {
                WXTextObject textObject = new WXTextObject();
                StringBuffer textBody = new StringBuffer();
                textBody.append(title);
                textBody.append(description);
                textBody.append(url);
                textObject.text = textBody.toString();
                mediaObject = textObject;
            }
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = mediaObject;
            if (ObjectUtils.isNotEmpty(url) && RegexUtils.isURL(url)) {
                msg.title = title;
            }
            msg.description = !ObjectUtils.isEmpty(description) ? description : title;
            if (ObjectUtils.isNotEmpty(wxImageByte)) {
                msg.thumbData = wxImageByte;
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }

        /**
         * Opens the SMS composer with no recipient and the body "title\n" followed by description
         * and url with no separator between them.
         */
        private void sendToSMS(Context mContext, String title, String description, String url) {
            StringBuffer textBody = new StringBuffer();
            textBody.append(title).append("\n");
            textBody.append(description);
            textBody.append(url);
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", textBody.toString());
            mContext.startActivity(sendIntent);
        }

        /**
         * Uses the legacy text ClipboardManager, which takes plain text through setText.
         */
        private void copyUrlToClipboard(Context context, String url) {
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(url);
        }

        /**
         * Listener for QQ share results; every outcome is ignored.
         */
        class MyIUiListener implements IUiListener {

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object arg0) {
            }

            @Override
            public void onError(UiError arg0) {
            }

        }
    }

    /**
     * Uses the intent's "title" or, failing that, the account title. When the title is "外勤" and
     * location permission is missing, a prompt that cannot be dismissed by touch offers the
     * settings page or closes the activity.
     */
    private void initTitle() {
        String title = getIntent().getStringExtra("title");

        if (title != null) {
            tv_webTitle.setText(title);
        } else {
            title = Constant.userAccount.getTitle();
            if (title != null) {
                tv_webTitle.setText(title);
            }
        }

        // onPageFinished calls initTitle again when the title view is empty, so this permission
        // check can run more than once per activity.
        if ("外勤".equals(title) && !PermissionUtils.isGranted(PermissionConstants.getPermissions("LOCATION"))) {
            SpanUtils popupTitle = new SpanUtils().append("退出").setForegroundColor(Color.parseColor("#179DFF"));
            SpanUtils popupSubTitle = new SpanUtils().append("立即开启").setForegroundColor(Color.parseColor("#179DFF"));

            confirmPopupView =new XPopup.Builder(this)
                    .autoDismiss(false)
                    .dismissOnTouchOutside(false)
                    .asConfirm("无法启用位置", "请到“设置-隐私-位置”开启当前应用访问",
                            popupTitle.create(),
                            popupSubTitle.create(), () -> {
                        AppRouter.nextSecretPage(KeyFreeWebActivity.this);
                    }, () -> {
                        finish();
                        confirmPopupView.dismiss();
                    }, false, 0);
            confirmPopupView.show();
        }
    }

    /**
     * Pending scan callbacks, answered and cleared in onActivityResult.
     */
    private WVJBWebViewClient.WVJBResponseCallback scanOneDCodeCallback;

    private WVJBWebViewClient.WVJBResponseCallback scanCodeForResultCallback;

    // 添加cookie
    private void addCookie(String url) {
        // Only pages on appHost receive the cookie; other hosts return here without setting
        // anything.
        if (!TextUtils.equals(Uri.parse(url).getHost(), appHost)) {
            return;
        }
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The X5 WebView cache is cleared before each new cookie is written.
            QbSdk.clearAllWebViewCache(this, true);
            JadTokenInfo jsTokenInfo = new JadTokenInfo();
            jsTokenInfo.setUid(Constant.userAccount.getUsername());
            jsTokenInfo.setToken(Constant.userAccount.getToken());
            String accessToken =
                    AccessToken.generate("1000", 2, 900,
                            Constant.userAccount.getToken());
            jsTokenInfo.setAccessToken(accessToken);
            jsTokenInfo.setOpcId(proId);
            jsTokenInfo.setOpcName(proName);
            // Company id and name are added only for ids above 0, and the name only when the
            // ObjectBox lookup finds the company.
            long cmpId = Constant.userAccount.getCmpId();
            if (cmpId > 0) {
                CmpEntityRemake info =
                        ObjectBoxDBHelper.INSTANCE.cmpEntityRemakeBox.get(cmpId);
                jsTokenInfo.setCmpId(cmpId);
                if (ObjectUtils.isNotEmpty(info)) {
                    jsTokenInfo.setCmpName(info.cmpName);
                }
            }
            if (ObjectUtils.isNotEmpty(extenddata)) {
                jsTokenInfo.setShopUid(extenddata.shopUid);
            }
            // The token JSON is URL-encoded, DES-encrypted with DESKEY, hex-encoded and
            // upper-cased before it becomes the cookie value; any exception is logged and the page
            // loads without the cookie.
            String resultJson = GsonUtil.getInstance().toJson(jsTokenInfo);
            String resultJsonEncode = URLEncoder.encode(resultJson, "utf-8");
            String cookieValue =
                    DES.toHexString(
                                    DES.encrypt(resultJsonEncode, KeyFreeWebActivity.DESKEY))
                            .toUpperCase();
            String cookieString =
                    KeyFreeWebActivity.KEY_USER_INFO
                            + cookieValue
                            + ";"
                            + KeyFreeWebActivity.KEY_DOMAIN
                            + new URL(url).getHost()
                            + ";"
                            + KeyFreeWebActivity.KEY_PATH_EMPTY;
            cookieManager.setCookie(url, cookieString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Before API 21 the cookie store must be synced explicitly for the new cookie to take
        // effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }

    }

    /**
     * File URLs load directly without a network check or cookie. Other URLs load only with a
     * network connection, after addCookie; offline, the page is hidden and the network error view
     * shown. The loading overlay is hidden here and shown again by onPageStarted.
     */
    private void loadUrlEx(String url) {
        LogUtils.iTag(getClass().getSimpleName(), "loadUrlEx");
        if (url.startsWith("file://")) {
            mWebView.loadUrl(url);
            mRefreshableView.setVisibility(View.VISIBLE);
            reloadView.setVisibility(View.GONE);
            stopLoadingAnim();
            rl_loading.setVisibility(View.GONE);
        } else {
            if (NetworkUtil.checkNetState(this)) {
                addCookie(url);
                mWebView.loadUrl(url);
                mRefreshableView.setVisibility(View.VISIBLE);
                reloadView.setVisibility(View.GONE);
                stopLoadingAnim();
                rl_loading.setVisibility(View.GONE);
            } else {
                mRefreshableView.setVisibility(View.GONE);
                reloadView.setImage(R.mipmap.net_error);
                reloadView.setTitle("请检查网络,");
                reloadView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The loading image's drawable must be an AnimationDrawable; the running check makes repeated
     * start and stop calls harmless.
     */
    private void startLoadingAnim() {
        AnimationDrawable anim = (AnimationDrawable) iv_loading.getDrawable();
        if (!anim.isRunning()) {
            anim.start();
        }
    }

    private void stopLoadingAnim() {
        AnimationDrawable anim = (AnimationDrawable) iv_loading.getDrawable();
        if (anim.isRunning()) {
            anim.stop();
        }
    }

    /**
     * Captures the decor view's drawing cache and crops off the status bar: a 1080x1920 screen
     * with the visible frame starting at 72 gives a 1080x1848 bitmap taken from y=72.
     */
    private static Bitmap takeScreenShot(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width,
                height - statusBarHeight);
        view.destroyDrawingCache();
        return b;
    }

    /**
     * Captures the whole page at content size only while no merged image exists, then for sharing
     * stacks all snapshots vertically, saves them as JPEG and opens the share panel. Two non-share
     * captures before a share put both snapshots into the merged image, one above the other.
     */
    private void screenshot(boolean share) {
        if (ObjectUtils.isEmpty(wholeBitmap)) {
            Log.d("screenshot", "screenshot: start");
            Bitmap bitmap = Bitmap.createBitmap(mWebView.getContentWidth(),
                    mWebView.getContentHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            mWebView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);
            if (ObjectUtils.isEmpty(screenShotList)) {
                screenShotList = new ArrayList<>();
            }
            screenShotList.add(bitmap);
            screenShotHeight += bitmap.getHeight();
            Log.d("screenshot", "screenshot: complete");
        }
        if (share) {
            if (ObjectUtils.isEmpty(wholeBitmap)) {
                wholeBitmap =
                        Bitmap.createBitmap(screenShotList.get(0).getWidth(), screenShotHeight,
                                Bitmap.Config.RGB_565);
                canvas = new Canvas(wholeBitmap);
                int scrollHeight = 0;
                for (Bitmap bitmap : screenShotList) {
                    canvas.drawBitmap(bitmap, 0, scrollHeight, null);
                    scrollHeight += bitmap.getHeight();
                }
                if (ObjectUtils.isEmpty(screenshotFile)) {
                    screenshotFile =
                            new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                    "screenshot.jpg");
                }
                // A non-empty file is emptied before the new JPEG is written.
                if (screenshotFile.length() > 0) {
                    FileIOUtils.writeFileFromString(screenshotFile, "", false);
                }
                ImageUtils.save(wholeBitmap, screenshotFile, Bitmap.CompressFormat.JPEG,
                        false);
            }
            new ShareAction(this)
                    .withFile(screenshotFile)
                    .setDisplayList(
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.DINGTALK)
                    .setCallback(null)
                    .open();
        }
    }

    /**
     * Returns false after stepping back and raises isGoBackUrl, so onPageStarted can close on a
     * review detail page; returns true only when the WebView has no history, letting onClick leave
     * the activity.
     */
    private boolean canBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            isGoBackUrl = true;
            return false;
        } else {
            return true;
        }
    }

}
