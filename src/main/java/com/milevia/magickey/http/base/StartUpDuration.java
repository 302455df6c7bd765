package com.milevia.magickey.http.base;

/**
 * Start, end and length of the app's previous run, sent with the start-up statistics.
 */
public class StartUpDuration {
	private String beforeStartTime;
	private String duration;
	private String beforeEndTime;

	public void setBeforeStartTime(String beforeStartTime) {
		this.beforeStartTime = beforeStartTime;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setBeforeEndTime(String beforeEndTime) {
		this.beforeEndTime = beforeEndTime;
	}
}
