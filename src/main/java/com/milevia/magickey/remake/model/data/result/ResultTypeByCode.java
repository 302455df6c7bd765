package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

/**
 * The device type of a device code.
 */
public class ResultTypeByCode extends ResultBase {
    public DataBean data;

    public static class DataBean {
        public String typeId;
    }
}
