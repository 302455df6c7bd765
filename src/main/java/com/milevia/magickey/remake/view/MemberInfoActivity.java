/*
 * Shows one department member's details, taken from a Serializable MembersBean passed under
 * EXTRA_NAME_MEMBER: real name, profile image, department name and, when a card is present, its
 * serial cut to 16 characters.
 */
package com.milevia.magickey.remake.view;

import android.view.View;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.databinding.ActivityMemberInfoBinding;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultDepartInfo;
import com.milevia.magickey.remake.tools.helpers.GlideApp;

public class MemberInfoActivity extends BaseActivityRemake<ActivityMemberInfoBinding, ViewModel> {

    /**
     * Callers must put the member bean under this key.
     */
    public static final String EXTRA_NAME_MEMBER = "EXTRA_NAME_MEMBER";

    @Override
    protected ActivityMemberInfoBinding bindView() {
        return ActivityMemberInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("人员信息");
    }

    @Override
    protected void initData() {
        // There is no null check, so starting this screen without the extra fails on the next
        // line.
        ResultDepartInfo.DataBean.MembersBean member = (ResultDepartInfo.DataBean.MembersBean) getIntent().getSerializableExtra(EXTRA_NAME_MEMBER);
        binding.nameTv.setText(member.realname);
        GlideApp.with(this).load(member.profileImg).centerCrop().into(binding.profileIv);
        binding.deptNameTv.setText(member.departName);
        // With no card data the serial view is left untouched.
        if (ObjectUtils.isNotEmpty(member.cardBean)) {
            String cardSerial = member.cardBean.cardSerial;
            // A 20-character serial is shown as its first 16 characters; one of 16 or fewer is
            // shown whole.
            if (cardSerial.length() > 16) {
                cardSerial = cardSerial.substring(0, 16);
            }
            binding.cardSerialTv.setText(cardSerial);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
