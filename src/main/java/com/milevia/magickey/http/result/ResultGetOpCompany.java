package com.milevia.magickey.http.result;

import com.milevia.magickey.http.base.Company;

/**
 * The operating companies the user may choose from, with their version.
 */
public class ResultGetOpCompany extends ResultBase {
    private String version;
    private Company[] companies;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Company[] getCompanies() {
        return companies;
    }

    public void setCompanies(Company[] companies) {
        this.companies = companies;
    }
}
