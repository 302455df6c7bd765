/*
 * Holds one main-page shop entry's fields, each read and set through a plain accessor with no
 * logic. How type, intent, aStore and url are used is left to callers.
 */
package com.milevia.magickey.http.base;

/**
 * A shop (service entry) of the main page; layout 2 marks an entry of the top row.
 */
public class Shop {
	private int uid;
	private int type;
	private int layout;
	private int eventId;
	private String logo;
	private String name;
	private String msg;
	private String intent;
	private String aStore;
	private String url;
	/**
	 * A long, unlike the int uid, so values beyond int range fit only here.
	 */
	private long shopUid;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLayout() {
		return layout;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getIntent() {
		return intent;
	}

	public void setIntent(String intent) {
		this.intent = intent;
	}

	/**
	 * The accessor pair is spelled getaStore and setAStore, and callers must use these exact
	 * names.
	 */
	public String getaStore() {
		return aStore;
	}

	public void setAStore(String aStore) {
		this.aStore = aStore;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getShopUid() {
		return shopUid;
	}

	public void setShopUid(long shopUid) {
		this.shopUid = shopUid;
	}
}
