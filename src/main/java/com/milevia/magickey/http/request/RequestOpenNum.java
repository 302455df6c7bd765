/*
 * Request with a token and an int pushRecordId.
 */
package com.milevia.magickey.http.request;

public class RequestOpenNum {
    public String token;
    public int  pushRecordId;
}
