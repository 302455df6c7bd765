/*
 * Page request to open a native screen, with TYPE_DEVICE_MANAGER as the one named type value.
 */
package com.milevia.magickey.http.js.jsdata;

public class JsStartNative {
    public String type;
    public long cmdId;//这个是指令 如果须要指令要求携带
    public boolean finish;//是否finish当前界面
    public static final String TYPE_DEVICE_MANAGER = "TYPE_DEVICE_MANAGER";//设备管理界面
}
