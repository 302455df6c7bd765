/*
 * Plain data holder for a uid, source, name and appLogo, without ObjectBox annotations.
 */
package com.milevia.magickey.remake.model.entity;

public class OpcEntity {

    public long uid;
    public int source;
    public String name;
    public String appLogo;
}
