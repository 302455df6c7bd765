/*
 * Holds one account's member, project, company and status fields, each with a plain getter and
 * setter and no logic. No serialVersionUID is declared, so Java derives one from the class's
 * shape. Changing the fields changes that value and breaks reading instances written before the
 * change.
 */
package com.milevia.magickey.http.base;

import java.io.Serializable;

/**
 * One company account offered by a multi-company scan login; passed between screens as an extra.
 */
public class Account implements Serializable {
	private int memberId;
	private String memberName;
	private String proName;
	private String cmpName;
	private int accountStatus;
	/**
	 * Read through isUsers and isDisabled; both are false when unset.
	 */
	private boolean users;
	private boolean disabled;

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getCmpName() {
		return cmpName;
	}

	public void setCmpName(String cmpName) {
		this.cmpName = cmpName;
	}

	public int getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(int accountStatus) {
		this.accountStatus = accountStatus;
	}

	public boolean isUsers() {
		return users;
	}

	public void setUsers(boolean users) {
		this.users = users;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
