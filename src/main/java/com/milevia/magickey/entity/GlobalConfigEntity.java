/*
 * Plain record holding a nullable Long id and three URL strings. GlobalConfigEntityDao persists it
 * through its getters, setters and four-argument constructor.
 */
package com.milevia.magickey.entity;

import com.ab.db.orm.annotation.Id;

public class GlobalConfigEntity {
    @Id
    public Long id;
    public String applicationMarketUrl;
    public String applicationAuthorizeUrl;
    public String multipleFacesUrl;
    public GlobalConfigEntity(){}

    /**
     * Called by GlobalConfigEntityDao.readEntity, with arguments in column order. Any NULL column
     * in the row arrives here as null.
     */
    public GlobalConfigEntity(Long id, String applicationMarketUrl, String applicationAuthorizeUrl, String multipleFacesUrl) {
        this.id = id;
        this.applicationMarketUrl = applicationMarketUrl;
        this.applicationAuthorizeUrl = applicationAuthorizeUrl;
        this.multipleFacesUrl = multipleFacesUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApplicationMarketUrl() {
        return applicationMarketUrl;
    }

    public void setApplicationMarketUrl(String applicationMarketUrl) {
        this.applicationMarketUrl = applicationMarketUrl;
    }

    public String getApplicationAuthorizeUrl() {
        return applicationAuthorizeUrl;
    }

    public void setApplicationAuthorizeUrl(String applicationAuthorizeUrl) {
        this.applicationAuthorizeUrl = applicationAuthorizeUrl;
    }

    public String getMultipleFacesUrl() {
        return multipleFacesUrl;
    }

    public void setMultipleFacesUrl(String multipleFacesUrl) {
        this.multipleFacesUrl = multipleFacesUrl;
    }
}
