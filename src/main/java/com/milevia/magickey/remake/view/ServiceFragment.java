package com.milevia.magickey.remake.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lf.keyfree.http.bean.OrgResp;
import com.lf.keyfree.router.AppRouter;
import com.lf.keyfree.servicepage.adapter.AppBarExpandAdapter;
import com.lf.keyfree.servicepage.adapter.AppBarShrinkAdapter;
import com.lf.keyfree.servicepage.adapter.ServiceListAdapter;
import com.lf.keyfree.servicepage.view.ItemDecoration;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.milevia.magickey.KeyFreePointsActivity;
import com.milevia.magickey.KeyFreeScanActivity;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.FragmentServiceBinding;
import com.milevia.magickey.databinding.LayoutServiceFooterBinding;
import com.milevia.magickey.databinding.LayoutServiceHeaderBinding;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.MessageEntity;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultGetShopsRemake;
import com.milevia.magickey.model.WebViewExtendData;
import com.milevia.magickey.remake.component.BaseFragmentRemake;
import com.milevia.magickey.remake.model.data.result.ResultAllService;
import com.milevia.magickey.remake.model.data.result.ResultCardInfo;
import com.milevia.magickey.remake.model.entity.ServiceEntity;
import com.milevia.magickey.remake.model.entity.ShopEntity;
import com.milevia.magickey.remake.model.entity.ShopEntity_;
import com.milevia.magickey.remake.model.entity.UserSettingsEntity;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.viewmodel.MainViewModel;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceFragment extends BaseFragmentRemake {
    private long lastItemClickTime;

    private FragmentServiceBinding binding;
    private ServiceListAdapter adapter;

    private AppBarShrinkAdapter appBarShrinkAdapter;
    private AppBarExpandAdapter appBarExpandAdapter;
    private LayoutServiceHeaderBinding serviceHeaderBinding;
    private LayoutServiceFooterBinding serviceFooterBinding;

    private MainViewModel mainViewModel;
    private Disposable cardInfoDisposable;
    private long cardInfoUpdateId;
    private long[] ids;
    private int toIndex;
    private boolean dbChanged;
    private boolean firstStart = true;
    private MutableLiveData<Long> notifyLiveData;
    private Scheduler cardInfoScheduler;
    private Scheduler msgScheduler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Each scheduler runs on a single thread, so tasks sent to it run one at a time in order.
        if (ObjectUtils.isEmpty(cardInfoScheduler)) {
            cardInfoScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        }

        if (ObjectUtils.isEmpty(msgScheduler)) {
            msgScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.iTag(getClass().getSimpleName(), "onCreateView");
        binding = FragmentServiceBinding.inflate(inflater);
        initView();
        initData();
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        super.initView();
        initAppBar();
        binding.srl.setOnRefreshListener(refreshLayout -> {
            getData();
            // The spinner closes after 1800 ms whatever the requests return.
            refreshLayout.finishRefresh(1800);
        });
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.addItemDecoration(new ItemDecoration());

        adapter = new ServiceListAdapter(null);
        serviceFooterBinding = LayoutServiceFooterBinding.inflate(getLayoutInflater());
        serviceFooterBinding.contactNumberTv.setText(ObjectBoxDBHelper.INSTANCE.getAppEntity().serviceContactNumber);
        serviceFooterBinding.appMarketTv.setOnClickListener(view -> {
            String url = ObjectBoxDBHelper.INSTANCE.getAppEntity().appMarketUrl;
            AppRouter.nextAppMarketPage(getActivity(), url);
        });
        serviceFooterBinding.contactNumberTv.setOnClickListener(view -> PermissionUtils.permission("PHONE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        if (granted.contains("android.permission.CALL_PHONE")) {
                            startActivity(IntentUtils.getCallIntent(serviceFooterBinding.contactNumberTv.getText().toString()));
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                    }
                })
                .rationale((activity, request) -> request.again(true))
                .request());
        adapter.addFooterView(serviceFooterBinding.getRoot());

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, null);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText("您暂无关联的服务号");
        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            long now = TimeUtils.getNowMills();
            // Clicks within 1500 ms of the last accepted click are ignored so an activity is not
            // opened twice.
            if (now - lastItemClickTime < 1500) {
                return;
            }
            lastItemClickTime = now;
            ServiceEntity serviceEntity = (ServiceEntity) adapter1.getItem(position);
            Intent intent = null;
            // Item types 3, 4 and 5 have their own screens; every other type opens the generic
            // service page.
            switch (serviceEntity.getItemType()) {
                case 3:
                    intent = new Intent(getContext(), AttendanceServiceActivity.class);
                    break;
                case 4:
                    intent = new Intent(getContext(), ConsumptionServiceActivity.class);
                    break;
                case 5:
                    intent = new Intent(getContext(), KeyFreeServiceStyle2Activity.class);
                    break;
                default:
                    intent = new Intent(getContext(), BaseServiceActivity.class);
            }
            intent.putExtra("ServiceEntity", serviceEntity);
            startActivity(intent);
        });
        binding.rv.setAdapter(adapter);
    }

    private void initAppBar() {
        // The app bar is padded and the top bar pushed down by the status bar height so content
        // draws below the status bar.
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(Utils.getApp());
        binding.appBar.setPadding(0, statusbarHeight, 0, 0);
        ((ConstraintLayout.LayoutParams) binding.topFunctionLl.getLayoutParams()).topMargin = statusbarHeight;
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the collapsible range scrolled, where that range is the app bar
                // height minus the 60dp bar and the status bar.
                float percent = Math.abs((float) verticalOffset / (appBarLayout.getHeight() - (ConvertUtils.dp2px(60f) + QMUIStatusBarHelper.getStatusbarHeight(Utils.getApp()))));
                float alph = 0f;
                // The top bar stays fully transparent for the first half of the collapse and then
                // fades in linearly; percent 0.75 gives alpha 0.5 and percent 1 gives alpha 1.
                if (percent > 0.5f) {
                    alph = (percent - 0.5f) / 0.5f;
                }
                binding.topFunctionLl.setAlpha(alph);

                if (alph > 0f) {
                    binding.topFunctionLl.setVisibility(View.VISIBLE);
                } else {
                    binding.topFunctionLl.setVisibility(View.INVISIBLE);
                }
                // The collapsing area is hidden only when scrolled up and almost fully collapsed,
                // above 95 percent.
                if (verticalOffset < 0 && percent > 0.95) {
                    binding.ctl.setVisibility(View.INVISIBLE);
                } else {
                    binding.ctl.setVisibility(View.VISIBLE);
                }
            }
        });

        appBarShrinkAdapter = new AppBarShrinkAdapter(R.layout.item_main_app_bar_shrink);
        appBarShrinkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onAppBarItemClick(adapter, view, position);
            }
        });
        binding.shrinkRv.setAdapter(appBarShrinkAdapter);

        appBarExpandAdapter = new AppBarExpandAdapter(R.layout.item_main_app_bar_expand);
        appBarExpandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onAppBarItemClick(adapter, view, position);
            }
        });
        binding.expandRv.setAdapter(appBarExpandAdapter);
    }

    private void onAppBarItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShopEntity serviceShop = (ShopEntity) adapter.getItem(position);
        if (serviceShop == null) return;
        switch (serviceShop.type) {
            case 0:
                if (NetworkUtil.checkNetState(mContext)) {
                    Intent intent = new Intent(mContext, KeyFreeScanActivity.class);
                    // Started from the activity with request code 2002, so the activity gets the
                    // scan result.
                    getActivity().startActivityForResult(intent, 2002);
                } else {
                    new CustAlertDialog.Builder(mContext)
                            .setMessage(R.string.scan_net_error_message)
                            .setPositiveButton(R.string.alert_dialog_comfirm, null)
                            .show();
                }
                break;
            case 1:
                Intent intent = new Intent(mContext, KeyFreeWebActivity.class);
                intent.putExtra("url", serviceShop.url);
                intent.putExtra("title", serviceShop.name);
                intent.putExtra("applet", true);
                intent.putExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA", true);
                WebViewExtendData extendData = new WebViewExtendData();
                extendData.shopUid = serviceShop.shopUid;
                intent.putExtra("extenddata", extendData);
                startActivity(intent);
                break;
            case 2:
                new CustAlertDialog.Builder(mContext)
                        .setMessage(serviceShop.msg)
                        .setPositiveButton(R.string.alert_dialog_comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Constant.mainHandler != null) {
                                    Message msg = Message.obtain();
                                    msg.what = Constant.MSG_UploadEvent;
                                    msg.arg1 = serviceShop.eventId;
                                    Constant.mainHandler.sendMessage(msg);
                                    dialog.dismiss();
                                }
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_cancel, null)
                        .show();
                break;
            // Sends the same handler message as the type-2 confirm button, without asking first.
            case 3:
                if (Constant.mainHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = Constant.MSG_UploadEvent;
                    msg.arg1 = serviceShop.eventId;
                    Constant.mainHandler.sendMessage(msg);
                }
                break;
            case 4:
                // serviceShop.intent is tried first as a URI to view, then as a package name to
                // launch, and the aStore link is the fallback when neither resolves.
                Uri uri = Uri.parse(serviceShop.intent);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                PackageManager packageManager = mContext.getPackageManager();
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(serviceShop.intent);
                if (AppInfoUtil.isCallable(mContext, viewIntent)) {
                    mContext.startActivity(viewIntent);
                } else if (launchIntentForPackage != null && AppInfoUtil.isCallable(mContext, launchIntentForPackage)) {
                    mContext.startActivity(launchIntentForPackage);
                } else {
                    Intent storeIntent = new Intent();
                    storeIntent.setAction("android.intent.action.VIEW");
                    storeIntent.setData(Uri.parse(serviceShop.aStore));
                    mContext.startActivity(storeIntent);
                }
                break;
            case 5:
                intent = new Intent(mContext, com.milevia.magickey.KeyFreeWebActivity.class);
                intent.putExtra("url", serviceShop.url);
                intent.putExtra("title", serviceShop.name);
                intent.putExtra("specialType", 1);
                intent.putExtra("applet", true);
                intent.putExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA", true);
                WebViewExtendData data = new WebViewExtendData();
                data.shopUid = serviceShop.shopUid;
                intent.putExtra("extenddata", data);
                mContext.startActivity(intent);
                break;
            case 6:
                Intent pointsIntent = new Intent(mContext, KeyFreePointsActivity.class);
                mContext.startActivity(pointsIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Seeds the update counter with the current time; getCardInfo() increments it once per
        // full refresh.
        cardInfoUpdateId = TimeUtils.getNowMills();
        mainViewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(MainViewModel.class);
        notifyLiveData = new MutableLiveData<>();
        // Bound to the view lifecycle so updates posted from background threads reach the footer
        // and the list only while the view exists.
        notifyLiveData.observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                LogUtils.iTag(getClass().getSimpleName(), String.format("onChanged:%d", aLong));
                serviceFooterBinding.contactNumberTv.setText(ObjectBoxDBHelper.INSTANCE.getAppEntity().serviceContactNumber);
                if(ObjectUtils.isNotEmpty(adapter)) {
                    adapter.notifySortData();
                }
            }
        });
        // Re-fetches card info every five minutes on the main thread; the first tick comes five
        // minutes after start, not immediately.
        cardInfoDisposable = Observable.interval(5, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getCardInfo();
                    }
                });

        updateData();
        // Shop, service and ad data are fetched only once the company state is complete; until
        // then ACTION_COMPANY_UPDATED triggers getData later.
        if (mainViewModel.companyState.equals("COMPANY_STATE_COMPLETED")) {
            LogUtils.iTag(getClass().getSimpleName(), "initData-getData");
            getData();
        }
    }

    private void getData() {
        LogUtils.iTag(TAG, "getData");
        getHttpService().getShops(0, 1000).enqueue(new HttpHelper.ServiceCallback<ResultGetShopsRemake>() {
            @Override
            public void onServiceResponse(Call<ResultGetShopsRemake> call, Response<ResultGetShopsRemake> response) {
                if (response.body().getResult() == 200) {
                    response.body().putVersion(call);
                    // The whole shop table is replaced, so shops missing from the response are
                    // dropped locally.
                    ObjectBoxDBHelper.INSTANCE.shopEntityBox.removeAll();
                    ObjectBoxDBHelper.INSTANCE.shopEntityBox.put(response.body().shops);
                    updateShop();
                }
            }
        });
        getHttpService().getAllService(Constant.userAccount.getCmpId()).enqueue(new HttpHelper.ServiceCallback<ResultAllService>() {
            @Override
            public void onServiceResponse(Call<ResultAllService> call, Response<ResultAllService> response) {
                ResultAllService resultAllService = response.body();
                if (resultAllService.getResult() == 200) {
                    resultAllService.putVersion(call);
                    ObjectBoxDBHelper.INSTANCE.replaceService(resultAllService.serviceList);
                    ObjectBoxDBHelper.INSTANCE.getAppEntity().serviceContactNumber = resultAllService.phone;
                    ObjectBoxDBHelper.INSTANCE.updateAppEntity();
                    updateService();
                }
                // Card info is requested whether the service call succeeds or fails, so it runs
                // after ids has had its chance to refresh.
                getCardInfo();
            }

            @Override
            public void onServiceFailure(Call<ResultAllService> call, Throwable t) {
                getCardInfo();
            }
        });
        //顶部广告
        HttpHelper.INSTANCE.getService().getCurrentOrganization(Constant.userAccount.getToken(), "0").enqueue(new Callback<OrgResp>() {
            @Override
            public void onResponse(Call<OrgResp> call, Response<OrgResp> response) {
                OrgResp resp = response.body();
                if (resp != null && resp.data != null) {
                    showTopAdLayout(resp.data.adInfo);
                }
            }

            @Override
            public void onFailure(Call<OrgResp> call, Throwable t) {
                ToastUtils.showShort(t.getLocalizedMessage());
            }
        });
    }

    public void showTopAdLayout(OrgResp.AdInfo adInfo) {
        if (adapter != null && adInfo != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) return;

            String adCode = adInfo.code;
            String adUrl = adInfo.adInfoUrl;
            UserSettingsEntity userSettings = ObjectBoxDBHelper.INSTANCE.getUserSettings();
            // Once the user closes the ad, serviceAd stays false and later responses no longer
            // show it.
            if (userSettings.serviceAd) {
                // An empty ad code removes any header already shown.
                if (ObjectUtils.isEmpty(adCode)) {
                    adapter.removeAllHeaderView();
                    return;
                }
                // The header binding is inflated once and reused on later responses.
                if (ObjectUtils.isEmpty(serviceHeaderBinding)) {
                    serviceHeaderBinding = LayoutServiceHeaderBinding.inflate(getLayoutInflater());
                }
                GlideApp.with((Activity) activity)
                        .load(adInfo.simpleImg)
                        .centerCrop()
                        .into(serviceHeaderBinding.adIv);

                serviceHeaderBinding.closeV.setOnClickListener((View.OnClickListener) v -> {
                    adapter.removeAllHeaderView();
                    UserSettingsEntity settingsEntity = ObjectBoxDBHelper.INSTANCE.getUserSettings();
                    settingsEntity.serviceAd = false;
                    ObjectBoxDBHelper.INSTANCE.putUserSettings(settingsEntity);
                });
                serviceHeaderBinding.adIv.setOnClickListener(v -> {
                    if (ObjectUtils.isEmpty(adUrl)) {
                        return;
                    }

                    getHttpService().saveClickInfo(adCode).enqueue(new HttpHelper.ServiceCallback<ResultBase>() {
                        @Override
                        public void onServiceResponse(Call<ResultBase> call, Response<ResultBase> response) {
                            Log.i("", "");
                        }
                    });
                    Uri uri = Uri.parse(adUrl);
                    // The ad code is appended as a query parameter, so a url "a?x=1" opens as
                    // "a?x=1&code=" followed by the code.
                    String targetUrl = uri.buildUpon().appendQueryParameter("code", adCode).build().toString();
                    Intent intent = new Intent(binding.getRoot().getContext(), KeyFreeWebActivity.class);
                    intent.putExtra("url", targetUrl);
                    startActivity(intent);
                });
                // The header is added only when none exists, so repeated responses do not stack
                // headers.
                if (adapter.getHeaderLayoutCount() <= 0) {
                    adapter.addHeaderView(serviceHeaderBinding.getRoot());
                }
            }
        }
    }

    /**
     * Each call takes a new update id, so any chain still running from an earlier call ends at its
     * next step.
     */
    private void getCardInfo() {
        getCardInfo(0, ++cardInfoUpdateId);
    }

    /**
     * Fetches card info for the services in ids in batches of five, each batch a comma-separated
     * id list; each success or failure starts the next batch from toIndex. With 12 ids the batches
     * are [0,5), [5,10) and [10,12).
     */
    private void getCardInfo(int fromIndex, long updateId) {
        LogUtils.iTag(getClass().getSimpleName(), String.format("getCardInfo fromIndex:%d updateId:%d", fromIndex, updateId));
        // Stops at or past the end, which also covers an empty ids array. ids is first filled by
        // updateService, which initData runs before any card-info request.
        if (fromIndex > ids.length - 1) {
            return;
        }

        // toIndex is clamped to ids.length, so the last batch may hold fewer than five ids.
        toIndex = fromIndex + 5;
        if (toIndex > ids.length) {
            toIndex = ids.length;
        }

        long[] targetSet = Arrays.copyOfRange(ids, fromIndex, toIndex);
        if (ObjectUtils.isEmpty(targetSet)) {
            return;
        }
        StringBuffer serviceIdsBuffer = new StringBuffer();
        for (int i = 0; i < targetSet.length; i++) {
            if (i != 0) {
                serviceIdsBuffer.append(",");
            }
            serviceIdsBuffer.append(targetSet[i]);
        }
        getHttpService().getCardInfo(Constant.userAccount.getCmpId(), serviceIdsBuffer.toString()).enqueue(new Callback<ResultCardInfo>() {
            @Override
            public void onResponse(Call<ResultCardInfo> call, Response<ResultCardInfo> response) {
                // Only a successful HTTP response moves on to the next batch; a result other than
                // 200 still moves on, it just updates nothing.
                if (response.isSuccessful()) {
                    LogUtils.iTag(getClass().getSimpleName(), " KFHttp.getCardInfo onSuccess");
                    ResultCardInfo resultCardInfo = response.body();
                    if (resultCardInfo.getResult() == 200) {
                        updateCardInfo(resultCardInfo.cardInfoList);
                    }
                    // After the last batch toIndex goes back to 0 and the chain ends.
                    if (toIndex >= ids.length) {
                        toIndex = 0;
                        return;
                    }
                    // A newer getCardInfo() call has bumped cardInfoUpdateId, so this older chain
                    // stops and leaves the remaining batches to the newer one.
                    if (updateId != cardInfoUpdateId) {
                        return;
                    }
                    getCardInfo(toIndex, updateId);
                }
            }

            @Override
            public void onFailure(Call<ResultCardInfo> call, Throwable t) {
                LogUtils.iTag(getClass().getSimpleName(), " KFHttp.getCardInfo onFailure");
                if (toIndex >= ids.length) {
                    toIndex = 0;
                    return;
                }
                if (updateId != cardInfoUpdateId) {
                    return;
                }
                getCardInfo(toIndex, updateId);
            }
        });
    }

    private void updateData() {
        updateShop();
        updateService();
        updateMsg();
    }

    public void updateShop() {
        // At most three layout-1 shops sorted by sortType, plus the fixed scan entry, so the bar
        // holds one to four items.
        List<ShopEntity> shopEntities = ObjectBoxDBHelper.INSTANCE.shopEntityBox.query()
                .equal(ShopEntity_.layout, 1)
                .order(ShopEntity_.sortType).build().find(0, 3);

        // type is not assigned here, so it keeps the value ShopEntity gives it by default;
        // onAppBarItemClick opens the scanner for type 0.
        ShopEntity shopEntity = new ShopEntity();
        shopEntity.layout = 1;
        shopEntity.name = "扫一扫";
        shopEntity.logoResId = R.drawable.ic_shop_scan;

        shopEntities.add(shopEntity);

        ((GridLayoutManager) binding.shrinkRv.getLayoutManager()).setSpanCount(shopEntities.size());
        appBarShrinkAdapter.setNewData(shopEntities);
        ((GridLayoutManager) binding.expandRv.getLayoutManager()).setSpanCount(shopEntities.size());
        appBarExpandAdapter.setNewData(shopEntities);
    }

    /**
     * The adapter list is replaced in place; the display refreshes when notifyLiveData fires and
     * notifySortData runs.
     */
    private void updateService() {
        adapter.getData().clear();
        adapter.getData().addAll(ObjectBoxDBHelper.INSTANCE.serviceEntityBox.getAll());
        // ids holds the same services as the list, and the card-info batches use it.
        ids = ObjectBoxDBHelper.INSTANCE.serviceEntityBox.query().build().findIds();
        notifyLiveData.postValue(TimeUtils.getNowMills());
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        Log.d("lazyInit", "lazyInit");
        updateMsg();
    }

    /**
     * Runs updateLocalServiceData on the single message thread with the adapter's current list;
     * the refresh is posted only after it completes, and an error is just logged.
     */
    private void updateMsg() {
        Observable.just(adapter.getData())
                .observeOn(msgScheduler)
                .doOnComplete(() -> notifyLiveData.postValue(TimeUtils.getNowMills()))
                .subscribe(this::updateLocalServiceData, throwable -> LogUtils.dTag("updateMsg", throwable.getMessage()));
    }

    private void updateLocalServiceData(List<ServiceEntity> entities) {
        if (ObjectUtils.isEmpty(entities)) {
            return;
        }

        for (ServiceEntity serviceEntity : entities) {
            MessageEntity messageEntity;
            long unRead;
            // Type-5 services show the newest message and the unread count over all messages.
            if (5 == serviceEntity.getItemType()) {
                messageEntity = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                        .orderDesc(MessageEntity_.createTime).build().findFirst();
                unRead = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                        .equal(MessageEntity_.read, false)
                        .build().count();
            } else {
                // Other services count only messages whose cmpId and proId are negative or match
                // the user's, and whose officialAccountCode contains the service code in quotes.
                messageEntity = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                        .less(MessageEntity_.cmpId, 0).or().equal(MessageEntity_.cmpId, Constant.userAccount.getCmpId())
                        .less(MessageEntity_.proId, 0).or().equal(MessageEntity_.proId, Constant.userAccount.getProId())
                        .contains(MessageEntity_.officialAccountCode, "\"" + serviceEntity.code + "\"")
                        .orderDesc(MessageEntity_.createTime).build().findFirst();
                unRead = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                        .less(MessageEntity_.cmpId, 0).or().equal(MessageEntity_.cmpId, Constant.userAccount.getCmpId())
                        .less(MessageEntity_.proId, 0).or().equal(MessageEntity_.proId, Constant.userAccount.getProId())
                        .contains(MessageEntity_.officialAccountCode, "\"" + serviceEntity.code + "\"")
                        .equal(MessageEntity_.read, false)
                        .build().count();
            }

            if (ObjectUtils.isNotEmpty(messageEntity)) {
                serviceEntity.lastMsgId = messageEntity.id;
                serviceEntity.lastMsgTime = messageEntity.createTime;
                // lastEventTime only moves forward; an older message leaves it unchanged.
                if(serviceEntity.lastMsgTime > serviceEntity.lastEventTime) {
                    serviceEntity.lastEventTime = serviceEntity.lastMsgTime;
                }
                serviceEntity.lastMsgTitle = messageEntity.title;
            }
            // Set even when no message matches, so the count drops to zero when everything is
            // read.
            serviceEntity.unreadCount = unRead;
        }
        // All entities are written back, including those whose fields did not change.
        ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(entities);
    }

    private void updateCardInfo(List<ResultCardInfo.CardInfoListBean> sourceData) {
        for (ResultCardInfo.CardInfoListBean source : sourceData) {
            for (ServiceEntity serviceEntity : adapter.getData()) {
                // Card entries are matched to list items by service id; entries with no matching
                // item are ignored.
                if (serviceEntity.id == source.serviceId) {
                    serviceEntity.cardInfo = source.cardInfo;
                }
            }
        }
        notifyLiveData.postValue(TimeUtils.getNowMills());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent actionEvent) {
        switch (actionEvent.action) {
            // Reloads the list contents from the database and redraws it in order.
            case "ACTION_SERVICE_UPDATE_FORM_DB":
                adapter.getData().clear();
                adapter.getData().addAll(ObjectBoxDBHelper.INSTANCE.serviceEntityBox.getAll());
                adapter.notifySortData();
                break;
            case "ACTION_COMPANY_UPDATED":
                LogUtils.iTag(getClass().getSimpleName(), "onEvent-getData");
                getData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.getMsg()) {
            case "messagesrefreshover": {
                // data must be an Integer; 0 means there is nothing to recount.
                if(((Integer)eventMessage.data) == 0) {
                    break;
                }
                updateMsg();
            }
            break;
        }
    }

}
