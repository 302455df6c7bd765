/*
 * Mutable holder of one permission's twenty-one fields, each with a plain getter and setter and no
 * checks between them. Nothing here ensures that startDate precedes stopDate or that an elevator
 * has floors. Unset String fields stay null and unset ints stay 0, so a caller cannot tell a
 * missing number from a real 0.
 */
package com.milevia.magickey.http.base;

/**
 * A door or elevator the user may open, as getOfflinePermissions sends it: the device mac, its kind
 * (type), shown name and colour, validity (expires, startDate/stopDate) and, for elevators, its floors.
 */
public class Permission {
	private int id;
	private int realid;
	private String mac;
	private int online;
	private int rssi;
	private String name;
	private String key;
	/**
	 * Validity values are kept as strings, and any date parsing or comparison is left to callers.
	 */
	private String expires;
	private int type;
	private int period;
	private int activeTime;
	private int colorId;
	private int mcId;
	private String mcName;
	private String startDate;
	private String stopDate;
	/**
	 * Stays null until setFloors is called.
	 */
	private Floor[] floors;
	private int proId;
	private int source;
	private String qrmac;
	private int typeId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRealid() {
		return realid;
	}

	public void setRealid(int realid) {
		this.realid = realid;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getExpires() {
		return expires;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(int activeTime) {
		this.activeTime = activeTime;
	}

	public int getColorId() {
		return colorId;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}

	public int getMcId() {
		return mcId;
	}

	public void setMcId(int mcId) {
		this.mcId = mcId;
	}

	public String getMcName() {
		return mcName;
	}

	public void setMcName(String mcName) {
		this.mcName = mcName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStopDate() {
		return stopDate;
	}

	public void setStopDate(String stopDate) {
		this.stopDate = stopDate;
	}

	/**
	 * Returns the stored array itself, and setFloors keeps the caller's array without copying, so
	 * changes to either array show in this permission.
	 */
	public Floor[] getFloors() {
		return floors;
	}

	public void setFloors(Floor[] floors) {
		this.floors = floors;
	}

	public int getProId() {
		return proId;
	}

	public void setProId(int proId) {
		this.proId = proId;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	/**
	 * qrmac is stored apart from mac, and neither is derived from the other here.
	 */
	public String getQrmac() {
		return qrmac;
	}

	public void setQrmac(String qrmac) {
		this.qrmac = qrmac;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
