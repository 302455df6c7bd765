/*
 * Grid adapter that shows one cell per ShopInfo, with a name and an icon chosen by the item's
 * type. Each cell's click runs a type-specific action: it can start the scan screen, a web page,
 * the points screen, an external app or store link, or post an upload event to the shared main
 * handler. The current opc id and name, set through the setters before a click, are passed to the
 * web screens.
 */
package com.milevia.magickey.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milevia.magickey.KeyFreePointsActivity;
import com.milevia.magickey.KeyFreeScanActivity;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.dialog.CustAlertDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.ShopInfo;
import com.milevia.magickey.model.WebViewExtendData;
import com.milevia.magickey.tool.util.AppInfoUtil;
import com.milevia.magickey.tool.util.NetworkUtil;

import java.util.List;

/**
 * GridView适配器
 * 
 */
public class AlipayGridViewAdapter extends BaseAdapter {
	private Context mContext; // 上下文
	private List<ShopInfo> mLstShop;
    private final int img_message = R.drawable.ios_message_center;
	/**
	 * curOpcId and curOpcName are only forwarded as the "opcId" and "opcName" extras for type 1
	 * and type 5 items, so the setters must run before those cells are clicked.
	 */
	private int curOpcId;
	private String curOpcName;

	public void setCurOpcId(int curOpcId) {
		this.curOpcId = curOpcId;
	}

	public void setCurOpcName(String curOpcName) {
		this.curOpcName = curOpcName;
	}

	public AlipayGridViewAdapter(Context context, List<ShopInfo> lst) {
		mContext = context;
		mLstShop = lst;
	}

	@Override
	public int getCount() {
		// The count is read straight from the list given to the constructor, so that list must not
		// be null.
		return mLstShop.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself, not the ShopInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater from = LayoutInflater.from(mContext);
		// A new cell view is inflated on every call; convertView is not reused.
		View inflate = from.inflate(R.layout.grid_item, parent, false);

		TextView tv = inflate.findViewById(R.id.tv_item);
		ImageView iv = inflate.findViewById(R.id.iv_item);
		ImageView iv_tag = inflate.findViewById(R.id.iv_item_tag);
		RelativeLayout rl = (RelativeLayout) inflate
				.findViewById(R.id.rl_item);

		// A null entry leaves the cell with its layout defaults: no text and no click listener.
		if (mLstShop != null && mLstShop.get(position) != null) {

			final ShopInfo shopInfo = mLstShop.get(position);
			tv.setText(shopInfo.get_name());

			// 判断若为安全扫描项，则更换背景图
            if (shopInfo.get_type() == 0) {
                // Type 0 (scan) and type 6 (points) use built-in icons; only type 6 shows the
                // exchange tag.
                iv.setBackgroundResource(R.mipmap.icon_safe_scan);
                iv_tag.setVisibility(View.GONE);
            } else if (shopInfo.get_type() == 6) {
				iv.setBackgroundResource(R.mipmap.icon_points);
                iv_tag.setBackgroundResource(R.mipmap.icon_exchange_tag);
                iv_tag.setVisibility(View.VISIBLE);
            } else {

                if (shopInfo.get_logo() != null) {
                    // Other types load the logo scaled to 100x100, and only when a logo is
                    // present.
                    Glide.with(mContext).load(shopInfo.get_logo()).override(100, 100).into(iv);
                }
                iv_tag.setVisibility(View.GONE);
            }

            // 处理Item的点击事件
			final Context context = mContext;
			rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (shopInfo.get_type() == 0) {
						// Scanning needs the network; otherwise an alert is shown. The cast means
						// the context must be an Activity so that result code 2002 can be
						// returned.
						if (NetworkUtil.checkNetState(mContext)) {
							Intent intent = new Intent(mContext,
									KeyFreeScanActivity.class);
							((Activity) mContext).startActivityForResult(intent,
                                    2002);
						} else {
							new CustAlertDialog.Builder(context)
									.setMessage(R.string.scan_net_error_message)
									.setPositiveButton(R.string.alert_dialog_comfirm, null).show();
						}

					} else if (shopInfo.get_type() == 1) {
                        // Type 1 opens the item's URL in the web screen and passes the shop uid
                        // inside a WebViewExtendData extra.
                        Intent intent = new Intent(mContext,
                                KeyFreeWebActivity.class);
                        intent.putExtra("url", shopInfo.get_url());
                        intent.putExtra("title", shopInfo.get_name());
                        intent.putExtra("opcId", curOpcId);
                        intent.putExtra("opcName", curOpcName);
						WebViewExtendData extenddata = new WebViewExtendData();
						extenddata.shopUid = shopInfo.get_shopUid();
						intent.putExtra("extenddata", extenddata);
                        mContext.startActivity(intent);
					} else if (shopInfo.get_type() == 2)  {
						// Type 2 asks for confirmation first. On confirm it posts MSG_UploadEvent
						// with the event id in arg1, and the dialog is dismissed only when
						// mainHandler exists.
						new CustAlertDialog.Builder(mContext).setMessage(shopInfo.get_msg())
								.setPositiveButton(R.string.alert_dialog_comfirm,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												if (Constant.mainHandler != null) {
													Message msg = Message
															.obtain();
													msg.what = Constant.MSG_UploadEvent;
													msg.arg1 = shopInfo.get_eventId();
													Constant.mainHandler.sendMessage(msg);
														
													dialog.dismiss();
												}												
												
											}
										})
								.setNegativeButton(R.string.alert_dialog_cancel, null).show();

					} else if (shopInfo.get_type() == 3) {
						// Type 3 posts the same upload event as type 2, but without asking.
						if (Constant.mainHandler != null) {
							Message msg = Message
									.obtain();
							msg.what = Constant.MSG_UploadEvent;
							msg.arg1 = shopInfo.get_eventId();
							Constant.mainHandler.sendMessage(msg);
						}
					} else if (shopInfo.get_type() == 4) {

						// Type 4 tries three targets in turn: get_intent as a view URI, then
						// get_intent as a package name to launch, then the store URL from
						// get_aStore.
						Uri uri = Uri.parse(shopInfo.get_intent());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        Intent intent2 = mContext.getPackageManager().getLaunchIntentForPackage(shopInfo.get_intent());
						if(AppInfoUtil.isCallable(mContext, intent)) {
                            mContext.startActivity(intent);
                        }else if (intent2 != null && AppInfoUtil.isCallable(mContext, intent2)) {
                            mContext.startActivity(intent2);
                        }else {
							Intent intent1 = new Intent();
							intent1.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(shopInfo.get_aStore());
							intent1.setData(content_url);
							mContext.startActivity(intent1);

                        }
					} else if (shopInfo.get_type() == 5) {

                        // Type 5 matches type 1, plus the "specialType" extra set to 1.
                        Intent intent = new Intent(mContext, KeyFreeWebActivity.class);
                        intent.putExtra("url", shopInfo.get_url());
                        intent.putExtra("title", shopInfo.get_name());
                        intent.putExtra("specialType", 1);
						intent.putExtra("opcId", curOpcId);
						intent.putExtra("opcName", curOpcName);
						WebViewExtendData extenddata = new WebViewExtendData();
						extenddata.shopUid = shopInfo.get_shopUid();
						intent.putExtra("extenddata", extenddata);
                        mContext.startActivity(intent);

                    } else if (shopInfo.get_type() == 6) {
					    //启动积分兑换界面
                        Intent intent = new Intent(mContext, KeyFreePointsActivity.class);
                        mContext.startActivity(intent);
                    }
				
				}
			});
		}
		
		return inflate;
	}

}
