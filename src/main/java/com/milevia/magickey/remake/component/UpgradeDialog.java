/*
 * Dialog offering an app update described by a ResultGetNewVersion, which callers set before
 * showing it. A forced update makes the dialog non-cancelable and hides the cancel button.
 * Cancelling records the alert time on the user account and in shared preferences. Confirming
 * starts a download from the update URL. show() attaches the dialog to the current top activity.
 */
package com.milevia.magickey.remake.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.databinding.DialogUpgradeNewBinding;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.result.ResultGetNewVersion;
import com.milevia.magickey.remake.view.AdaptiveSizeDialog;
import com.milevia.magickey.tool.helper.DownloadHelper;

public class UpgradeDialog extends AdaptiveSizeDialog<DialogUpgradeNewBinding> {

    /**
     * Read without a null check in onCreate and initView, so it must be set before the dialog is
     * created.
     */
    private ResultGetNewVersion resultGetNewVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For a forced update, back press and taps outside cannot close the dialog.
        setCancelable(!resultGetNewVersion.isForceUpdate());
    }

    @Override
    protected DialogUpgradeNewBinding bindView(LayoutInflater inflater) {
        return DialogUpgradeNewBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        binding.cancelCv.setVisibility(resultGetNewVersion.isForceUpdate() ? View.GONE : View.VISIBLE);

        binding.cancelCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is stored on the in-memory account first and then read back for
                // persistence, so both hold the same value.
                Constant.userAccount.setLastVersionAlertTime(TimeUtils.getNowMills());
                SharedPreferences sp = Utils.getApp().getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("LastVersionAlertTime", Constant.userAccount.getLastVersionAlertTime());
                // apply writes to disk in the background without blocking the click.
                editor.apply();
                dismiss();
            }
        });

        binding.confirmCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after handing the URL to DownloadHelper, without waiting
                // for the download to finish.
                DownloadHelper.INSTANCE.downlod(getContext(), resultGetNewVersion.getUrl(), true);
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        if (ObjectUtils.isEmpty(resultGetNewVersion)) return;
        // For version "2.1.0", the label reads "v 2.1.0".
        binding.versionNameTv.setText(String.format("v %s", resultGetNewVersion.getVersion()));
        binding.contentTv.setText(resultGetNewVersion.getWhatsNew());
    }

    public void show() {
        // Requires the top activity to be a FragmentActivity; any other type throws
        // ClassCastException at the cast.
        show(((androidx.fragment.app.FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity()).getSupportFragmentManager(), null);
    }

    public ResultGetNewVersion getResultGetNewVersion() {
        return resultGetNewVersion;
    }

    public void setResultGetNewVersion(ResultGetNewVersion resultGetNewVersion) {
        this.resultGetNewVersion = resultGetNewVersion;
    }
}
