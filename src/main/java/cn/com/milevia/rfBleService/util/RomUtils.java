/*
 * Maps the phone maker in Build.MANUFACTURER to a system tag by substring match.
 */
package cn.com.milevia.rfBleService.util;

import android.os.Build;

import java.util.Locale;

/**
 * 依据手机厂商判断系统：sys_oppo、sys_vivo 等，其他为 sys_other
 */
public class RomUtils {
    private static final String[][] SYSTEMS = {
            {"xiaomi", "sys_miui"}, {"huawei", "sys_emui"}, {"honor", "sys_emui"}, {"meizu", "sys_flyme"},
            {"oppo", "sys_oppo"}, {"vivo", "sys_vivo"}, {"samsung", "sys_samsung"}, {"oneplus", "sys_oneplus"},
            {"lenovo", "sys_lenovo"}
    };

    public static String getSystem() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // The first matching row in table order wins. For example, "HUAWEI" lowers to "huawei" and
        // gives sys_emui. A null maker becomes empty and gives sys_other; Locale.ROOT keeps the
        // lowercasing independent of the phone's language.
        for (String[] system : SYSTEMS) {
            if (manufacturer.contains(system[0])) {
                return system[1];
            }
        }
        return "sys_other";
    }
}
