package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.model.entity.DeviceInfoEntity;

import java.util.List;

/**
 * The products (device models) known to the server.
 */
public class ResultDeviceInfo extends ResultBase {
    public List<DeviceInfoEntity> data;
}
