/*
 * Lists the floors that a door permission grants, for the door whose mac arrives as an intent
 * extra. loadData reads the first matching PermissionData row through Constant.permissionsDao,
 * parses its floors JSON into Floor objects and hands them to FloorPermissionsAdapter. The name
 * extra becomes the title.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.milevia.magickey.adapter.FloorPermissionsAdapter;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.Floor;
import com.milevia.magickey.model.PermissionData;
import com.milevia.magickey.tool.ActivityCollectorTool;
import com.milevia.magickey.tool.util.GsonUtil;

import java.util.Arrays;
import java.util.List;

public class KeyFreeDoorListFloorActivity extends Activity {

	private TextView tv_title;
	private Button btn_back;
	private ListView listView;

	private List<Floor> lst;
	private FloorPermissionsAdapter floorPermissionsAdapter;
	private String mac;

	/**
	 * Extra keys that callers use when starting this screen.
	 */
	public static final String MAC="mac";
	public static final String NAME="name";
	private String name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_doorlist_floors);
		tv_title=findViewById(R.id.tv_title);
		btn_back=findViewById(R.id.btn_menu_back);
		listView=findViewById(R.id.listView);

		name=getIntent().getStringExtra(NAME);
		if(name!=null)
		{
			tv_title.setText(name);
		}
		mac=getIntent().getStringExtra(MAC);
		// A null or empty mac skips the query, so the list stays empty.
		if(mac!=null&&!mac.equals(""))
		{
			loadData();
		}
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ActivityCollectorTool.addActivity(this);
	}

	@Override
	public void onDestroy() {
		ActivityCollectorTool.delActivity(this);
		super.onDestroy();
	}
	private void loadData()
	{
		PermissionData permissions;
		// The database is opened for reading and closed right after the query, before any parsing
		// happens.
		Constant.permissionsDao.startReadableDatabase();
		String selection = " mac = ? ";
		List<PermissionData> list = Constant.permissionsDao.queryList(null,
				selection, new String[]{mac}, null,null,null,null);
		Constant.permissionsDao.closeDatabase();
		// With no matching row, no adapter is set and the list shows nothing.
		if(list.size()==0)
			return;

		// If several rows share the mac, only the first is used.
		permissions=list.get(0);
		// Arrays.asList gives a fixed-size list backed by the parsed array, so the adapter cannot
		// add or remove floors.
		lst=Arrays.asList(GsonUtil.getInstance().fromJson(permissions.get_floors(),Floor[].class));

		floorPermissionsAdapter=new FloorPermissionsAdapter(this,lst);

		listView.setAdapter(floorPermissionsAdapter);
	}

}
