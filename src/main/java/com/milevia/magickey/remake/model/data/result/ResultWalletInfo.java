package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

/**
 * The user's canteen wallet: balance, subsidy, the recharge page and the version.
 */
public class ResultWalletInfo extends ResultBase {
    public String balance;
    public String subsidy;
    public String rechargeUrl;
    public String version;
}
