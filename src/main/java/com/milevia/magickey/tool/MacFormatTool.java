package com.milevia.magickey.tool;

/**
 * 设备 ID（mac）与十六进制字符串互转，例如 {0x01, 0xAB} 与 "01AB"。
 */
public class MacFormatTool {

    /** Upper-case hex of mac with no separators; "" for null. */
    public static String bytesToString(byte[] mac) {
        if (mac == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }

    /** The bytes of a hex string such as "01AB"; null when it is null, empty, odd-length or not hex. */
    public static byte[] stringToBytes(String mac) {
        if (mac == null) return null;
        String s = mac.trim();
        if (s.isEmpty() || s.length() % 2 != 0) return null;
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) return null;
            bytes[i] = (byte) (hi << 4 | lo);
        }
        return bytes;
    }

    /** Same as stringToBytes: null for a mac that does not convert. */
    public static byte[] hexStringToByte(String mac) {
        return stringToBytes(mac);
    }
}
