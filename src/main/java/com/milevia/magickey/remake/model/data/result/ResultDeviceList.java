/*
 * Holds one page of devices, nested one level under data; both beans are Serializable, so they can
 * be written into a Bundle or Intent extra.
 */
package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the company's devices.
 */
public class ResultDeviceList extends ResultBase {
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<DevicesBean> devices;

        public static class DevicesBean implements Serializable {
            public long id;
            public String name;
            public String code;
            public String proPic;
            public String typeName;
            public String note;
        }
    }
}
