package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.model.entity.DeviceTypeEntity;

import java.util.List;

/**
 * The device types a device can be added as.
 */
public class ResultDeviceTypeList extends ResultBase {
    public List<DeviceTypeEntity> data;
}
