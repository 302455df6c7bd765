/*
 * Holds three URL strings under an id that the store fills in when the object is put.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * gc的url
 */
@Entity
public class GlobalConfigEntityRemake {
    @Id
    public long id;
    public String applicationMarketUrl;
    public String applicationAuthorizeUrl;
    public String multipleFacesUrl;
}
