/*
 * Screen that only inflates its layout: initView and initData are empty, so nothing is filled in
 * or handled beyond what BaseActivityRemake does.
 */
package com.milevia.magickey.remake.view;

import androidx.lifecycle.ViewModel;

import com.milevia.magickey.databinding.ActivityEditDeviceBinding;
import com.milevia.magickey.remake.component.BaseActivityRemake;

public class EditDeviceActivity extends BaseActivityRemake<ActivityEditDeviceBinding, ViewModel> {
    @Override
    protected ActivityEditDeviceBinding bindView() {
        return ActivityEditDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
