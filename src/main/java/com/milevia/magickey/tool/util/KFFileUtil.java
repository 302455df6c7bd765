/*
 * Measures, formats and deletes the contents of directories on disk. getFolderSize and
 * deleteFolderFile both walk the tree recursively, and getFormatSize turns a byte count such as
 * getFolderSize's result into text.
 */
package com.milevia.magickey.tool.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存目录大小统计与清理
 */
public class KFFileUtil {

    /**
     * 目录（含子目录）下所有文件的字节数；不存在时为 0
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null when the directory cannot be read, and then its contents count as
        // 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += getFolderSize(f);
        }
        return size;
    }

    /**
     * 字节数格式化为 B、KB、MB、GB，保留两位小数，例如 1536 为 "1.50KB"
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the last unit is reached: 5242880 bytes
        // is divided twice to 5.0, giving "5.00MB". Values of a terabyte or more stay in TB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }

    /**
     * 删除目录下的所有文件和子目录；deleteThisPath 为 true 时连同该目录本身一并删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) return;
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                // Children are always deleted along with themselves, depth first, so each
                // subdirectory is already empty when its own delete runs; File.delete removes only
                // empty directories.
                for (File f : files) deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) file.delete();
    }
}
