package com.milevia.magickey.http.result;

/**
 * A scanned management-system login code (uuid), with the user, role and phone it logs in as.
 */
public class ResultScanLoginSys extends ResultBase {
    private String uuid;
    private int userId;
    private int role;
    private String phone;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
