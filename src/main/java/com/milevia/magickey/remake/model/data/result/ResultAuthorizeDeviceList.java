package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

import java.io.Serializable;
import java.util.List;

/**
 * Devices that can be authorised (or that failed to be), by id.
 */
public class ResultAuthorizeDeviceList extends ResultBase {
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public long id;
        public String name;
        public String code;
        public String note;
    }
}
