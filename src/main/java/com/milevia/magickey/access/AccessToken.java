/*
 * Builds a time-limited access token: it joins the type, lifetime, expiry time, user, app and a
 * key derived from the current second, then AES-encrypts the result. The token carries the app,
 * type, lifetime, expiry millis and user in plain text around that encrypted part.
 */
package com.milevia.magickey.access;

import com.ab.util.AbDateUtil;
import com.ab.util.AbMd5;
import com.milevia.magickey.security.AESEncrypt;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * 访问令牌生成
 */

public class AccessToken {

    /**
     * 生成访问令牌
     * @param app 应用标识
     * @param type 访问类型
     * @param life 有效时长（秒）
     * @param user 用户标识
     * @return 令牌字符串
     */
    public static String generate(String app, Integer type, Integer life, String user){
        //按照当前时间获取加密秘钥
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // Expiry is now plus life/60 whole minutes by integer division, so a life of 90 seconds
        // gives a 1-minute offset.
        AbDateUtil util = new AbDateUtil();
        //超时时间
        Date dttimeout = util.getDateByOffset(now, Calendar.MINUTE, life/60);
        String keystr = getEncryptionKey(now);
        String pkg = ""+type + life + dttimeout.getTime() + user + app + keystr;
        pkg = AESEncrypt.encrypt256(pkg);
        return app+"|"+type + "." + pkg + "." + life + "." + dttimeout.getTime() + "-" + user;
    }

    //根据时间生成加密秘钥
    private static String getEncryptionKey(Date t){
        // The key is the MD5 of the time formatted to the second.
        return AbMd5.MD5(AbDateUtil.getStringByFormat(t,"yyyyMMddHHmmss"));
    }
}
