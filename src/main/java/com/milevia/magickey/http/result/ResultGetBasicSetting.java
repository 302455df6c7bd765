/*
 * Result wrapping a DataBean that holds one GlobalConfigEntityRemake as its globalConfig.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.remake.model.entity.GlobalConfigEntityRemake;

public class ResultGetBasicSetting extends ResultBase {

    public DataBean data;

    public static class DataBean {
        public GlobalConfigEntityRemake globalConfig;
    }
}
