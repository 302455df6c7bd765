/*
 * Plain bean for the status of one business item: a type code, a string id, a status code and an
 * end flag, with one getter and one setter per field.
 */
package com.milevia.magickey.http.base;

public class BusinessStatus {

	private int businessType;
	private String businessId;
	private int businessStatus;
	private boolean endFlag;
	
	public int getBusinessType() {
		return businessType;
	}
	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public int getBusinessStatus() {
		return businessStatus;
	}
	public void setBusinessStatus(int businessStatus) {
		this.businessStatus = businessStatus;
	}
	public boolean isEndFlag() {
		return endFlag;
	}
	public void setEndFlag(boolean endFlag) {
		this.endFlag = endFlag;
	}
	
}
