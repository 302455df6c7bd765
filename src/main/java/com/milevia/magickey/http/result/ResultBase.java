package com.milevia.magickey.http.result;

import com.milevia.magickey.remake.network.HttpHelper;

import java.io.Serializable;

import retrofit2.Call;

/**
 * Base of every server reply: the result code (200 success, 304 same version, 408 lost session)
 * and its text. Replies that carry a data version supply it through getVerison().
 */
public class ResultBase implements Serializable {
    private int result;
    private String resultInfo;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    protected Object getVerison() {
        return null;
    }

    /**
     * Stores the version of this reply under the request's URL, so that the next request sends it.
     */
    public void putVersion(Call call) {
        Object version = getVerison();
        if (version != null) {
            HttpHelper.INSTANCE.putVersion(call, version);
        }
    }
}
