/*
 * Holds one user's profile, settings and sync version numbers as an ObjectBox entity, and can
 * replace its token with an AES-encrypted form tied to this installation. Each public field below
 * maps to one stored property described in UserEntity_ and written by UserEntityCursor.
 */
package com.milevia.magickey.remake.model.entity;

import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.global.Installation;
import com.milevia.magickey.security.AES;

import java.nio.ByteBuffer;
import java.util.UUID;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UserEntity {

    /**
     * Assignable id: a caller may set primaryKey itself; when it is 0 on put, the store assigns a
     * new id and the cursor writes it back here.
     */
    @Id(assignable = true)
    public long primaryKey;
    public String token;
    public String longitude;
    public String latitude;
    public String launchImage;

    public String mac;
    public String companyVersion;
    public String cmpVersion;
    public String imageVersion;

    public String shopVersion;
    public String permissionVersion;
    public String elevatorPermission;
    public String name;

    public String username;
    public String address;
    public String title;
    public String pushToken;

    public String appVersion;
    public String appBuild;
    public String serverTime;
    public String wxImageUrl;

    public String contactPhotoUrl;
    public String city;
    public String domain;
    public String romSys;

    public String romVersion;
    public long lastVersionAlertTime;
    public long msgCategoryVersion;
    public long msgVersion;

    public int dbVersion;
    public boolean backgroundShake;
    public boolean floatingWindow;
    public long maxUid;

    public long openTime;

    /**
     * Encrypts the given token with the installation id as IV and stores the result.
     */
    public void generateToken(String token) {
        try {
            // ISO-8859-1 maps each byte to one char and back, so the ciphertext survives being
            // held in a String.
            byte[] plainText = token.getBytes("ISO-8859-1");
            UUID uuid = UUID.fromString(Installation.id(Utils.getApp()));
            // The installation UUID's 128 bits, written big-endian as two longs, fill exactly the
            // 16-byte IV.
            ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
            bb.putLong(uuid.getMostSignificantBits());
            bb.putLong(uuid.getLeastSignificantBits());

            AES encryption = new AES();

            byte[] initializationVector = bb.array();
            byte[] encryptedText = encryption.encrypt(plainText, initializationVector);
            this.token = new String(encryptedText, "ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
