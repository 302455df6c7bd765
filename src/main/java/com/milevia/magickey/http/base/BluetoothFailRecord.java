package com.milevia.magickey.http.base;

import com.milevia.magickey.entity.LocalRecordData;

/**
 * A failed Bluetooth opening, sent by bluetoothFailStatistics: which door, when, with what result,
 * on which app and system version.
 */
public class BluetoothFailRecord {
	private String mac;
	private String name;
	private int result;
	private String date;
	private int proId;
	private String appVersion;
	private String systemVersion;
	private long openTime;

	public BluetoothFailRecord(LocalRecordData data) {
		this.mac = data.get_mac();
		this.name = data.get_name();
		this.result = data.get_result();
		this.date = data.get_date();
		this.proId = data.get_proId();
		this.appVersion = data.get_appVersion();
		this.systemVersion = data.get_systemVersion();
		this.openTime = data.get_openTime();
	}
}
