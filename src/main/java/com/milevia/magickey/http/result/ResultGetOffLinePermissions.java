/*
 * Offline permission result: door and elevator version strings plus a Permission array, using the
 * same version field names that RequestGetOfflinePermissions carries.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.http.base.Permission;

public class ResultGetOffLinePermissions extends ResultBase {


    private String doorVersion;
    private String elevatorVersion;
    /**
     * The array is kept and returned by reference and is null until set, so check it before
     * iterating.
     */
    private Permission[] permissions;

    public String getDoorVersion() {
        return doorVersion;
    }

    public void setDoorVersion(String doorVersion) {
        this.doorVersion = doorVersion;
    }

    public String getElevatorVersion() {
        return elevatorVersion;
    }

    public void setElevatorVersion(String elevatorVersion) {
        this.elevatorVersion = elevatorVersion;
    }

    public Permission[] getPermissions() {
        return permissions;
    }

    public void setPermissions(Permission[] permissions) {
        this.permissions = permissions;
    }
}
