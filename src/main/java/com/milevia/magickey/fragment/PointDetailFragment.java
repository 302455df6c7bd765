/*
 * Shows a paged list of point records, either receipts or expenses depending on type, fetched
 * through KFHttp. The first display or a pull to refresh restarts at offset 0 with the current
 * time as lastTime; scrolling to the end asks for the next page starting at sIndex. Each response
 * either merges into datas, the list the adapter renders, or posts a logout message. Every
 * outcome, including failure, ends in updateView and finshRefresh, so the spinner stops and the
 * empty tip matches the list.
 */
package com.milevia.magickey.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ab.util.AbDateUtil;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.adapter.ItemDecoration.DividerGridItemDecoration;
import com.milevia.magickey.adapter.PointDetailAdapter;
import com.milevia.magickey.adapter.scroll.EndLessOnScrollListener;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.IndetalDetail;
import com.milevia.magickey.http.result.ResultGetIntegralRecode;

import java.util.ArrayList;

public class PointDetailFragment extends Fragment {

	private Button btn_taskCenter;
	private TextView tv_tip;
	private ArrayList<IndetalDetail> datas;
	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * 0 selects the receipts tip text, shows ll_message and passes true to the adapter; any other
	 * value selects the expenses text. Only the one-argument constructor sets it, so the
	 * no-argument path leaves it at 0.
	 */
	private int type;
	private String lastTime;
	/**
	 * Offset of the next request: reset to 0 on refresh and set to datas.size() after each
	 * successful response.
	 */
	private int sIndex;
	private RelativeLayout rl_tip;
	private PointDetailAdapter pointDetailAdapter;
	/**
	 * Starts false, so no load-more request runs until a response has returned a full page of
	 * LIMITNUM items.
	 */
	private boolean canGetMore = false;
	private static final int LIMITNUM = 20;

	public PointDetailFragment() {
		datas = new ArrayList<>();
	}

	public PointDetailFragment(int type) {
		this.type = type;
		datas = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_point_detail, container, false);
		initView(view);
		// Showing the spinner before the first fetch lets finshRefresh turn it off when the
		// response or failure arrives.
		swipeRefreshLayout.setRefreshing(true);
		getIntegralRecode(false);
		return view;
	}

	private void initView(View view) {
		swipeRefreshLayout = view.findViewById(R.id.layout_swipe_refresh);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getIntegralRecode(false);
			}
		});

		recyclerView = view.findViewById(R.id.recyclerview);
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(mLinearLayoutManager);
		recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
		recyclerView.setOnScrollListener(new EndLessOnScrollListener(mLinearLayoutManager) {
			@Override
			public void onLoadMore(int currentPage) {
				if(canGetMore) {
					getIntegralRecode(true);
				}
			}
		});
		rl_tip = view.findViewById(R.id.rl_tip);
		tv_tip = view.findViewById(R.id.tv_tip);
		tv_tip.setText(type == 0 ? R.string.str_have_not_receipts : R.string.str_have_not_expenses);

		View ll_message = view.findViewById(R.id.ll_message);
		ll_message.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);

		btn_taskCenter = view.findViewById(R.id.btn_taskCenter);
		btn_taskCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getActivity().getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
				String url = sp.getString("moreIntegralUrl", "");
				// When nothing has been stored under moreIntegralUrl, the default keeps the click
				// from opening anything.
				if(!url.equals("")) {
					Intent intent = new Intent(getActivity(), KeyFreeWebActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
		});
		pointDetailAdapter = new PointDetailAdapter(getActivity(), datas, type == 0);
		recyclerView.setAdapter(pointDetailAdapter);
	}

	/**
	 * Only clears the spinner if it is showing, so after a load-more request, where none was
	 * started, it changes nothing.
	 */
	public void finshRefresh() {
		if(swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	public void updateView() {
		pointDetailAdapter.notifyDataSetChanged();
		if(datas.size() != 0) {
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			rl_tip.setVisibility(View.GONE);
		} else {
			swipeRefreshLayout.setVisibility(View.GONE);
			rl_tip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取积分记录
	 */
	public void getIntegralRecode(final boolean isGetMore) {
		if(!isGetMore) {
			this.lastTime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
			this.sIndex = 0;
		}
		KFHttp.getIntegralRecode(getActivity(), sIndex, LIMITNUM, type, lastTime, new IKFHttpCompletedListener<ResultGetIntegralRecode>() {
			@Override
			public void onSuccess(ResultGetIntegralRecode resultGetIntegralRecode) {
				// A result code of 408 posts MSG_Logout to the main handler if one is set and
				// leaves datas unchanged; the view is still refreshed below.
				if(resultGetIntegralRecode != null && resultGetIntegralRecode.getResult() == 408) {
					if(Constant.mainHandler != null) {
						Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
					}
				} else if(resultGetIntegralRecode != null && resultGetIntegralRecode.getResult() == 200 && resultGetIntegralRecode.getIndetalDetail() != null) {
					// A refresh on a list that already has items merges instead of appending. With
					// a first item at updateTime 1000 and a response of 1300, 1200, 900, the loop
					// puts 1300 at index 0 and 1200 at index 1, then stops at 900. Existing items
					// are kept, and nothing after the first older item is added.
					if (sIndex == 0 && datas.size() != 0) {
						long firstTime = Long.parseLong(datas.get(0).getUpdateTime());//记录第一条数据的更新时间
						int newer = 0;
						//只把比列表中第一条更新的数据插到前面
						for (IndetalDetail detail : resultGetIntegralRecode.getIndetalDetail()) {
							long updateTime = Long.parseLong(detail.getUpdateTime());
							if (updateTime > firstTime) {
								datas.add(newer++, detail);
							} else {
								break;
							}
						}
					} else {
						for (IndetalDetail detail : resultGetIntegralRecode.getIndetalDetail()) {
							datas.add(detail);
						}
					}
					// A page shorter than LIMITNUM, e.g. 7 of 20, stops further load-more
					// requests. The test uses the response length, not how many items a merge
					// actually inserted.
					canGetMore = resultGetIntegralRecode.getIndetalDetail().length >= LIMITNUM;
					// The next offset counts every item now in the list, including any inserted at
					// the front by a merge.
					sIndex = datas.size();
				}
				updateView();
				finshRefresh();
			}

			@Override
			public void onFailure() {
				updateView();
				finshRefresh();
			}
		});
	}
}
