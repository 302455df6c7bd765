/*
 * Shows points details in two tabs, each backed by a PointDetailFragment. curIndex holds the
 * selected tab. initView sets it to 0 and shows the first tab; after that each tab-strip selection
 * updates it and calls displayFragment. That method creates each fragment once, keeps it in a
 * field for reuse, and swaps it into R.id.content.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.milevia.magickey.fragment.PointDetailFragment;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.view.NavigationTabStrip;
import com.milevia.magickey.view.NavigationTabStrip.OnTabStripSelectedIndexListener;

public class KeyFreePointsDetailActivity extends Activity implements OnClickListener{
	
    private NavigationTabStrip mTopNavigationTabStrip;  
    private PointDetailFragment expensesFragment;
    private PointDetailFragment receiptsFragment;
    /**
     * -1 means no tab chosen yet; initView turns it into 0 before the first display.
     */
    private int curIndex = -1;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_points_details);  
        initView();
        ActivityCollectorTool.addActivity(this);
    }
    
    @Override
    public void onDestroy(){
        ActivityCollectorTool.delActivity(this);
        super.onDestroy();
    }
    
    
    /**
     * Index 0 shows the fragment built with 0; any other index shows the one built with 1.
     */
    private void displayFragment() {
    	FragmentManager fm = getFragmentManager();
    	FragmentTransaction ft = fm.beginTransaction();
    	if (curIndex == 0) {
    		if (receiptsFragment == null) {
				receiptsFragment = new PointDetailFragment(0);
			}
			ft.replace(R.id.content, receiptsFragment);
		} else {
			if (expensesFragment == null) {
				expensesFragment = new PointDetailFragment(1);
			}
			ft.replace(R.id.content, expensesFragment);
		}
    	
    	// Lets the swap commit even after state is saved, at the risk of losing it on restore.
    	ft.commitAllowingStateLoss();
	}
    
    private void initView(){
    	findViewById(R.id.btn_menu_back).setOnClickListener(this);
    	mTopNavigationTabStrip = findViewById(R.id.nts_top);  
    	mTopNavigationTabStrip.setAnimationDuration(100);
    	mTopNavigationTabStrip.setOnTabStripSelectedIndexListener(new OnTabStripSelectedIndexListener() {
			
			@Override
			public void onStartTabSelected(String title, int index) {
				curIndex = index;
				displayFragment();
			}
			
			@Override
			public void onEndTabSelected(String title, int index) {
				
			}
		});
        if (curIndex == -1) {
			curIndex = 0;
		}
        // The starting tab is marked without animation, and its fragment is then shown directly.
        mTopNavigationTabStrip.setTabIndex(curIndex, false);
        displayFragment();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_menu_back) {
        	super.onBackPressed();
		} 
       
    }
}
