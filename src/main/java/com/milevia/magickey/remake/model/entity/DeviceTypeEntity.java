/*
 * Stores a device type name under typeId, the key the store fills in on put.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DeviceTypeEntity {
    @Id
    public long typeId;
    public String name;
}
