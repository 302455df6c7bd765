/*
 * Builds one startup-statistics record from a StartupRecord, always copying its phone, app version
 * and system version. startUpFlag decides whether the project id and open time also come from that
 * record or from the caller.
 */
package com.milevia.magickey.http.base;

import com.ab.util.AbDateUtil;
import com.milevia.magickey.model.StartupRecord;

public class StartUpStatistics {

	private boolean startUpFlag;
	private int proId; // 项目id
	private String phone;
	private String appVersion;
	private String systemVersion;
	private long openTime; // 秒
	private StartUpDuration[] durationList;
	
	public int getProId() {
		return proId;
	}

	public void setProId(int proId) {
		this.proId = proId;
	}

	public boolean isStartUpFlag() {
		return startUpFlag;
	}

	public void setStartUpFlag(boolean startUpFlag) {
		this.startUpFlag = startUpFlag;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public long getOpenTime() {
		return openTime;
	}

	public void setOpenTime(long openTime) {
		this.openTime = openTime;
	}

	public StartUpDuration[] getDurationList() {
		return durationList;
	}

	public void setDurationList(StartUpDuration[] durationList) {
		this.durationList = durationList;
	}

	public StartUpStatistics() {
	}

	public StartUpStatistics(StartupRecord startupRecord, boolean startUpFlag) {
		// Passes proId 0 and openTime 0, so with startUpFlag false both fields end up 0.
		this(startupRecord,startUpFlag,0,0);
	}

	public StartUpStatistics(StartupRecord startupRecord, boolean startUpFlag, int proId, long openTime) {
		this.startUpFlag = startUpFlag;
		this.phone = startupRecord.get_phone();
		this.appVersion = startupRecord.get_appVersion();
		this.systemVersion = startupRecord.get_systemVersion();
		// When true, the record's own project id is used, and its start-time string is parsed with
		// the pattern yyyy-MM-dd HH:mm:ss. The parsed milliseconds are divided by 1000 to give
		// seconds, for example 1234567 ms becomes 1234.
		if (this.startUpFlag) {
			this.proId = startupRecord.get_proId();
			this.openTime = AbDateUtil.getDateByFormat(startupRecord.get_startTime(), "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
		} else {
			this.proId = proId;
			this.openTime = openTime;
		}
	}
}
