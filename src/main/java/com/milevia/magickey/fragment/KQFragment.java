/*
 * Lists the PushMessage items that the hosting KeyFreeMessageKQActivity returns from
 * getApprovalDatas. When that list is empty, it shows a tip instead of the list. The adapter is
 * built on the list fetched in onCreateView, so after the data changes, updateView must be called
 * to redraw the rows and pick between list and tip.
 */
package com.milevia.magickey.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.milevia.magickey.KeyFreeMessageKQActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.adapter.KQMessageAdapter;
import com.milevia.magickey.adapter.base.PushMessage;
import com.milevia.magickey.view.layout.SlidingLayout;

import java.util.ArrayList;

public class KQFragment extends Fragment {

	private ArrayList<PushMessage> datas;
	private SlidingLayout slidingLayout;
	private ListView listView;
	private KQMessageAdapter kqMessageAdapter;
	private RelativeLayout rl_tip;
	private ImageView iv_tip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_kq_item, container, false);
		// The cast requires the host to be KeyFreeMessageKQActivity. The list obtained here is the
		// one the adapter renders and the one updateView measures.
		datas = ((KeyFreeMessageKQActivity)getActivity()).getApprovalDatas();
		initView(view);
		return view;
	}

	private void initView(View view) {
		slidingLayout = view.findViewById(R.id.swipeRefreshLayout);
		listView = view.findViewById(R.id.listView);
		rl_tip = view.findViewById(R.id.rl_tip);
		iv_tip = view.findViewById(R.id.iv_tip);
		iv_tip.setBackgroundResource(R.drawable.kqtz_icon_wushenpi);
		kqMessageAdapter = new KQMessageAdapter(getActivity(), datas);
		listView.setAdapter(kqMessageAdapter);
	}

	/**
	 * Uses views created in initView, so it only works after onCreateView. A size of zero hides
	 * the list container and shows the tip.
	 */
	public void updateView() {
		kqMessageAdapter.notifyDataSetChanged();
		if(datas.size() != 0) {
			slidingLayout.setVisibility(View.VISIBLE);
			rl_tip.setVisibility(View.GONE);
		} else {
			slidingLayout.setVisibility(View.GONE);
			rl_tip.setVisibility(View.VISIBLE);
		}
	}
}
