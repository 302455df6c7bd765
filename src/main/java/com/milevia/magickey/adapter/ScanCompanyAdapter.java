/*
 * Lists the accounts found by a QR-code login scan, showing project name, company and role, with a
 * confirm button whose state depends on the account. The type field picks the rule for turning an
 * account's status into a role label and deciding whether confirming is allowed. Rows that cannot
 * confirm are greyed out, their button is disabled, and content_ll is hidden. A click on an
 * enabled button is passed to the registered OnItemClickListener together with the account for
 * that row.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevia.magickey.R;
import com.milevia.magickey.http.base.Account;

import java.util.List;

public class ScanCompanyAdapter extends BaseAdapter {

	private List<Account> datas;
	private Context context;
	/**
	 * Chooses the role and enable rules in getView. Only 0 and 3 have rules; any other value shows
	 * the no-permission label and disables the row. It defaults to 0 until setType is called.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDatas(List<Account> datas) {
		this.datas = datas;
	}

	public interface OnItemClickListener {
		void onClick(View view, Account data);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Optional receiver for confirm clicks. When it is null, clicks do nothing.
	 */
	private OnItemClickListener onItemClickListener;


	@Override
	public int getCount() {
		// A null list gives an empty adapter.
		if (datas ==null)return 0;
		return datas.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	// 列表项视图缓存
	public class Holder {
		public RelativeLayout rl_manage;
		public TextView tv_running_name;
		public TextView tv_manage_name;
		public TextView tv_role_name;
		public TextView tv_running_name_content;
		public TextView tv_manage_name_content;
		public TextView tv_role_name_content;
		public Button btn_confirm;
	}

	public ScanCompanyAdapter(Context context,
                              List<Account> items) {
		this.datas = items;
		this.context = context;
	}

	private final static String[] ROLES = {
			"超级管理员",
			"管理员",
			"无权限",
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// 创建item节点容器
		if (convertView == null) {
			// Views are looked up once per inflated row and cached in a Holder stored as the row's
			// tag, which reused rows read back.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.capture_qrcode_login_item, null);
			holder = new Holder();
			holder.rl_manage= (RelativeLayout) convertView
					.findViewById(R.id.rl_manage);
			holder.tv_running_name = (TextView) convertView
					.findViewById(R.id.tv_running_name);
			holder.tv_manage_name = (TextView) convertView
					.findViewById(R.id.tv_manage_name);
			holder.tv_role_name = (TextView) convertView
					.findViewById(R.id.tv_role_name);
			holder.tv_running_name_content = (TextView) convertView
					.findViewById(R.id.tv_running_name_content);
			holder.tv_manage_name_content = (TextView) convertView
					.findViewById(R.id.tv_manage_name_content);
			holder.tv_role_name_content = (TextView) convertView
					.findViewById(R.id.tv_role_name_content);
			holder.btn_confirm=convertView.findViewById(R.id.btn_confirm);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.tv_running_name_content.setText(this.datas.get(position).getProName());
		final String cmpName = this.datas.get(position).getCmpName();
		// 设置运营公司 管理权限 user角色
		if (cmpName == null) {
			holder.rl_manage.setVisibility(View.GONE);
			holder.tv_manage_name_content.setText("无");
		} else {
			holder.rl_manage.setVisibility(View.VISIBLE);
			holder.tv_manage_name_content.setText(cmpName);
		}
		// These defaults cover any type other than 0 and 3: the no-permission label with the
		// button disabled.
		String role = "无权限";
		int btnEnable =0;
		int accountStatus = this.datas.get(position).getAccountStatus();
		if(type== 0)
		{
			// For type 0, status 1 is labelled super administrator, status 2 administrator, and
			// anything else no permission.
			role = accountStatus == 1 ? "超级管理员" : accountStatus == 2 ? "管理员"
					: "无权限";
			// For type 0, confirming needs status 1 or 2, or isUsers(), and in every case the
			// account must not be disabled. For example, status 3 with isUsers() true and
			// isDisabled() false is enabled.
			btnEnable =  (accountStatus == 1 || accountStatus == 2 || this.datas
					.get(position).isUsers()) && !this.datas.get(position).isDisabled() ? 1 : 0;
		}

		if(type ==3){
			// For type 3 the status scale is shifted: 0 is super administrator, 1 administrator, 2
			// ordinary user. Only statuses 1 and 2 enable the row, so status 0 is labelled but
			// stays disabled.
			role = accountStatus == 0 ? "超级管理员" : accountStatus == 1 ? "管理员"
					: accountStatus == 2 ? "普通用户"
					: "无权限";
			btnEnable =  (accountStatus == 1 || accountStatus == 2) ? 1 : 0;
		}


		holder.tv_role_name_content.setText(role);

		// 设置显示
		convertView.findViewById(R.id.content_ll).setVisibility(
				btnEnable!=0 ? View.VISIBLE : View.GONE);
		// 设置登录按钮 与字体的颜色
		if (btnEnable != 0) {
			holder.btn_confirm.setEnabled(true);
			holder.btn_confirm.setBackgroundResource(R.drawable.bg_button1_selector);
			holder.btn_confirm.setTextColor(context.getResources().getColor(R.color.blue1));

			holder.tv_running_name.setTextColor(context.getResources().getColor(R.color.gray_big_text_color));
			holder.tv_manage_name.setTextColor(context.getResources().getColor(R.color.gray_big_text_color));
			holder.tv_role_name.setTextColor(context.getResources().getColor(R.color.gray_big_text_color));
			holder.tv_running_name_content.setTextColor(context.getResources().getColor(R.color.black1));
			holder.tv_manage_name_content.setTextColor(context.getResources().getColor(R.color.black1));
			holder.tv_role_name_content.setTextColor(context.getResources().getColor(R.color.black1));

		} else {
			holder.btn_confirm.setEnabled(false);
			holder.btn_confirm.setBackgroundResource(R.drawable.bg_gray_transparent_selector);
			holder.btn_confirm.setTextColor(context.getResources().getColor(R.color.gray_small_text_color));
			holder.tv_running_name.setTextColor(context.getResources().getColor(R.color.gray_small_text_color));
			holder.tv_manage_name.setTextColor(context.getResources().getColor(R.color.gray_small_text_color));
			holder.tv_role_name.setTextColor(context.getResources().getColor(R.color.gray_small_text_color));
			holder.tv_running_name_content.setTextColor(context.getResources().getColor(R.color.gray_small_text_color));
			holder.tv_manage_name_content.setTextColor(context.getResources().getColor(R.color.gray_small_text_color));
			holder.tv_role_name_content.setTextColor(context.getResources().getColor(R.color.gray_small_text_color));
		}
		// A new listener is attached on each bind. It captures this row's position and reads the
		// account from datas at click time.
		holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onItemClickListener!=null){
					onItemClickListener.onClick(view, datas.get(position));
				}
			}
		});

		return convertView;
	}
}
