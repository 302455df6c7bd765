package com.milevia.magickey.http.base;

/**
 * A business (message) whose status is asked for by getBusinessStatus.
 */
public class StateRecord {
	private String businessId;
	private int businessType;

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}
}
