package com.milevia.magickey.http.result;

import com.milevia.magickey.http.base.Account;

/**
 * A scanned login code (uuid) and the company accounts the user may log in with.
 */
public class ResultScanLogin extends ResultBase {
    private String uuid;
    private Account[] accounts;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Account[] getAccounts() {
        return accounts;
    }

    public void setAccounts(Account[] accounts) {
        this.accounts = accounts;
    }
}
