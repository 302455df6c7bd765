package com.milevia.magickey.http.js.jsdata;

/**
 * A web page's request to save a contact (texts URL-encoded) with an optional photo.
 */
public class JsdContacts {
    private String name;
    private String phone;
    private String company;
    private String department;
    private String jobTitle;
    private String photoUrl;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompany() {
        return company;
    }

    public String getDepartment() {
        return department;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
