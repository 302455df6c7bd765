/*
 * Serializable holder for one public long field, shopUid, with no accessors.
 */
package com.milevia.magickey.model;

import java.io.Serializable;

public class WebViewExtendData implements Serializable {
    public long shopUid;
}
