/*
 * Bottom sheet offering three ways to add a member to one department: opening the manual form, or
 * sharing an invite through WeChat or DingTalk. Each share first fetches the department's invite
 * info from the server, builds a web share card from its url, title, subtitle and image, and hands
 * it to the share SDK for the chosen platform. The manual path passes the department to
 * AddMemberActivity and closes the sheet, while the share paths leave it open.
 */
package com.milevia.magickey.remake.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.milevia.magickey.R;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.model.data.result.ResultInviteInfo;
import com.milevia.magickey.remake.network.HttpHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import retrofit2.Call;
import retrofit2.Response;

public class AddMemberPopup extends BottomPopupView implements View.OnClickListener{
    /**
     * The department every option acts on; its id keys the invite request, and the whole bean goes
     * to the manual form.
     */
    private ResultDepartInfo.DataBean.ParentDeptListBean deptBean;
    public AddMemberPopup(@NonNull Context context, ResultDepartInfo.DataBean.ParentDeptListBean deptBean) {
        super(context);
        this.deptBean = deptBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // All four rows route to onClick below.
        findViewById(R.id.popup_manual_ll).setOnClickListener(this);
        findViewById(R.id.popup_wechat_ll).setOnClickListener(this);
        findViewById(R.id.popup_dingding_ll).setOnClickListener(this);
        findViewById(R.id.popup_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_cancel_tv:
                dismiss();
                break;
            case R.id.popup_dingding_ll:
                inviteInfo(SHARE_MEDIA.DINGTALK);
                break;
            case R.id.popup_manual_ll:
                Intent intent = new Intent(getContext(), AddMemberActivity.class);
                intent.putExtra(AddMemberActivity.EXTRA_NAME_DEPART, deptBean);
                getContext().startActivity(intent);

                dismiss();
                break;
            case R.id.popup_wechat_ll:
                inviteInfo(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    public void inviteInfo(SHARE_MEDIA platform) {
        // Invite info is fetched again on every tap; nothing is cached between platforms.
        HttpHelper.INSTANCE.getService().inviteInfo(deptBean.id).enqueue(new HttpHelper.ServiceCallback<ResultInviteInfo>() {
            @Override
            public void onServiceResponse(Call<ResultInviteInfo> call, Response<ResultInviteInfo> response) {
                ResultInviteInfo.DataBean data = response.body().data;
                UMWeb web = new UMWeb(data.url);
                web.setTitle(data.title);//标题
                web.setDescription(data.subTitle);//描述
                web.setThumb(new UMImage(getContext(), data.imageUrl));  //缩略图


                // The popup must be created with an Activity context, because getContext() is cast
                // to Activity here for ShareAction.
                new ShareAction((Activity) getContext()).withMedia(web)
                        .setPlatform(platform)
                        .share();
            }

            @Override
            public void onServiceFailure(Call<ResultInviteInfo> call, HttpHelper.ServiceException serviceException) {
                super.onServiceFailure(call, serviceException);
                // Only the server's message is shown, and the sheet stays open so the user can try
                // again.
                ToastUtils.showLong(serviceException.info);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_add_member;
    }
}
