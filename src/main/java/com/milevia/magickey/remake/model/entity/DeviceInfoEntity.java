/*
 * ObjectBox entity for a device record with an auto-assigned id, MAC code in numeric and hex form,
 * firmware, type, group and creation time.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DeviceInfoEntity {

    @Id
    public long id;
    public int macCode;
    public int blueTooth;
    public String firmwareVersion;
    public String code;
    public String name;
    public String proPic;
    public int typeId;
    public int groupId;
    public long createTime;
    public String hexMacCode;
    public DeviceInfoEntity() {
    }
}
