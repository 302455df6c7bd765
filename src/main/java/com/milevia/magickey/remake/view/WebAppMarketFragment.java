/*
 * Shows a web app market page in an embedded WebView and sends detail pages to a separate
 * activity. On creation, on each pull-to-refresh and on each company-updated event, initData asks
 * the server for the market URL. When the result code is 200 or 304 it saves that URL in the app
 * entity. loadAppMarket then reads the stored URL back, so a failed request still falls back to
 * the last saved one. loadAppMarket takes the shopUid query parameter and the project id and name,
 * then loadUrlEx sets an encrypted user cookie and loads the page. The page client runs a loading
 * animation and opens other pages whose URL contains appDetail in KeyFreeWebActivity.
 */
package com.milevia.magickey.remake.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.access.AccessToken;
import com.milevia.magickey.databinding.FragmentAppMarketBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.js.javadata.JadTokenInfo;
import com.milevia.magickey.http.result.ResultAppMarketUrl;
import com.milevia.magickey.model.WebViewExtendData;
import com.milevia.magickey.remake.component.BaseFragmentRemake;
import com.milevia.magickey.remake.model.entity.CmpEntityRemake;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.security.DES;
import com.milevia.magickey.tool.util.GsonUtil;
import com.milevia.magickey.tool.util.NetworkUtil;
import com.milevia.magickey.web.WVJBWebViewClient;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class WebAppMarketFragment extends BaseFragmentRemake {
    /**
     * Key passed to DES.encrypt when addCookie builds the user cookie value.
     */
    private static final String DESKEY = "YOUR_KEY";
    /**
     * Shop id parsed from the market URL's shopUid query parameter. It stays -1 until a URL with a
     * parseable value is loaded, and keeps its last value if a later URL lacks one. It is passed
     * to KeyFreeWebActivity with each detail page.
     */
    private long shopUid=-1;

    /**
     * These three pieces are joined into one cookie string in addCookie, in the form
     * keyfree_userinfo=HEX;domain=host;path=/.
     */
    private static String KEY_USER_INFO = "keyfree_userinfo=";//cookies中的key
    private static String KEY_DOMAIN = "domain=";
    private static String KEY_PATH_EMPTY = "path=/";

    private FragmentAppMarketBinding binding;
    private WebView mWebView;
    private RelativeLayout rl_loading;
    private ImageView iv_loading;
    /**
     * Market URL last read from the app entity. onPageFinished compares each loaded URL against it
     * to tell the market page itself from pages reached from it.
     */
    private String appMarketUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the ActionEvent posts that onEvent handles.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentAppMarketBinding.inflate(inflater);
        // initView must run before initData, because the WebView and loading views it looks up are
        // used once the URL response reaches loadUrlEx.
        initView();
        initData();
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        super.initView();
        mWebView=binding.getRoot().findViewById(R.id.webview);
        rl_loading = binding.getRoot().findViewById(R.id.rl_loading);
        iv_loading=binding.getRoot().findViewById(R.id.iv_loading);
        binding.srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh indicator after a 3000 ms delay; the reload below does not
                // report back to the layout.
                refreshLayout.finishRefresh(3000);
                initData();
            }
        });


        initWebView();
    }

    @Override
    protected void initData() {
        super.initData();
        LogUtils.iTag(getClass().getSimpleName(),"initData");

        // Requests the market URL for the current username. Both the response path and the failure
        // path end in loadAppMarket, which loads whatever URL is stored.
        getHttpService().getAppMarketUrl(Constant.userAccount.getUsername()).enqueue(new HttpHelper.ServiceCallback<ResultAppMarketUrl>() {
            @Override
            public void onServiceResponse(Call<ResultAppMarketUrl> call, Response<ResultAppMarketUrl> response) {
                ResultAppMarketUrl resultAppMarketUrl = response.body();
                // Only codes 200 and 304 overwrite the stored URL; any other code leaves the
                // previously saved URL to be loaded.
                if (200 == resultAppMarketUrl.getResult() || 304 == resultAppMarketUrl.getResult()) {
                    ObjectBoxDBHelper.INSTANCE.getAppEntity().appMarketUrl=resultAppMarketUrl.data;
                    ObjectBoxDBHelper.INSTANCE.updateAppEntity();
                }
                loadAppMarket();

            }

            @Override
            public void onServiceFailure(Call<ResultAppMarketUrl> call, HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call, serviceException);
                loadAppMarket();
            }
        });
    }

    private void loadAppMarket(){

        // Reading from the store rather than from the response means the last saved URL is used
        // when the request fails or returns another code.
        appMarketUrl = ObjectBoxDBHelper.INSTANCE.getAppEntity().appMarketUrl;

        // With no stored URL nothing is loaded, and proId, proName and shopUid keep their earlier
        // values.
        if (ObjectUtils.isEmpty(appMarketUrl)){
            LogUtils.iTag(getClass().getSimpleName(),"appMarketUrl isEmpty");
            return;
        }else {

            LogUtils.iTag(getClass().getSimpleName(),"appMarketUrl:"+appMarketUrl);
        }

        // Project id and name are cached in fields for addCookie, which copies them into the
        // cookie payload.
        proId = Constant.userAccount.getProId();
        proName =Constant.userAccount.getCmpEntityRemake().getProName();

        Uri uri=Uri.parse(appMarketUrl);
        // A missing or non-numeric shopUid makes Long.parseLong throw; the exception is only
        // printed and shopUid keeps its earlier value. For example, ...?shopUid=42 sets it to 42.
        try{
            String shopUidStr=uri.getQueryParameter("shopUid");
            long l=Long.parseLong(shopUidStr);
            shopUid=l;
        }catch (Exception e){
            e.printStackTrace();
        }

        loadUrlEx(appMarketUrl);
    }



    private String proName;
    private int proId;

    /**
     * 初始化浏览器
     */
    private void initWebView() {
        mWebView.setBackgroundResource(android.R.color.white);

        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        settings.setSupportMultipleWindows(false);//多窗口
        settings.setAppCacheEnabled(true);//设置是否启用应用缓存
        settings.setDomStorageEnabled(true);//是否开启本地DOM存储
        settings.setJavaScriptEnabled(true);  //加载js
        settings.setGeolocationEnabled(true);//启用地理定位
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getContext().getDir("geolocation",
                Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            // 不允许加载混合内容
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");

        //设置UA
        settings.setUserAgentString(String.format("%s Milevia/%s",
                settings.getUserAgentString(), AppUtils.getAppVersionName()));

        settings.setJavaScriptCanOpenWindowsAutomatically(true);  // 是否允许JS自动弹新窗口
        settings.setSaveFormData(true);


        mWebView.setDrawingCacheEnabled(true);

        // Each override calls the WVJBWebViewClient handler, so that class keeps its own behavior.
        mWebView.setWebViewClient(new WVJBWebViewClient(mWebView) {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // The overlay is shown on every page start, including detail pages that
                // onPageFinished later hands to another activity.
                startLoadingAnim();
                rl_loading.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                return super.shouldOverrideUrlLoading(webView, s);
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                stopLoadingAnim();
                rl_loading.setVisibility(View.GONE);

                // Only pages other than the market URL itself are checked. A URL containing
                // appDetail, such as the market URL plus /appDetail?id=5, opens in
                // KeyFreeWebActivity with the current shopUid, and this WebView steps back so it
                // returns to the list.
                if (!url.equals(appMarketUrl)){
                    if (url.contains("appDetail")){
                        //在新页面中打开详情,并让webView退回上一页
                        Intent intent=new Intent(getContext(), KeyFreeWebActivity.class);
                        WebViewExtendData webViewExtendData=new WebViewExtendData();
                        webViewExtendData.shopUid=shopUid;
                        intent.putExtra("extenddata", webViewExtendData);
                        intent.putExtra("url",url);

                        startActivity(intent);
                        // goBack is skipped when there is no history, so a detail URL that was
                        // loaded first stays on screen.
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        }

                    }
                }

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {

                super.onReceivedError(webView, i, s, s1);
                // Errors stop the animation and hide the overlay, the same as a finished page.
                stopLoadingAnim();
                rl_loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());

    }

    private void loadUrlEx(String url){
        LogUtils.iTag(getClass().getSimpleName(),"loadUrlEx");
        if (url.startsWith("file://")) {
            mWebView.loadUrl(url);
            stopLoadingAnim();
            rl_loading.setVisibility(View.GONE);
        } else if (NetworkUtil.checkNetState(getContext())) {
            addCookie(url);//add cookie
            mWebView.loadUrl(url);
            LogUtils.iTag(getClass().getSimpleName(),"mWebView.loadUrl(url)");
            stopLoadingAnim();
            rl_loading.setVisibility(View.GONE);
        }

    }

    /**
     * Clears every stored cookie, then sets one cookie for the URL's host that carries the user's
     * identity. The payload is a JadTokenInfo holding the username, token, a generated access
     * token, project id and name, and company id and name. It is serialized to JSON, URL-encoded,
     * DES-encrypted with DESKEY and written as uppercase hex.
     */
    private void addCookie(String url) {
        try {
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true); // 开启cookies设置
            // removeAllCookie drops the cookies of every site, not only this host.
            cookieManager.removeAllCookie();//移除
            JadTokenInfo jadTokenInfo = new JadTokenInfo();
            jadTokenInfo.setUid(Constant.userAccount.getUsername());
            jadTokenInfo.setToken(Constant.userAccount.getToken());
            jadTokenInfo.setAccessToken(AccessToken.generate("1000", 2, 900, Constant.userAccount.getToken()));
            jadTokenInfo.setOpcId(proId);
            jadTokenInfo.setOpcName(proName);

            long cmpId=Constant.userAccount.getCmpId();
            // The company id is set only when positive, and the company name only when that id
            // exists in the local company box.
            if (cmpId>0){
                CmpEntityRemake cmpEntityRemake = ObjectBoxDBHelper.INSTANCE.cmpEntityRemakeBox.
                        get(cmpId);
                jadTokenInfo.setCmpId(cmpId);
                if (ObjectUtils.isNotEmpty(cmpEntityRemake)) {
                    jadTokenInfo.setCmpName(cmpEntityRemake.cmpName);
                }
            }

            String json = GsonUtil.getInstance().toJson(jadTokenInfo);
            // DES加密后转为大写16进制字符串
            String str = DES.toHexString(DES.encrypt(URLEncoder.encode(json, "utf-8"), DESKEY)).toUpperCase();
            // new URL(url) throws for a malformed URL. The catch below then leaves the store empty
            // after removeAllCookie.
            cookieManager.setCookie(url, KEY_USER_INFO + str + ";" + KEY_DOMAIN + new URL(url).getHost() + ";" + KEY_PATH_EMPTY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Before Lollipop, cookies are flushed through CookieSyncManager explicitly; later
        // versions skip this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            CookieSyncManager.getInstance().sync();
        }
    }


    /**
     * Webview 页面加载 loading效果
     */
    private void startLoadingAnim() {
        // Both animation helpers cast the ImageView drawable to AnimationDrawable, so iv_loading
        // needs an animation-list drawable. The isRunning checks make repeated start or stop calls
        // harmless.
        AnimationDrawable drawable = (AnimationDrawable) iv_loading.getDrawable();
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    private void stopLoadingAnim() {
        AnimationDrawable drawable = (AnimationDrawable) iv_loading.getDrawable();
        if (drawable.isRunning()) {
            drawable.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent actionEvent) {
        // Only ACTION_COMPANY_UPDATED triggers a reaction: it re-fetches the market URL, so the
        // page and the cookie follow the new company.
        switch (actionEvent.action) {
            case "ACTION_COMPANY_UPDATED":
                initData();
                break;
            default:
                break;
        }
    }
}
