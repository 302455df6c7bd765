/*
 * Keeps a device's name, url, snapshot url and media type, keyed by deviceId. Because the id is
 * assignable, the deviceId the caller sets is used as the key. type starts at TYPE_IMG (1);
 * TYPE_VIDEO is 2.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class MonitorDataEntity implements Serializable {
    @Id(assignable = true)
    public long deviceId;
    public String deviceName;
    public String url;
    public String snapshotUrl;
    public int type = TYPE_IMG;
    public static final int TYPE_IMG = 0x1;
    public static final int TYPE_VIDEO = 0x2;
}
