package com.milevia.magickey.http.base;

import com.milevia.magickey.entity.LocalRecordData;

/**
 * One door-opening record as uploadRecord sends it. The field swtich is renamed to "switch" in the
 * JSON by KFHttp.uploadRecord, because switch is a Java keyword.
 */
public class Record {
	private int realid;
	private String username;
	private String mac;
	private String name;
	private int result;
	private String date;
	private int swtich;
	private int color;
	private int floor;
	private int proId;
	private int idType;
	private int type;
	private String appVersion;
	private String systemVersion;
	private long openTime;

	public Record(LocalRecordData data, int type) {
		this.realid = data.get_realid();
		this.username = data.get_username();
		this.mac = data.get_mac();
		this.name = data.get_name();
		this.result = data.get_result();
		this.date = data.get_date();
		this.swtich = data.get_switch();
		this.color = data.get_color();
		this.floor = data.get_floor();
		this.proId = data.get_proId();
		this.idType = data.getIdType();
		this.type = type;
		this.appVersion = data.get_appVersion();
		this.systemVersion = data.get_systemVersion();
		this.openTime = data.get_openTime();
	}
}
