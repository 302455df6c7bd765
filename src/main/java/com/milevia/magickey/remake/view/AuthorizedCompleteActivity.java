/*
 * Final step of a batch authorization: it takes the BatchData passed in the intent, proposes a
 * validity window from today to the same day one year later, and lets the user change either end
 * with DatePickerPopup. Both dates live only as the text of the two date views. Each picker
 * callback and the submit handler parse that text back with the shared yyyy-MM-dd formatter and
 * reject a stop date earlier than the start date. Submitting shows an informational popup, sends
 * the dates with the ids from BatchData to batchAuthorize, then replaces the popup with a success
 * or failure dialog whose confirm button finishes the activity.
 */
package com.milevia.magickey.remake.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityAuthorizedCompleteBinding;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.BatchData;
import com.milevia.magickey.remake.model.data.result.ResultAuthorizeDeviceList;
import com.milevia.magickey.remake.network.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class AuthorizedCompleteActivity extends BaseActivityRemake<ActivityAuthorizedCompleteBinding, ViewModel> {
	public static final String EXTRA_NAME_BATCH_DATA = "EXTRA_NAME_BATCH_DATA";
	
	/**
	 * Set one year ahead in initData and used only as the stop picker's starting position; picking
	 * a stop date updates the text but not this calendar, so the picker reopens at the one-year
	 * default.
	 */
	private Calendar stopCalendar;
	/**
	 * Shared by formatting the default dates and parsing the displayed text back into Dates for
	 * comparison.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Built once in initView and reused for every submit; its only button just dismisses it, so
	 * the user may close it before the response arrives, and both callbacks dismiss it again.
	 */
	private ConfirmPopupView loadingPopupView;
	/**
	 * Read from the intent in initData; supplies the member, department and device id parameters
	 * sent with the request.
	 */
	private BatchData batchData;
	
	@Override
	protected ActivityAuthorizedCompleteBinding bindView() {
		return ActivityAuthorizedCompleteBinding.inflate(getLayoutInflater());
	}
	
	@Override
	protected void initView() {
		binding.toolbar.toolbarTitleTv.setText("人员授权");
		binding.toolbar.toolbarMenuRl.setVisibility(View.VISIBLE);
		binding.toolbar.toolbarMenuTv.setText("完成");
		// A confirm popup stands in for a loading indicator: its text tells the user authorization
		// may lag and results can be checked later, rather than blocking until the call finishes.
		loadingPopupView = new XPopup.Builder(mContext)
			.autoDismiss(true)
			.asConfirm("人员授权中",
				"人员权限正在授权中，授权结果可能存在延迟，您可关闭窗口，待授权完成后，在组织架构中查看，也可以在失败列表中进行重新授权！",
				null, "确定", new OnConfirmListener() {
					@Override
					public void onConfirm() {
						loadingPopupView.dismiss();
					}
				}, null, true, 0);
		// post defers the recolouring of the confirm button to the view's message queue;
		// DEFAULT_CONFIRM_COLOR is inherited, not declared here.
		loadingPopupView.post(new Runnable() {
			@Override
			public void run() {
				loadingPopupView.getConfirmTextView().setTextColor(DEFAULT_CONFIRM_COLOR);
			}
		});
	}
	
	@Override
	protected void initData() {
		batchData = (BatchData)getIntent().getSerializableExtra(EXTRA_NAME_BATCH_DATA);
		
		binding.startDateTv.setText(TimeUtils.getNowString(simpleDateFormat));
		
		stopCalendar = Calendar.getInstance();
		// Adds one year to today's calendar fields; because Calendar is lenient, starting on 29
		// February yields 1 March of the next, non-leap year.
		stopCalendar.set(Calendar.YEAR, stopCalendar.get(Calendar.YEAR) + 1);
		binding.stopDateTv.setText(TimeUtils.millis2String(stopCalendar.getTimeInMillis(), simpleDateFormat));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.create_date_rl:
				// The start picker has no initial calendar and accepts any date; a start later
				// than the current stop is only caught when submitting.
				DatePickerPopup createDatePickerPopup = new DatePickerPopup(this);
				createDatePickerPopup.setTitle("请选择权限授权日时间");
				createDatePickerPopup.setDateConfirmListener(new DatePickerPopup.DateConfirmListener() {
					@Override
					public boolean onDateConfirm(int year, int month, int day) {
						// The start text is replaced with the picked values joined by dashes, and
						// that text is exactly what is later parsed and sent.
						String dateStr = String.format("%s-%s-%s", year, month, day);
						binding.startDateTv.setText(dateStr);
						return true;
					}
				});
				new XPopup.Builder(this)
					.hasNavigationBar(false)
					.moveUpToKeyboard(false)
					.enableDrag(true)
					.isDestroyOnDismiss(true)
					.asCustom(createDatePickerPopup)
					.show();
				break;
			case R.id.expire_date_rl:
				// Read once when the picker opens, so the comparison below uses the start date
				// shown at that moment.
				String startDate = binding.startDateTv.getText().toString();
				if (ObjectUtils.isEmpty(startDate)) {
					ToastUtils.showLong("请先选择权限授予日");
					return;
				}
				
				DatePickerPopup stopDatePickerPopup = new DatePickerPopup(this);
				stopDatePickerPopup.setTitle("请选择权限授权日时间");
				stopDatePickerPopup.setInitCalendar(stopCalendar);
				stopDatePickerPopup.setDateConfirmListener(new DatePickerPopup.DateConfirmListener() {
					@Override
					public boolean onDateConfirm(int year, int month, int day) {
						String dateStr = String.format("%s-%s-%s", year, month, day);
						
						Date selectDate = TimeUtils.string2Date(dateStr, simpleDateFormat);
						Date grantDate = TimeUtils.string2Date(startDate, simpleDateFormat);
						// before is strict, so a stop date on the same day as the start is
						// accepted; returning false refuses the choice and leaves the text
						// unchanged.
						if (selectDate.before(grantDate)) {
							ToastUtils.showLong("到期日不能早于授予日");
							return false;
						} else {
							binding.stopDateTv.setText(dateStr);
							return true;
						}
					}
				});
				new XPopup.Builder(this)
					.hasNavigationBar(false)
					.moveUpToKeyboard(false)
					.enableDrag(true)
					.isDestroyOnDismiss(true)
					.asCustom(stopDatePickerPopup)
					.show();
				break;
			case R.id.toolbar_menu_rl:
				String startDateTimeStr = binding.startDateTv.getText().toString();
				String stopDateTimeStr = binding.stopDateTv.getText().toString();
				// Both views are filled in initData, so this mainly guards against text being
				// cleared elsewhere.
				if (ObjectUtils.isEmpty(startDateTimeStr) || ObjectUtils.isEmpty(stopDateTimeStr)) {
					ToastUtils.showLong("请选择授权时间");
					return;
				}
				Date submitStartDate = TimeUtils.string2Date(startDateTimeStr, simpleDateFormat);
				Date submitStopDate = TimeUtils.string2Date(stopDateTimeStr, simpleDateFormat);
				// Repeats the picker check because the start date can be moved after the stop date
				// was chosen; equal dates pass.
				if (submitStopDate.before(submitStartDate)) {
					ToastUtils.showLong("到期日不能早于授予日");
					return;
				}
				
				loadingPopupView.show();
				//授权时间请在页面选择的基础上添加 00:00
				getHttpService().batchAuthorize(
					String.format("%s 00:00", startDateTimeStr),
					String.format("%s 00:00", stopDateTimeStr),
					batchData.getMemberIdParam(),
					batchData.getDeptIdParam(),
					batchData.getDeviceIdParam()
				).enqueue(new HttpHelper.ServiceCallback<ResultAuthorizeDeviceList>() {
					@Override
					public void onServiceResponse(Call<ResultAuthorizeDeviceList> call, Response<ResultAuthorizeDeviceList> response) {
						// Any successful response counts as success here; the body is not
						// inspected.
						loadingPopupView.dismiss();
						
						ConfirmPopupView deleteConfirmPopupView = new XPopup.Builder(mContext)
							.autoDismiss(true)
							.asConfirm(null,
								"授权成功",
								null, "确定",
								new OnConfirmListener() {
									@Override
									public void onConfirm() {
										AuthorizedCompleteActivity.this.finish();
									}
								}, null, true, 0);
						// setCompoundDrawables draws a drawable at its bounds, so the bounds are
						// set to the drawable's minimum size first; the icon sits above the
						// message with 10 dp of padding.
						deleteConfirmPopupView.post(new Runnable() {
							@Override
							public void run() {
								Drawable drawable= getResources().getDrawable(R.drawable.ic_window_scc);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								deleteConfirmPopupView.getContentTextView().setCompoundDrawables(null, drawable, null, null);
								deleteConfirmPopupView.getContentTextView().setCompoundDrawablePadding(ConvertUtils.dp2px(10));
								deleteConfirmPopupView.getContentTextView().requestLayout();
								deleteConfirmPopupView.getConfirmTextView().setTextColor(DEFAULT_CONFIRM_COLOR);
							}
						});
						deleteConfirmPopupView.show();
					}
					
					@Override
					public void onServiceFailure(Call<ResultAuthorizeDeviceList> call, HttpHelper.ServiceException e) {
						// The base callback's failure handling runs first; this dialog then
						// mirrors the success one with a failure icon, and confirming it also
						// finishes the activity.
						super.onServiceFailure(call, e);
						loadingPopupView.dismiss();
						
						ConfirmPopupView deleteConfirmPopupView = new XPopup.Builder(mContext)
							.autoDismiss(true)
							.asConfirm(null,
								"授权失败",
								null, "确定",
								new OnConfirmListener() {
									@Override
									public void onConfirm() {
										AuthorizedCompleteActivity.this.finish();
									}
								}, null, true, 0);
						deleteConfirmPopupView.post(new Runnable() {
							@Override
							public void run() {
								Drawable drawable= getResources().getDrawable(R.drawable.ic_window_failure);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								deleteConfirmPopupView.getContentTextView().setCompoundDrawables(null, drawable, null, null);
								deleteConfirmPopupView.getContentTextView().setCompoundDrawablePadding(ConvertUtils.dp2px(10));
								deleteConfirmPopupView.getContentTextView().requestLayout();
								deleteConfirmPopupView.getConfirmTextView().setTextColor(DEFAULT_CONFIRM_COLOR);
							}
						});
						deleteConfirmPopupView.show();
					}
				});
				break;
		}
	}
}
