package com.milevia.magickey.global;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 安装 ID：首次调用时生成随机 UUID 并写入私有文件 INSTALLATION，之后每次读回同一个值，卸载后才会改变。
 * The stored login token is encrypted with a key made from this id, so it must never change for
 * the life of an installation.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.US_ASCII));
                    out.close();
                }
                RandomAccessFile f = new RandomAccessFile(installation, "r");
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                f.close();
                sID = new String(bytes, StandardCharsets.US_ASCII);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
}
