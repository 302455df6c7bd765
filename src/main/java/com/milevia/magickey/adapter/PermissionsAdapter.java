/*
 * Shows door permissions as a flat list of TreeNode rows of two kinds. Type 0 rows are group
 * headers with a name, a date, an expand arrow and a company icon. Type 1 rows are doors with a
 * name, a masked MAC, a colored door image, an expiry badge and status icons. getView picks the
 * layout and holder from the node type, then fills them from the node. Door type 51 rows open
 * KeyFreeDoorListFloorActivity on tap, and door type 101 rows show an open-door button that passes
 * the door MAC to the callback set through setOnSpecialDeviceClick.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevia.magickey.KeyFreeDoorListFloorActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.adapter.base.ItemSpecialClickCallBack;
import com.milevia.magickey.tool.util.DensityUtil;
import com.milevia.magickey.view.base.TreeNode;

import java.util.ArrayList;

/**
 * 门禁管理列表适配器
 * 
 */
public class PermissionsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<TreeNode> nodeList;
	private Context context;
	/**
	 * Receives the MAC of a type 101 door when its open-door button is tapped; it has to be set
	 * before such a tap.
	 */
	public ItemSpecialClickCallBack itemSpecialClickCallBack;
	
	/**
	 * Door images are indexed as drawables[row][colorId - 1]; setDoorBackground picks the row from
	 * the door type, and each row holds eight colors.
	 */
	private final int[][] drawables = {
        { //普通门
                R.drawable.door_com_1,
                R.drawable.door_com_2,
                R.drawable.door_com_3,
                R.drawable.door_com_4,
                R.drawable.door_com_5,
                R.drawable.door_com_6,
                R.drawable.door_com_7,
                R.drawable.door_com_8, },
        {
                R.drawable.door_kq_1,
                R.drawable.door_kq_2,
                R.drawable.door_kq_3,
                R.drawable.door_kq_4,
                R.drawable.door_kq_5,
                R.drawable.door_kq_6,
                R.drawable.door_kq_7,
                R.drawable.door_kq_8, },
        {
                R.drawable.door_tk_1,
                R.drawable.door_tk_2,
                R.drawable.door_tk_3,
                R.drawable.door_tk_4,
                R.drawable.door_tk_5,
                R.drawable.door_tk_6,
                R.drawable.door_tk_7,
                R.drawable.door_tk_8, },
        { //定制门
                R.drawable.door_cus_1,
                R.drawable.door_cus_2,
                R.drawable.door_cus_3,
                R.drawable.door_cus_4,
                R.drawable.door_cus_5,
                R.drawable.door_cus_6,
                R.drawable.door_cus_7,
                R.drawable.door_cus_8, },
	};
	
	/**
	 * Index 0 is the collapsed arrow and index 1 the expanded one.
	 */
	private final int[] drawableArrow = {
			R.drawable.ios_arrow_right,
			R.drawable.ios_arrow_bottom
	};
	
	/**
	 * Arrow width in pixels, computed once from 8 through DensityUtil.dip2px; expanded headers use
	 * twice this width.
	 */
	private int mArrowWidth;
	
	public PermissionsAdapter(Context context, ArrayList<TreeNode> nodeList) {
		this.context = context;
		this.nodeList = nodeList;
		mInflater = LayoutInflater.from(context);
		mArrowWidth = DensityUtil.dip2px(context, 8);
	}

	public int getCount() {
		return nodeList.size();
	}

	public Object getItem(int position) {
		return nodeList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * ListView keeps a separate reuse pool for each type, so every node type must be 0 or 1 to fit
	 * this count.
	 */
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return nodeList.get(position).getType();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		ViewHolder1 holder1 = null;
		// The holder class depends on the type, and ListView only hands back a view of the same
		// type, so the tag cast below matches the layout.
		if (convertView == null) {
			if (type == 0) {
				convertView = mInflater.inflate(R.layout.manage_doorlist_item, null);
				holder = new ViewHolder();
				holder.iv_company = convertView.findViewById(R.id.iv_item_door_company);
				holder.tv_name = convertView.findViewById(R.id.txt_door_manage_name);
				holder.tv_date = convertView.findViewById(R.id.txt_door_expires);
				holder.iv_right = convertView.findViewById(R.id.image_arrow_bottom);
				convertView.setTag(holder);
			} else if (type == 1) {
				convertView = mInflater.inflate(R.layout.door_item, null);
				holder1 = new ViewHolder1();
				holder1.rl_body = convertView.findViewById(R.id.rl_body);
				holder1.ivIsOnline = convertView.findViewById(R.id.iv_item_door_online);
				holder1.ivDoorType = convertView.findViewById(R.id.iv_item_door_type);
				holder1.tv_name = convertView.findViewById(R.id.tv_name);
				holder1.tv_mac = convertView.findViewById(R.id.tv_mac_title);
				holder1.iv_door = convertView.findViewById(R.id.iv_colordoor);
				holder1.iv_online = convertView.findViewById(R.id.iv_online);
				holder1.iv_expire = convertView.findViewById(R.id.iv_expire);
				holder1.tv_opendoor = convertView.findViewById(R.id.tv_item_door_opendoor);
				convertView.setTag(holder1);
			}	
		} else {
			if (type == 0) {
				holder = (ViewHolder) convertView.getTag();
			} else if (type == 1) {
				holder1 = (ViewHolder1) convertView.getTag();
			}
		}
		
		final TreeNode tn = nodeList.get(position);
		if (type == 0) {
			if (holder != null) {
				holder.tv_name.setText(tn.getName());
				holder.tv_date.setText(tn.getDate());
				// Collapsed headers show the right arrow at the base width and expanded ones the
				// down arrow at double width; any other status leaves the reused view's arrow as
				// it was.
				if (tn.getExpandStatus() == 0) { 	// Close Expand
					holder.iv_right.setBackgroundResource(drawableArrow[0]);
					ViewGroup.LayoutParams lp = holder.iv_right.getLayoutParams();
					lp.width = mArrowWidth;
					holder.iv_right.setLayoutParams(lp);
				} else if (tn.getExpandStatus() == 1) { 	// Open Expand
					holder.iv_right.setBackgroundResource(drawableArrow[1]);
					ViewGroup.LayoutParams lp = holder.iv_right.getLayoutParams();
					lp.width = mArrowWidth*2;
					holder.iv_right.setLayoutParams(lp);
				}
				// The company icon shows only when the company source is above 1.
				if(tn.getCompanySource() > 1) {
					holder.iv_company.setVisibility(View.VISIBLE);
				}
				else {
					holder.iv_company.setVisibility(View.GONE);
				}
			}
		} else if (type == 1) {
			if (holder1 != null) {
				holder1.tv_name.setText(tn.getName());
				// Expiry type 0 hides the badge, and types 1 and 2 each show one of two badges;
				// other values change nothing.
				if (tn.getExpireType() == 0) {
					holder1.iv_expire.setVisibility(View.GONE);
				}
				else if (tn.getExpireType() == 1) {
					holder1.iv_expire.setVisibility(View.VISIBLE);
					holder1.iv_expire.setBackgroundResource(R.drawable.door_will_expire);
				}
				else if (tn.getExpireType() == 2) {
					holder1.iv_expire.setVisibility(View.VISIBLE);
					holder1.iv_expire.setBackgroundResource(R.drawable.door_expired);
				}
				// Only door type 51 rows are tappable; other rows clear the listener so a reused
				// view does not keep one.
				if(tn.getDoorType() == 51) {
					// Copied into final locals so the click handler captures this row's values.
					final String mac = tn.getMac();
					final String name = tn.getName();
					holder1.rl_body.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mInflater.getContext(), KeyFreeDoorListFloorActivity.class);
							intent.putExtra("mac", mac);
							intent.putExtra("name", name);
							mInflater.getContext().startActivity(intent);

						}
					});
				}
				else {
					holder1.rl_body.setOnClickListener(null);
				}
				setMacText(holder1.tv_mac, tn.getMac(), tn.getQrmac());
				setDoorBackground(holder1.iv_door, tn.getColorId(), tn.getDoorType());
				
				if (tn.getIsOnline() > 0) {
					holder1.ivIsOnline.setVisibility(View.VISIBLE);
				} else {
					holder1.ivIsOnline.setVisibility(View.GONE);
				}
				
				if(tn.getCompanyType() == 1) {
					holder1.ivDoorType.setImageResource(R.drawable.keyfree);
				}
				else {
					holder1.ivDoorType.setImageResource(R.drawable.ocs);
				}
				
				// Type ids 1, 8, 10 and 11 get the bg_scan icon; all others get bg_ble.
				if(tn.getTypeId() == 1 || tn.getTypeId() == 8 || tn.getTypeId() == 10 || tn.getTypeId() == 11)
					holder1.iv_online.setImageResource(R.drawable.bg_scan);
				else
					holder1.iv_online.setImageResource(R.drawable.bg_ble);
				
				// The open-door button is shown and wired only for door type 101; it is hidden for
				// every other type.
				if (tn.getDoorType() == 101) {
					holder1.tv_opendoor.setVisibility(View.VISIBLE);
					holder1.tv_opendoor.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PermissionsAdapter.this.itemSpecialClickCallBack.onClick(tn.getMac());
						}
					});
				}
				else
					holder1.tv_opendoor.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	// 特殊门点击事件
	public void setOnSpecialDeviceClick(ItemSpecialClickCallBack itemSpecialClickCallBack) {
		this.itemSpecialClickCallBack = itemSpecialClickCallBack;
	}
	
	/**
	 * Draws nothing unless colorId is 1 to 8. Door type 1 or 2 picks row 0 or 1, type 51 or 52
	 * picks row 2, and type 101 or 102 picks row 3; for example, door type 2 with colorId 3 gives
	 * drawables[1][2], door_kq_3. Any other type leaves the current background.
	 */
	private void setDoorBackground(ImageView iv_door, int colorId, int typeId) {
		if (iv_door == null || colorId < 1 || colorId > 8)
			return;
		
		if (typeId == 1 || typeId == 2) {
			iv_door.setBackgroundResource(drawables[typeId - 1][colorId - 1]);
		} else if (typeId == 51 || typeId == 52) {
			iv_door.setBackgroundResource(drawables[2][colorId - 1]);
		}
		else if (typeId == 101 || typeId == 102) {
			iv_door.setBackgroundResource(drawables[3][colorId - 1]);
		}
	}
	
	/**
	 * Masks all but the last four characters of the MAC. A MAC of four characters or fewer is
	 * shown as is, with no prefix. Otherwise AABBCCDDEEFF becomes MAC: ******EEFF, and a non-empty
	 * qrmac is appended the same way, so 1234567 adds ******4567, while a qrmac of four or fewer
	 * characters is appended in full.
	 */
	private void setMacText(TextView tv_mac, String mac, String qrmac) {
		if (tv_mac == null || mac == null)
			return;
		
		if (mac.length() <= 4) {
			tv_mac.setText(mac);
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("MAC: ");
		sb.append("******");
		sb.append(mac.substring(mac.length()-4));
		if (qrmac != null && !qrmac.equals("")) {
			if (qrmac.length() <= 4) {
				sb.append(" ");
				sb.append(qrmac);
			} else {
				sb.append(" ******");
				sb.append(qrmac.substring(qrmac.length()-4));
			}
		}
		tv_mac.setText(sb.toString());
	}
	
	/**
	 * Holder for type 0 header rows.
	 */
	public final class ViewHolder {
		public ImageView iv_company;
		public TextView tv_date;
		public TextView tv_name;
		public ImageView iv_right;
	}
	/**
	 * Holder for type 1 door rows.
	 */
	public final class ViewHolder1 {
		public RelativeLayout rl_body;
		public ImageView ivDoorType;
		public TextView tv_name;
		public TextView tv_mac;
		public ImageView iv_door;
		public ImageView iv_expire;
		public ImageView ivIsOnline;
		public ImageView iv_online;
		public TextView tv_opendoor;
	}
}
