package com.milevia.magickey.http.base;

/**
 * One line of the points history: what happened, when (milliseconds as text) and the points change.
 */
public class IndetalDetail {
	private String detail;
	private String updateTime;
	private Integer changeIntegral;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getChangeIntegral() {
		return changeIntegral;
	}

	public void setChangeIntegral(Integer changeIntegral) {
		this.changeIntegral = changeIntegral;
	}
}
