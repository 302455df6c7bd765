/*
 * Wraps a list of BusinessStatus entries under a single data field.
 */
package com.milevia.magickey.http.base;

import java.util.List;

public class BusinessData {

	private List<BusinessStatus> data;

	public List<BusinessStatus> getData() {
		return data;
	}

	public void setData(List<BusinessStatus> data) {
		this.data = data;
	}
	
}
