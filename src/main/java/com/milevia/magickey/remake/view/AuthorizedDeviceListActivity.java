/*
 * Second step of a batch authorization: it fetches the device list, lets the user filter it by a
 * keyword and tick devices, then forwards the choices. Typing in the search box triggers a
 * debounced reload through the same deviceList call that initData uses for the first, unfiltered
 * load. Every reload clears the selection before the adapter gets new rows, so ids never point at
 * rows that are no longer listed. Tapping "next" stores the ticked device ids in the incoming
 * BatchData and hands it to AuthorizedCompleteActivity.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityAuthorizedDeviceListBinding;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.BatchData;
import com.milevia.magickey.remake.model.data.result.ResultAuthorizeDeviceList;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.tools.helpers.GlideApp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class AuthorizedDeviceListActivity extends BaseActivityRemake<ActivityAuthorizedDeviceListBinding, ViewModel> {
	public static final String EXTRA_NAME_BATCH_DATA = "EXTRA_NAME_BATCH_DATA";
	
	private Adapter adapter;
	private BatchData batchData;
	/**
	 * Ids of ticked devices; the adapter reads it to draw check marks, and it is emptied on each
	 * successful reload.
	 */
	private List<Long> checkedIdList = new ArrayList<>();
	/**
	 * Kept so onDestroy can stop the search subscription.
	 */
	private Disposable searchDisposable;
	
	@Override
	protected ActivityAuthorizedDeviceListBinding bindView() {
		return ActivityAuthorizedDeviceListBinding.inflate(getLayoutInflater());
	}
	
	@Override
	protected void initView() {
		binding.toolbar.toolbarTitleTv.setText("人员授权");
		binding.toolbar.toolbarMenuRl.setVisibility(View.VISIBLE);
		binding.toolbar.toolbarMenuTv.setText("下一步");
		
		// skip(1) drops the value the text watcher emits at subscription, so the initial load
		// comes only from initData; debounce waits until the text is unchanged for one second, so
		// typing "lock" sends one request, not four.
		searchDisposable = RxTextView.textChanges(binding.searchEt)
			.skip(1)
			.debounce(1, TimeUnit.SECONDS)
			.subscribe(new Consumer<CharSequence>() {
				@Override
				public void accept(CharSequence charSequence) throws Exception {
					deviceList(charSequence.toString());
				}
			});
		
		adapter = new Adapter(null);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ResultAuthorizeDeviceList.DataBean item = (ResultAuthorizeDeviceList.DataBean)adapter.getItem(position);
				// item.id must be long or Long to be added to a List<Long>, and a long cannot
				// narrow to int, so remove picks the remove(Object) overload and removes the id by
				// value, not by index.
				if (checkedIdList.contains(item.id)) {
					checkedIdList.remove(item.id);
				} else {
					checkedIdList.add(item.id);
				}
				// Rebinds every row so convert re-reads checkedIdList and the check mark follows
				// the toggle.
				adapter.notifyDataSetChanged();
			}
		});
		binding.rv.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.search_cv:
				binding.searchEt.requestFocus();
				break;
			case R.id.toolbar_menu_rl:
				if (ObjectUtils.isEmpty(checkedIdList)) {
					ToastUtils.showLong("请选择授权设备");
					return;
				}
				
				Intent intent = new Intent(this, AuthorizedCompleteActivity.class);
				// The selected id list becomes part of the serialized BatchData passed to the next
				// screen.
				batchData.deviceList = checkedIdList;
				intent.putExtra(AuthorizedCompleteActivity.EXTRA_NAME_BATCH_DATA, batchData);
				startActivity(intent);
				// Finishing here means going back from the completion screen does not return to
				// this list.
				AuthorizedDeviceListActivity.this.finish();
				break;
		}
	}
	
	@Override
	protected void initData() {
		batchData = (BatchData)getIntent().getSerializableExtra(EXTRA_NAME_BATCH_DATA);
		
		deviceList(null);
	}
	
	@Override
	protected void onDestroy() {
		if (searchDisposable != null) {
			searchDisposable.dispose();
		}
		super.onDestroy();
	}
	
	private void deviceList(String keyword) {
		showLoading();
		// A null keyword, used on first load, requests the unfiltered list; search text, even
		// empty, is passed as typed.
		getHttpService().deviceList(keyword).enqueue(new HttpHelper.ServiceCallback<ResultAuthorizeDeviceList>() {
			@Override
			public void onServiceResponse(Call<ResultAuthorizeDeviceList> call, Response<ResultAuthorizeDeviceList> response) {
				dismissLoading();
				checkedIdList.clear();
				// The selection is cleared before new rows arrive, discarding ticks made before a
				// search.
				adapter.setNewData(response.body().data);
			}
			
			@Override
			public void onServiceFailure(Call<ResultAuthorizeDeviceList> call, HttpHelper.ServiceException e) {
				super.onServiceFailure(call, e);
				dismissLoading();
			}
		});
	}
	
	/**
	 * Inner class so convert can read the activity's checkedIdList.
	 */
	class Adapter extends BaseQuickAdapter<ResultAuthorizeDeviceList.DataBean, BaseViewHolder> {
		
		public Adapter(List<ResultAuthorizeDeviceList.DataBean> data) {
			super(R.layout.item_authorize_device_list, data);
		}
		
		@Override
		protected void convert(BaseViewHolder holder, ResultAuthorizeDeviceList.DataBean item) {
			holder.setChecked(R.id.item_ctv, checkedIdList.contains(item.id));
			holder.setText(R.id.item_name_tv, item.name);
			holder.setText(R.id.item_code_tv, item.code);
			ImageView iconIv = holder.getView(R.id.item_iv);
			// The device's note field is used as the image source and cropped to fill the icon
			// view.
			GlideApp.with(holder.itemView.getContext())
				.load(item.note)
				.centerCrop()
				.into(iconIv);
		}
	}
}
