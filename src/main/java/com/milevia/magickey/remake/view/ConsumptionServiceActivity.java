/*
 * Shows the consumption service screen, with a wallet balance and subsidy panel under a
 * transparent toolbar. initData first shows the wallet cached as JSON in serviceEntity. getData
 * then asks the server for a newer wallet using the cached version and, on a 200 result, saves it
 * back to the database and shows it again. A toggle kept in user settings decides whether
 * updateWalletInfo shows the amounts or masks them. A recharge card opens the wallet's recharge
 * URL in a web screen.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityServiceBinding;
import com.milevia.magickey.databinding.LayoutConsumptionTopFunctionBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.remake.model.data.result.ResultWalletInfo;
import com.milevia.magickey.remake.model.entity.UserSettingsEntity;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

/**
 * 消费服务
 */
public class ConsumptionServiceActivity extends BaseServiceActivity {

    private LayoutConsumptionTopFunctionBinding topFunctionBinding;
    private UserSettingsEntity userSettings;
    private ResultWalletInfo walletInfo;

    @Override
    protected void initView() {
        super.initView();
        ((ActivityServiceBinding) binding).toolbar.toolbarVg.setBackgroundColor(Color.TRANSPARENT);
        ((ActivityServiceBinding) binding).toolbar.toolbarTitleTv.setTextColor(Color.WHITE);
        ((ActivityServiceBinding) binding).toolbar.toolbarArrowV.setBackgroundResource(R.drawable.bg_arrow_left_white);
        ((ActivityServiceBinding) binding).toolbar.view.setVisibility(View.INVISIBLE);

        // The top panel is inflated separately and kept through its binding, so the balance,
        // subsidy and toggle views can be reached later.
        View topFunctionView = LayoutInflater.from(mContext).inflate(R.layout.layout_consumption_top_function, null);
        topFunctionBinding = LayoutConsumptionTopFunctionBinding.bind(topFunctionView);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "DIN Medium.ttf");//用是在assets文件夹下的字体库
        topFunctionBinding.balanceTv.setTypeface(typeface);
        ((ActivityServiceBinding) binding).topFunction.addView(topFunctionView);

        View bgView = LayoutInflater.from(mContext).inflate(R.layout.layout_consumption_bg, null);
        ((ActivityServiceBinding) binding).bgVg.addView(bgView);

        if (ObjectUtils.isNotEmpty(Constant.userAccount.getCmpEntityRemake())) {
            topFunctionBinding.cmpNameTv.setText(Constant.userAccount.getCmpEntityRemake().cmpName);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.money_ctv) {
            topFunctionBinding.moneyCtv.toggle();
            // toggle() runs first, so the stored setting holds the new state, and the amounts are
            // redrawn at once.
            userSettings.moneyVisible = topFunctionBinding.moneyCtv.isChecked();
            ObjectBoxDBHelper.INSTANCE.putUserSettings(userSettings);
            updateWalletInfo();
        } else if (i == R.id.recharge_cv) {
            // Parses the cached wallet JSON again; when the parse gives nothing, no web screen
            // opens.
            ResultWalletInfo walletInfo = JSON.parseObject(serviceEntity.wallet, ResultWalletInfo.class);
            if (ObjectUtils.isEmpty(walletInfo)) return;
            Intent webIntent = new Intent(mContext, KeyFreeWebActivity.class);
            webIntent.putExtra("url", walletInfo.rechargeUrl);
            webIntent.putExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA", true);
            startActivity(webIntent);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Settings must be loaded here, before any toggle click, because onClick writes into this
        // object.
        userSettings = ObjectBoxDBHelper.INSTANCE.getUserSettings();
        topFunctionBinding.moneyCtv.setChecked(userSettings.moneyVisible);
        walletInfo = JSON.parseObject(serviceEntity.wallet, ResultWalletInfo.class);
        updateWalletInfo();
    }

    @Override
    protected void getData() {
        super.getData();
        // Sends the cached walletVersion along with the request. Only result 200 replaces the
        // cached wallet; any other result, and any failure, leaves the cached values on screen.
        KFHttp.getWalletInfo(Constant.userAccount.getCmpId(), serviceEntity.walletVersion, new IKFHttpCompletedListener<ResultWalletInfo>() {
            @Override
            public void onSuccess(ResultWalletInfo resultWalletInfo) {
                if (resultWalletInfo.getResult() == 200) {
                    serviceEntity.walletVersion = resultWalletInfo.version;
                    serviceEntity.wallet = JSON.toJSONString(resultWalletInfo);
                    ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(serviceEntity);
                    walletInfo = JSON.parseObject(serviceEntity.wallet, ResultWalletInfo.class);
                    updateWalletInfo();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * There are three outcomes. Hidden shows ****. Visible with no wallet shows 0. Otherwise both
     * amounts show with two decimals, e.g. a balance of "12.5" becomes "12.50".
     */
    public void updateWalletInfo() {
        if (topFunctionBinding.moneyCtv.isChecked()) {
            if (ObjectUtils.isNotEmpty(walletInfo)) {
                try {
                    // Both parses share one try block. A balance that is null or not a number
                    // leaves both fields showing their previous text. A bad subsidy leaves only
                    // the subsidy unchanged.
                    topFunctionBinding.balanceTv.setText(String.format("%.2f", Double.parseDouble(walletInfo.balance)));
                    topFunctionBinding.subsidyTv.setText(String.format("%.2f", Double.parseDouble(walletInfo.subsidy)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                topFunctionBinding.balanceTv.setText("0");
                topFunctionBinding.subsidyTv.setText("0");

            }
        } else {
            topFunctionBinding.balanceTv.setText("****");
            topFunctionBinding.subsidyTv.setText("****");
        }
    }
}
