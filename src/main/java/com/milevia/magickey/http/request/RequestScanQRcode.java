/*
 * The scanned text goes as qrcode exactly as given, next to the session token; an unset field
 * stays null.
 */
package com.milevia.magickey.http.request;

/**
 * Sends a scanned QR code.
 */
public class RequestScanQRcode {
    private String token;
    private String qrcode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
