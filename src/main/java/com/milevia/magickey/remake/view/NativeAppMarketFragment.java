/*
 * Shows a scrollable list of app groups, each holding a horizontal grid of apps, and opens an
 * app's detail page in KeyFreeWebActivity when it is tapped. Loading runs as a chain: initData
 * fetches the detail-page base URL and stores it in the ObjectBox app entity, loadAppMarket
 * fetches the app list and replaces the cached AppMarketEntity, and updateApps parses that cache
 * into the adapter. Each step continues to the next on both success and failure, so cached data is
 * still shown when a request fails. A company-change event clears the cache and restarts the
 * chain.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.FragmentNativeAppMarketBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultAppMarketUrl;
import com.milevia.magickey.model.WebViewExtendData;
import com.milevia.magickey.remake.component.BaseFragmentRemake;
import com.milevia.magickey.remake.model.data.result.ResultApps;
import com.milevia.magickey.remake.model.entity.AppMarketEntity;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class NativeAppMarketFragment extends BaseFragmentRemake {

    private FragmentNativeAppMarketBinding binding;

    private static final String TEST_APP_DETAIL_URL = "http://test-market.example/appMarket/appDetail?id=%d";
    /**
     * Format template with exactly one %d for the app id; it can be replaced in initView and
     * loadAppMarket, and it is read only when an app is clicked, so the latest value wins.
     */
    private String APP_DETAIL_URL = "https://market.example/appMarket/appDetail?id=%d";

    private Adapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, before any view exists, so onEvent can fire while the view is
        // being built.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNativeAppMarketBinding.inflate(inflater);
        // initView must run before initData because the load chain ends in updateApps, which
        // writes into the adapter created there.
        initView();
        initData();
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        super.initView();
        // The test template is picked first, but a stored market URL from loadAppMarket later
        // takes priority over it.
        if (HttpHelper.INSTANCE.isTestBase()) {
            APP_DETAIL_URL = TEST_APP_DETAIL_URL;
        }

        binding.srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed after a fixed 3000 ms delay rather than when the
                // requests finish.
                refreshLayout.finishRefresh(3000);
                initData();
            }
        });

        // Starts with no data; rows only appear once updateApps supplies the filtered groups.
        adapter = new Adapter(null);
        binding.rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getHttpService().getAppMarketUrl(Constant.userAccount.getUsername()).enqueue(new HttpHelper.ServiceCallback<ResultAppMarketUrl>() {

            @Override
            public void onServiceResponse(@NotNull Call<ResultAppMarketUrl> call, @NotNull Response<ResultAppMarketUrl> response) {
                ResultAppMarketUrl resultAppMarketUrl = response.body();

                int result = resultAppMarketUrl.getResult();
                // Both 200 and 304 count as a usable URL; any other code keeps whatever URL is
                // already stored.
                if (result == 200 || result == 304) {
                    ObjectBoxDBHelper.INSTANCE.getAppEntity().appMarketUrl = resultAppMarketUrl.data;
                    ObjectBoxDBHelper.INSTANCE.updateAppEntity();
                }
                // Called on every outcome so the app list still loads with the previously stored
                // URL.
                loadAppMarket();
            }

            @Override
            public void onServiceFailure(@NotNull Call<ResultAppMarketUrl> call, @NotNull HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call, serviceException);
                loadAppMarket();
            }
        });
    }

    private void loadAppMarket() {
        String appMarketUrl = ObjectBoxDBHelper.INSTANCE.getAppEntity().appMarketUrl;
        if (!TextUtils.isEmpty(appMarketUrl)) {
            // A stored base such as "X" becomes "X?id=%d", so an app with id 42 opens "X?id=42".
            APP_DETAIL_URL = appMarketUrl + "?id=%d";
        }

        showLoadingDialog();
        getHttpService().getApps(null).enqueue(new HttpHelper.ServiceCallback<ResultApps>() {
            @Override
            public void onServiceResponse(@NotNull Call<ResultApps> call, @NotNull Response<ResultApps> response) {
                dismissLoadingDialog();
                ResultApps result = response.body();
                // Only a 200 replaces the cache; any other result keeps the old entity and just
                // redisplays it.
                if (result.getResult() == 200) {
                    result.putVersion(call);
                    // Clearing before the put leaves a single AppMarketEntity, which is what the
                    // findFirst in updateApps relies on.
                    ObjectBoxDBHelper.INSTANCE.appMarketEntityBox.removeAll();
                    AppMarketEntity appMarketEntity = new AppMarketEntity();
                    appMarketEntity.list = result.list;
                    ObjectBoxDBHelper.INSTANCE.appMarketEntityBox.put(appMarketEntity);
                }

                // Runs even when the cache was not updated, so the list is refreshed from whatever
                // is stored.
                updateApps();
            }

            @Override
            public void onServiceFailure(@NotNull Call<ResultApps> call, @NotNull HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call, serviceException);
                dismissLoadingDialog();
                updateApps();
            }
        });
    }

    private void updateApps() {
        AppMarketEntity appMarketEntity = ObjectBoxDBHelper.INSTANCE.appMarketEntityBox.query()
                .build()
                .findFirst();
        // With no cached entity, for example right after a company change clears it and the
        // request fails, the current list is left unchanged.
        if (ObjectUtils.isEmpty(appMarketEntity))
            return;

        // The cache holds the groups as a JSON string, which is parsed back into beans on every
        // update.
        List<ResultApps.ListBean> listBeans = JSON.parseArray(appMarketEntity.list, ResultApps.ListBean.class);

        // 过滤空数据。
        List<ResultApps.ListBean> tempList = new ArrayList<>();
        // Groups whose appList is empty are dropped so no header appears without apps under it.
        for (ResultApps.ListBean listBean : listBeans) {
            if (ObjectUtils.isNotEmpty(listBean.appList)) {
                tempList.add(listBean);
            }
        }

        adapter.setNewData(tempList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent actionEvent) {
        String action = actionEvent.action;
        switch (action) {
            // The cache is cleared first so the old company's apps cannot be shown again if the
            // reload fails.
            case "ACTION_COMPANY_UPDATED":
                ObjectBoxDBHelper.INSTANCE.appMarketEntityBox.removeAll();
                initData();
                break;
        }
    }


    /**
     * Outer adapter with one row per group, each row holding its own nested list of apps.
     */
    class Adapter extends BaseQuickAdapter<ResultApps.ListBean, BaseViewHolder> {

        public Adapter(List<ResultApps.ListBean> data) {
            super(R.layout.item_appmarket, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, ResultApps.ListBean item) {
            helper.setText(R.id.item_type_tv, item.bizName);
            RecyclerView recyclerView = helper.getView(R.id.item_rv);
            AppAdapter appAdapter = (AppAdapter) recyclerView.getAdapter();
            // Row views are recycled, so the nested adapter and its click listener are created
            // only once per view and then reused.
            if (ObjectUtils.isEmpty(appAdapter)) {
                appAdapter = new AppAdapter(item.appList);
                appAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
                        ResultApps.ListBean.AppListBean appListBean = (ResultApps.ListBean.AppListBean) adapter.getItem(position);

                        // The template is formatted at click time, so it reflects the URL chosen
                        // by the latest load.
                        String url = String.format(APP_DETAIL_URL, appListBean.id);
                        Intent intent = new Intent(binding.getRoot().getContext(), KeyFreeWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", appListBean.name);
                        // The detail page is told to use the account data, and the app's shopUid
                        // is passed along in the extra data.
                        intent.putExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA", true);
                        WebViewExtendData webViewExtendData = new WebViewExtendData();
                        webViewExtendData.shopUid = appListBean.shopUid;
                        intent.putExtra("extenddata", webViewExtendData);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(appAdapter);
            }
            // Always resets the nested data, because a reused row may still hold another group's
            // apps.
            appAdapter.setNewData(item.appList);
        }

    }

    /**
     * Inner adapter for a single group; it loads each logo with Glide and shows the app name below
     * it.
     */
    class AppAdapter extends BaseQuickAdapter<ResultApps.ListBean.AppListBean, BaseViewHolder> {

        public AppAdapter(List<ResultApps.ListBean.AppListBean> data) {
            super(R.layout.item_apps, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, ResultApps.ListBean.AppListBean item) {
            ImageView iv = helper.getView(R.id.item_iv);
            GlideApp.with(helper.itemView.getContext()).load(item.logoPath).into(iv);
            helper.setText(R.id.item_tv, item.name);
        }

    }

}
