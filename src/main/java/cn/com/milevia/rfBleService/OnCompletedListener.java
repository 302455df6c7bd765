/*
 * Receives completed results: bytes with an error code, or bytes with a command byte and MAC.
 */
package cn.com.milevia.rfBleService;

public interface OnCompletedListener {
    void onCompleted(byte[] value, int errorCode);
    void onDataCompleted(byte[] value, byte cmdRe, byte[] mac);
}
