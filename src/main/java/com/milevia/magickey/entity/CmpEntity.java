/*
 * Plain record of a company id, a name, a proId number and an admin flag. CmpEntityDao persists it
 * through its getters, setters and four-argument constructor.
 */
package com.milevia.magickey.entity;

public class CmpEntity {
    /**
     * Defaults to -1 rather than null. A fresh CmpEntity therefore counts as having a key in
     * CmpEntityDao.hasKey and is bound as _id -1.
     */
    public Long cmpId = -1L;
    public String cmpName = "默认管理公司";
    public double proId;
    public boolean admin;

    public CmpEntity() {
    }

    /**
     * Called by CmpEntityDao.readEntity. A NULL cmpId or cmpName in the row replaces the default
     * with null.
     */
    public CmpEntity(Long cmpId, String cmpName, double proId,boolean admin) {
        this.cmpId = cmpId;
        this.cmpName = cmpName;
        this.proId = proId;
        this.admin = admin;
    }

    public Long getCmpId() {
        return cmpId;
    }

    public void setCmpId(Long cmpId) {
        this.cmpId = cmpId;
    }

    public String getCmpName() {
        return cmpName;
    }

    public void setCmpName(String cmpName) {
        this.cmpName = cmpName;
    }

    public double getProId() {
        return proId;
    }

    public void setProId(double proId) {
        this.proId = proId;
    }

    public boolean getAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
