/*
 * Holds the signed-in account's session values in one object: token, location, app and device
 * details, and a set of data-version markers. Most fields live only in memory. The service,
 * message, message-category and subscription versions and the community entity are written to the
 * keyfree_prefs.xml preferences on set, and are reloaded on get when the in-memory value is empty
 * or negative. The shake and countdown switches have no fields and read or write those preferences
 * on every call. The username setter writes to a separate store, and the phone number is derived
 * from the username when it is unset.
 */
package com.milevia.magickey.global;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.milevia.magickey.remake.model.entity.CmpEntityRemake;
import com.milevia.magickey.remake.tools.helpers.SPHelper;

public class UserAccount {

    /**
     * One preference file opened with mode 0 and shared by every write-through setter and lazy
     * getter below, so keys used here must not clash with each other.
     */
    private final SPUtils spUtils = SPUtils.getInstance("keyfree_prefs.xml", 0);

    private String token;
    private String mac;
    private String username;
    private String title;
    private String address;
    /**
     * Longitude and latitude start with these fixed string values and keep them until a setter
     * replaces them; neither is persisted, so a new instance starts from these values again.
     */
    private String longitude = "120.110552";

    private String latitude = "30.288603";

    private String companyVersion;        // 公司列表版本

    private String cmpVersion;              // 社区版本
    private String serviceVersion;         // 服务版本
    private String imageVersion;            // 资源版本
    private String shopVersion;             // 商城版本
    private String permissionVersion;           // 权限版本
    private String elevatorPermission;          // 梯控权限版本号
    private String subscriptionMsgVersion;       // 订阅消息版本号
    private String name;

    private String pushToken;
    private String appVersion;
    private String appBuild;
    private int dbVersion;

    private String serverTime;
    private long openTime;
    private long lastVersionAlertTime;

    private String wxImageUrl;

    private String contactPhotoUrl;

    private boolean backgroundShake;

    private boolean floatingWindow;

    private CmpEntityRemake cmpEntityRemake;

    /**
     * -1 means "not loaded yet": the getters below read the preferences again as long as the value
     * is negative.
     */
    private long msgVersion = -1;
    private long msgCategoryVersion = -1;

    private String city;

    private String domain;

    private String romSys;
    private String romVersion;

    /**
     * Zero means "not derived yet"; getPhone fills it from the username on first use.
     */
    private long phone;

    private String launchImage;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCompanyVersion() {
        return companyVersion;
    }

    public void setCompanyVersion(String companyVersion) {
        this.companyVersion = companyVersion;
    }

    public String getCmpVersion() {
        return cmpVersion;
    }

    public void setCmpVersion(String cmpVersion) {
        this.cmpVersion = cmpVersion;
    }

    public String getServiceVersion() {
        // ObjectUtils.isEmpty is true for null and for an empty string. If the key was never
        // stored the field stays empty, so every call reads the preferences again until a value is
        // set.
        if (ObjectUtils.isEmpty(serviceVersion))
            serviceVersion = spUtils.getString("serviceVersion");
        return serviceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
        // Writing through keeps the value across restarts; the getter above reloads it from this
        // key.
        spUtils.put("serviceVersion", serviceVersion);
    }

    public String getImageVersion() {
        return imageVersion;
    }

    public void setImageVersion(String imageVersion) {
        this.imageVersion = imageVersion;
    }

    public String getShopVersion() {
        return shopVersion;
    }

    public void setShopVersion(String shopVersion) {
        this.shopVersion = shopVersion;
    }

    public String getPermissionVersion() {
        return permissionVersion;
    }

    public void setPermissionVersion(String permissionVersion) {
        this.permissionVersion = permissionVersion;
    }

    public String getElevatorPermissionVersion() {
        return elevatorPermission;
    }

    public void setElevatorPermissionVersion(String elevatorPermissionVersion) {
        this.elevatorPermission = elevatorPermissionVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        // The username goes to the SPHelper store under "Username", not to spUtils. getUsername
        // only returns the field and never reads it back.
        SPHelper.INSTANCE.getSP().put("Username", username);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppBuild() {
        return appBuild;
    }

    public void setAppBuild(String appBuild) {
        this.appBuild = appBuild;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public long getLastVersionAlertTime() {
        return lastVersionAlertTime;
    }

    public void setLastVersionAlertTime(long lastVersionAlertTime) {
        this.lastVersionAlertTime = lastVersionAlertTime;
    }

    public String getWxImageUrl() {
        return wxImageUrl;
    }

    public void setWxImageUrl(String wxImageUrl) {
        this.wxImageUrl = wxImageUrl;
    }

    public String getContactPhotoUrl() {
        return contactPhotoUrl;
    }

    public void setContactPhotoUrl(String contactPhotoUrl) {
        this.contactPhotoUrl = contactPhotoUrl;
    }

    public boolean getBackgroundShake() {
        return backgroundShake;
    }

    public void setBackgroundShake(boolean backgroundShake) {
        this.backgroundShake = backgroundShake;
    }

    public boolean getFloatingWindow() {
        return floatingWindow;
    }

    public void setFloatingWindow(boolean floatingWindow) {
        this.floatingWindow = floatingWindow;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getRomSys() {
        return romSys;
    }

    public void setRomSys(String romSys) {
        this.romSys = romSys;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public long getCmpId() {
        // Returns -1 when no community entity is cached or stored. The second call to
        // getCmpEntityRemake hits the field cached by the first.
        return getCmpEntityRemake() == null ? -1 : getCmpEntityRemake().cmpId;
    }

    public int getProId() {
        // Same -1 fallback as getCmpId, with proId cast to int.
        return getCmpEntityRemake() == null ? -1 : (int) getCmpEntityRemake().proId;
    }

    public CmpEntityRemake getCmpEntityRemake() {
        // Loads from preferences only when nothing is cached.
        if (ObjectUtils.isEmpty(cmpEntityRemake)) {
            try {
                // A missing or unparseable JSON entry leaves the field null. The exception is
                // printed and swallowed, so callers get null and the next call tries again.
                cmpEntityRemake = JSON.parseObject(spUtils.getString("cmpEntityRemake"), CmpEntityRemake.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cmpEntityRemake;
    }

    public CmpEntityRemake setCmpEntityRemake(CmpEntityRemake cmpEntityRemake) {
        this.cmpEntityRemake = cmpEntityRemake;
        // Stored as fastjson text under "cmpEntityRemake", the same key the getter parses. The
        // method returns the instance it was given, so calls can be chained.
        spUtils.put("cmpEntityRemake", JSON.toJSONString(cmpEntityRemake));
        return this.cmpEntityRemake;
    }

    public long getMsgVersion() {
        if (msgVersion < 0) {
            // The stored value defaults to -1 when absent. In that case, and also when a negative
            // value was stored, the field stays negative and each call reads the preferences
            // again.
            msgVersion = spUtils.getLong("messageversion", -1);
        }
        return msgVersion;
    }

    public void setMsgVersion(long msgVersion) {
        this.msgVersion = msgVersion;
        spUtils.put("messageversion", msgVersion);
    }

    public long getMsgCategoryVersion() {
        if (msgCategoryVersion < 0) {
            // The key is spelled "categotyversion" in both the getter and the setter. Both must
            // keep exactly this text, or values already saved would no longer be found.
            msgCategoryVersion = spUtils.getLong("categotyversion", -1);
        }
        return msgCategoryVersion;
    }

    public void setMsgCategoryVersion(long msgCategoryVersion) {
        this.msgCategoryVersion = msgCategoryVersion;
        spUtils.put("categotyversion", msgCategoryVersion);
    }

    public boolean isShakeEnable() {
        // Not cached: every call reads the preference, and the result is false until
        // setShakeEnable has stored a value.
        return spUtils.getBoolean("SP_KEY_SHAKE_ENABLE", false);
    }

    public void setShakeEnable(boolean shakeEnable) {
        spUtils.put("SP_KEY_SHAKE_ENABLE", shakeEnable);
    }

    public boolean isCountdownEnable() {
        // Unlike the shake flag, this one defaults to true when never stored.
        return spUtils.getBoolean("SP_KEY_COUNTDOWN_ENABLE", true);
    }

    public void setCountdownEnable(boolean countdownEnable) {
        spUtils.put("SP_KEY_COUNTDOWN_ENABLE", countdownEnable);
    }

    public String getSubscriptionMsgVersion() {
        // Same lazy pattern as getServiceVersion: an empty field triggers a preference read, and
        // an absent key keeps it empty.
        if (ObjectUtils.isEmpty(subscriptionMsgVersion)) {
            subscriptionMsgVersion = spUtils.getString("SP_KEY_SUBSCRIPTION_MSG_VERSION");
        }
        return subscriptionMsgVersion;
    }

    public void setSubscriptionMsgVersion(String subscriptionMsgVersion) {
        this.subscriptionMsgVersion = subscriptionMsgVersion;
        spUtils.put("SP_KEY_SUBSCRIPTION_MSG_VERSION", subscriptionMsgVersion);
    }

    public void setPhone(long phone) {
        // Setting 0 makes the next getPhone derive the number from the username again.
        this.phone = phone;
    }

    public long getPhone() {
        // Only derives when unset. For example, username "12345" gives 12345 and caches it.
        // Username "abc" or null makes parseLong throw NumberFormatException, which is printed and
        // leaves the phone at 0, so every later call parses again.
        if (this.phone == 0) {
            long phone = 0;
            try {
                phone = Long.parseLong(username);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            this.phone = phone;
        }
        return this.phone;
    }
}
