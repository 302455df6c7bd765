package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

import java.util.List;

/**
 * The subscription messages of a company with their version.
 */
public class ResultSubscriptionMsg extends ResultBase {
    public List<SubscriptionMsgEntity> msgList;
    public String version;

    @Override
    protected Object getVerison() {
        return version;
    }
}
