/*
 * Face upload request: a token, the face as a string, and a proId.
 */
package com.milevia.magickey.http.request;

public class RequestUploadFace {
    public String token;
    public String face;
    public int proId;
}
