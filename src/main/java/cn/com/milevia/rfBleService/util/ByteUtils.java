/*
 * Converts between byte arrays and upper-case hex text, two characters per byte.
 */
package cn.com.milevia.rfBleService.util;

/**
 * 字节数组与十六进制字符串互转（大写，无分隔符，如 9 字节设备号对应 18 个字符）
 */
public class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String byte2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension. 0xA5 is -91; shifted right it gives -6, and masked
            // it gives 10, which is 'A'. The low half, 5, gives '5'.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    public static byte[] hexString2Byte(String hex) {
        // An odd-length string loses its last character, and a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
