/*
 * Shows a login request that arrived through a scanned code and lets the user approve or reject
 * it. The ResultUSScanLogin passed as the data extra supplies the requesting user's name, portrait
 * and id, plus the request uuid. ButterKnife fills the view fields in onCreate before initData
 * reads them. Approving sends doUSScanLogin and closes once the server answers either way, while
 * rejecting sends cancelUSScanLogin and closes at once.
 */
package com.milevia.magickey;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultUSScanLogin;

public class KeyFreeCaptureUSLoginActivity extends AppCompatActivity {
    @BindView(R.id.btn_menu_back)
    Button btnMenuBack;
    @BindView(R.id.rl_top_menu)
    RelativeLayout rlTopMenu;
    @BindView(R.id.role_tv)
    TextView roleTv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.agree_cv)
    CardView agreeCv;
    @BindView(R.id.reject_cv)
    CardView rejectCv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.head_name_tv)
    TextView headNameTv;
    @BindView(R.id.head_cv)
    CardView headCv;
    /**
     * Set in initData and read again in onViewClicked for the user id sent with either request.
     */
    private ResultUSScanLogin.DataBean.UserInfoBean userInfo;
    private ResultUSScanLogin data;
    private ResultUSScanLogin.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_qrcode_us_login);
        // Binding must come before initData, because it assigns the view fields that initData
        // writes into.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        data = (ResultUSScanLogin) getIntent().getSerializableExtra("data");
        // Without the extra, nothing is filled in and the views keep their layout defaults.
        if (data == null) {
            LogUtils.d("ResultUSScanLogin数据为空");
            return;
        }
        String qrcode = data.getQrcode();
        // The qrcode is split on "&&" and the second piece, when present, is shown as the role.
        // For example, "abc&&Guest" shows Guest. Without "&&" the role view keeps its layout
        // visibility.
        if (ObjectUtils.isNotEmpty(qrcode) && qrcode.contains("&&")) {
            String[] split = qrcode.split("&&");
            if (split.length >= 2) {
                roleTv.setText(split[1]);
                roleTv.setVisibility(View.VISIBLE);
            }
        }
        userInfo = data.getData().getUserInfo();
        String userName = userInfo.getUserName();
        // The avatar text is the last two characters of the name, e.g. "Alexander" gives "er";
        // names of two characters or fewer are shown whole.
        headNameTv.setText(userName.length() > 2 ? userName.substring(userName.length() - 2) : userName);
        nameTv.setText(userName);
        Glide.with(this).load(userInfo.getUserHeadPortraitPictureUrl()).circleCrop().into(headIv);

    }

    @OnClick({R.id.agree_cv, R.id.reject_cv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree_cv:
                // The screen stays open until the request completes, and both callbacks close it,
                // so a failed approval is not retried here.
                KFHttp.doUSScanLogin(this, String.valueOf(userInfo.getUserId()), data.getData().getUuid(), new IKFHttpCompletedListener<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        finish();
                    }
                });
                break;
            case R.id.reject_cv:
                // A null listener means the reply is ignored, and the screen finishes without
                // waiting for it.
                KFHttp.cancelUSScanLogin(this, String.valueOf(userInfo.getUserId()), data.getData().getUuid(), null);
                finish();
                break;
        }
    }
}
