/*
 * Identifies the ROM family and a version string for the running device, mostly from system
 * properties. getSystem reads build.prop under the system root directory and returns a two-element
 * array holding a SYS_ constant and a version text. It checks two property groups first and then
 * the lowercased manufacturer value. In its first branch it asks getEmuiVersion, which calls the
 * hidden SystemProperties get method by reflection. canUseHMS combines getEMUIApiLevel with the
 * installed version code of one package and keeps the answer in the static canUse, so only the
 * first call does the work.
 */
package com.milevia.magickey.tool.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtil {
    private static final String TAG = "RomUtil";
    private static final String KEY_BUILD_DISPLAY_ID = "ro.build.display.id";//魅族
    private static final String KEY_BUILD_DISPLAY_ID_VIVO = "ro.vivo.os.build.display.id";//vivo
    private static final String KEY_PRODUCT_MANUFACTURER = "ro.product.manufacturer";  //厂商
    private static final String KEY_BUILD_VERSION_INCREMENTAL = "ro.build.version.incremental";
    private static final String KEY_BUILD_VERSION_RELEASE = "ro.build.version.release";//安卓版本
    private static final String KEY_BUILD_VERSION_EMUI = "ro.build.version.emui";//华为emui
    private static final String KEY_ROM_VERSION_ONEPLUS = "ro.rom.version";//oneplus
    private static final String KEY_BUILD_VERSION_OPPOROM = "ro.build.version.opporom";//oppo

    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";
    public static final String SYS_OPPO = "sys_oppo";
    public static final String SYS_VIVO = "sys_vivo";
    public static final String SYS_SAMSUNG = "sys_samsung";
    public static final String SYS_ONEPLUS = "sys_oneplus";
    public static final String SYS_LENOVO = "sys_lenovo";
    public static final String SYS_OTHERS = "sys_other";
    private static final String UNKNOWN = "unknown";

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    /**
     * Cached answer of canUseHMS, where null means not yet computed; nothing resets it, so later
     * calls return the first answer even if the package is installed or updated afterwards.
     */
    private static Boolean canUse = null;

    /**
     * return the system type and version
     *
     * @return String[]
     */
    public static String[] getSystem() {
        // These defaults are what the caller gets when build.prop can't be opened or parsed,
        // because the IOException is caught below and the array is still returned.
        String[] msg = new String[2];
        msg[0] = SYS_OTHERS;
        msg[1] = UNKNOWN;
        try {
            Properties properties = new Properties();
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            // The finally block closes the stream even when load throws, and that IOException
            // still reaches the outer catch.
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            // A missing manufacturer key becomes an empty string, so no manufacturer branch
            // matches and the final else produces "Android " plus the release value.
            String manufacturer = properties.getProperty(KEY_PRODUCT_MANUFACTURER, "").toLowerCase();
            // The property groups are tested before any manufacturer, so a device carrying any one
            // of these three keys is classed SYS_EMUI whatever its manufacturer value. Its version
            // comes from the live property rather than build.prop, and an empty or unreadable
            // value falls back to the release, for example "Android 10".
            if (properties.getProperty(KEY_EMUI_API_LEVEL, null) != null
                    || properties.getProperty(KEY_EMUI_VERSION, null) != null
                    || properties.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
                msg[0] = SYS_EMUI;
                String version = getEmuiVersion();
                msg[1] = version;
                if (version == null) {
                    msg[1] = "Android " + properties.getProperty(KEY_BUILD_VERSION_RELEASE, UNKNOWN);
                }
            } else if (properties.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || properties.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
                msg[0] = SYS_MIUI;
                msg[1] = "MIUI " + properties.getProperty(KEY_BUILD_VERSION_INCREMENTAL, UNKNOWN);
            } else if (manufacturer.equals("meizu")) {
                msg[0] = SYS_FLYME;
                msg[1] = properties.getProperty(KEY_BUILD_DISPLAY_ID, UNKNOWN);
            } else if (manufacturer.equals("samsung")) {
                msg[0] = SYS_SAMSUNG;
                // An empty or missing incremental value falls back to "Android " plus the release;
                // otherwise the raw incremental string is used as it stands.
                msg[1] = properties.getProperty(KEY_BUILD_VERSION_INCREMENTAL, "").equals("") ? "Android " + properties.getProperty(KEY_BUILD_VERSION_RELEASE, UNKNOWN) : properties.getProperty(KEY_BUILD_VERSION_INCREMENTAL);
            } else if (manufacturer.equals("oppo")) {
                msg[0] = SYS_OPPO;
                String str = properties.getProperty(KEY_BUILD_VERSION_OPPOROM, UNKNOWN);
                msg[1] = str;
                // Only values starting with V or v get the fixed prefix, so "V5.2" is prefixed;
                // the "unknown" default starts with U and is left bare.
                if (str.toUpperCase().startsWith("V")) {
                    msg[1] = "ColorOS " + str;
                }
            } else if (manufacturer.equals("vivo")) {
                msg[0] = SYS_VIVO;
                msg[1] = properties.getProperty(KEY_BUILD_DISPLAY_ID_VIVO, UNKNOWN);
            } else if (manufacturer.equals("oneplus")) {
                msg[0] = SYS_ONEPLUS;
                msg[1] = properties.getProperty(KEY_ROM_VERSION_ONEPLUS, UNKNOWN);
            } else if (manufacturer.equals("lenovo")) {
                msg[0] = SYS_LENOVO;
                msg[1] = properties.getProperty(KEY_BUILD_DISPLAY_ID, UNKNOWN);
            } else {
                msg[0] = SYS_OTHERS;
                msg[1] = "Android " + properties.getProperty(KEY_BUILD_VERSION_RELEASE, UNKNOWN);
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        // This logs at error level on every call, including when the defaults were kept.
        Log.e(TAG, "sys==>" + msg[0] + " rom===>" + msg[1]);
        return msg;
    }

    /**
     * Returns true only when getEMUIApiLevel gives at least 9 and the named package's version code
     * reaches the fixed threshold. A missing package or an unreadable level counts as 0 and so
     * yields false.
     */
    public static boolean canUseHMS(Context context) {
        if (canUse != null) return canUse;

        int emuiApiLevel = getEMUIApiLevel();
        PackageManager packageManager = context.getPackageManager();
        int hwidLevel = 0;
        try {
            // An absent package throws NameNotFoundException, which leaves hwidLevel at 0.
            PackageInfo hwid = packageManager.getPackageInfo("com.huawei.hwid", 0);
            if (hwid != null) {
                hwidLevel = hwid.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("RomUtil", "emuiApiLevel->" + emuiApiLevel + " hwidLevel->" + hwidLevel);
        // The assignment stores the result in canUse, so the early return above answers every
        // later call.
        return canUse = emuiApiLevel >= 9 && hwidLevel >= 20401300;
    }

    /**
     * Reads the same key as getEmuiVersion, but it returns whatever get yields, including an empty
     * string, and returns null only when reflection throws.
     */
    private static String getEMUI() {
        String emui = null;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            emui = (String) get.invoke(systemProperties, "ro.build.version.emui");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emui;
    }

    /**
     * Returns the property only when it is non-empty. An empty value or any reflection failure
     * gives null, which getSystem replaces with its release-version text.
     */
    public static String getEmuiVersion() {
        String emuiVersion;
        final String key = "ro.build.version.emui";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            final Method mtd = cls.getDeclaredMethod("get", new Class<?>[]{String.class});
            // get is static, so the object passed to invoke as receiver is ignored.
            emuiVersion = (String) mtd.invoke(cls, new Object[]{key});
            Log.d(TAG, "get EMUI version is:" + emuiVersion);
            if (!TextUtils.isEmpty(emuiVersion)) {
                return emuiVersion;
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, " getEmuiVersion wrong, ClassNotFoundException");
        } catch (LinkageError e) {
            Log.e(TAG, " getEmuiVersion wrong, LinkageError");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, " getEmuiVersion wrong, NoSuchMethodException");
        } catch (NullPointerException e) {
            Log.e(TAG, " getEmuiVersion wrong, NullPointerException");
        } catch (Exception e) {
            Log.e(TAG, " getEmuiVersion wrong");
        }
        return null;
    }

    /**
     * Any failure, including an empty or non-numeric value that makes parseInt throw, leaves the
     * level at 0.
     */
    private static int getEMUIApiLevel() {
        int level = 0;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            String emuiApiLevel = (String) get.invoke(systemProperties, "ro.build.hw_emui_api_level");
            level = Integer.parseInt(emuiApiLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * Unlike the other readers, this uses the two-argument get, which returns defaultValue for an
     * unset property. It also returns defaultValue when reflection fails.
     */
    private static String getSystemProperty(String name, String defaultValue) {
        try {
            @SuppressLint("PrivateApi") Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(clz, name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
