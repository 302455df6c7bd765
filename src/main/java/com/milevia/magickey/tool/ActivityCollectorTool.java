/*
 * Static registry of activities in the order they were added. exit finishes every one of them and
 * empties the list. logoff finishes all but the main and login activities. The lookups find an
 * activity by local class name or exact class, or return the most recently added one.
 */
package com.milevia.magickey.tool;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

public class ActivityCollectorTool {

	/**
	 * 在应用程序中设为static变量，使其在多个Activity中保持实例不变，
	 * 并且通过引入List集合保存该引用，以便安全的关闭所有的Activity
	 */
	private static List<Activity> mList = new LinkedList<Activity>();

	/**添加Activity*/
	public static void addActivity(Activity activity){
		mList.add(activity);
	}

	/**删除Activity*/
	public static void delActivity(Activity activity){
		mList.remove(activity);
	}
	
	/**完全退出应用程序，即关闭所有Activity*/
	public static void exit(){
		try{
			for (Activity activity : mList) {
				if(activity!=null){

					activity.finish();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The list is cleared in finally, so it ends empty even if a finish() call throws
			// partway through.
			mList.clear();
		}
	}

	
	
	/**根据 Activity 名称获取Context*/
	public static Context getContext(String temp){
		try{
			for (Activity activity : mList) {
				// getLocalClassName is the name relative to the app package, so temp must be given
				// in that form. The first match in insertion order is returned, and null if none
				// matches or an exception occurs.
				if(activity.getLocalClassName().equals(temp)){

					return activity;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}


    /**退出到登录界面 */
    public static void logoff(){
        try{
            for (Activity activity : mList) {
                if(activity!=null){
					// Finished activities are not removed from the list here. They stay until
					// delActivity is called for them.
					if (!activity.getLocalClassName().equals("KeyFreeMainActivity") && !activity.getLocalClassName().equals("KeyFreeLoginActivity")) {
						activity.finish();
					}

				}
			}
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	public static Activity getTopActivity(Activity activity) {
        if (mList == null || mList.size() == 0) return null;
        // Returns the most recently added activity, or null when nothing has been registered.
        return mList.get(mList.size() - 1);
	}

	public static boolean hasActivity(Class<Activity> target) {
		if(mList == null || mList.size() == 0) return false;
		for (Activity activity : mList) {
			// The class comparison is exact, so a subclass of target does not count as a match.
			if(activity.getClass() == target)return true;
		}
		return false;
	}


}
