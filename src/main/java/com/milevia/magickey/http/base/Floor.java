package com.milevia.magickey.http.base;

/**
 * One floor an elevator permission reaches: floorCode is sent to the lift, floor and floorName are shown.
 */
public class Floor {
	private int floorCode;
	private String floor;
	private String floorName;

	public int getFloorCode() {
		return floorCode;
	}

	public void setFloorCode(int floorCode) {
		this.floorCode = floorCode;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getFloorName() {
		return floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}
}
