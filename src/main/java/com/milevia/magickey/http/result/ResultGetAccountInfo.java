package com.milevia.magickey.http.result;

/**
 * Account details of the signed-in user: uid is the phone number; each field may be missing.
 */
public class ResultGetAccountInfo extends ResultBase {
    private String uid;
    private String name;
    private String address;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
