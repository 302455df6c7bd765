package com.milevia.magickey.remake.model.data;

import android.net.Uri;

/**
 * A picture or video picked for a subscription message: its uri and MIME type, the compressed
 * picture bytes, and for a video the uploaded object key and its size.
 */
public class MediaData {
    public Uri uri;
    public String type;
    public byte[] compressBytes;
    public String objectKey;
    public String videoWidth;
    public String videoHeight;

    public MediaData() {
    }

    public MediaData(Uri uri) {
        this.uri = uri;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
