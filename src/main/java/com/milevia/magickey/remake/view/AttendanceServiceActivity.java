/*
 * Attendance variant of the base service screen that adds a monthly summary panel at the top. Both
 * the panel and its data request are skipped when the app's version code is at or below a fixed
 * threshold. Otherwise initView inflates the panel with the current month's label, getData fills
 * it with normal, error and holiday counts, and tapping it opens the monthly detail screen.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.LayoutAttendanceTopFunctionBinding;
import com.milevia.magickey.remake.model.data.result.ResultMonthAttendance;
import com.milevia.magickey.remake.network.HttpHelper;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

public class AttendanceServiceActivity extends BaseServiceActivity {
    /**
     * Stays null when the version check skips setup in initView; getData returns under the same
     * check before using it.
     */
    private LayoutAttendanceTopFunctionBinding topFunctionBinding;

    @Override
    protected void initView() {
        super.initView();

        if(AppUtils.getAppVersionCode()<=2021043017){
            return;//版本未更新
        }
        topFunctionBinding = LayoutAttendanceTopFunctionBinding.inflate(getLayoutInflater());
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives the usual month number; for example, May
        // is 4, which shows as "5月汇总".
        topFunctionBinding.monthTv.setText(String.format("%d月汇总", calendar.get(Calendar.MONTH) + 1));
        binding.topFunction.addView(topFunctionBinding.getRoot());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.top_function_cl == v.getId()) {
            Intent intent = new Intent(AttendanceServiceActivity.this, MonthAttendanceDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void getData() {
        super.getData();

        if(AppUtils.getAppVersionCode()<=2021043017){
            return;//版本未更新
        }
        getHttpService().monthAttendanceBriefInfo(null).enqueue(new HttpHelper.ServiceCallback<ResultMonthAttendance>() {
            @Override
            public void onServiceResponse(Call<ResultMonthAttendance> call, Response<ResultMonthAttendance> response) {
                ResultMonthAttendance.DataBean data = response.body().data;
                topFunctionBinding.normalTv.setText(String.valueOf(data.normalTimes));
                topFunctionBinding.errorTv.setText(String.valueOf(data.errorTimes));
                topFunctionBinding.holidayTv.setText(String.valueOf(data.holidayTimes));
            }

            @Override
            public void onServiceFailure(Call<ResultMonthAttendance> call, HttpHelper.ServiceException serviceException) {
                // A failure leaves whatever counts are already on screen.
                super.onServiceFailure(call, serviceException);
            }
        });
    }
}
