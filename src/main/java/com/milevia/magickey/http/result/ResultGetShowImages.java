/*
 * Display image result: opc id, version, an app title and an array of Image, all private with
 * plain accessors.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.http.base.Image;

public class ResultGetShowImages extends ResultBase {
    private int opcId;

    private String version;

    private String appTitle;

    private Image[] showImages;

    public int getOpcId() {
        return opcId;
    }

    public void setOpcId(int opcId) {
        this.opcId = opcId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    /**
     * Returns the stored array itself, null until set; getVerison is not overridden, so version is
     * read via getVersion.
     */
    public Image[] getShowImages() {
        return showImages;
    }

    public void setShowImages(Image[] showImages) {
        this.showImages = showImages;
    }

}
