/*
 * Scan-login result: a uuid and a companyList of Account entries.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.http.base.Account;

import java.util.List;

public class ResultMultiCmpScanLogin extends ResultBase {


    public DataBean data;

    public static class DataBean {
        public String uuid;

        public List<Account> companyList;
    }
}
