package com.milevia.magickey.http.base;

/**
 * An operating company as offered in the main page's company picker; source tells where it came from.
 */
public class Company {
	private int uid;
	private String name;
	private String appLogo;
	private int source;

	public Company() {
	}

	public Company(int uid, String name, String appLogo, int source) {
		this.uid = uid;
		this.name = name;
		this.appLogo = appLogo;
		this.source = source;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppLogo() {
		return appLogo;
	}

	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}
}
