/*
 * Message object passed between components: a string action tag, usually one of the constants
 * here, plus optional data and extendData payloads.
 */
package com.milevia.magickey.remake.model.event;

public class ActionEvent {
    public static final String ACTION_GET_COMPANY="ACTION_GET_COMPANY";
    public static final String ACTION_CHANGE_CMP="ACTION_CHANGE_CMP";
    public static final String ACTION_COMPANY_UPDATED="ACTION_COMPANY_UPDATED";
    public static final String ACTION_SEND_OFFLINE="ACTION_SEND_OFFLINE";

    public static final String ACTION_OPEN_FIRST="ACTION_OPEN_FIRST";
    public static final String ACTION_CAPTURE="ACTION_CAPTURE";

    public static final String ACTION_MESSAGE_UPDATE="ACTION_MESSAGE_UPDATE";
    public static final String ACTION_MONITOR_UPDATE="ACTION_MONITOR_UPDATE";

    public static final String ACTION_RF_BLE_CMD_COMPLETED="ACTION_RF_BLE_CMD_COMPLETED";
    public static final String ACTION_CHECKED_DEPART="ACTION_CHECKED_DEPART";


    public static final String ACTION_LOGOUT="ACTION_LOGOUT";
    public static final String ACTION_SERVICE_UPDATE_FORM_DB ="ACTION_SERVICE_UPDATE_FORM_DB" ;
    public static final String ACTION_RF_BLE_KEY_INIT = "ACTION_RF_BLE_KEY_INIT";
    public static final String ACTION_UPDATE_BADGER = "ACTION_UPDATE_BADGER";
    public static final String ACTION_SUBSCRIPTION_MSG_GET_DATA = "ACTION_SUBSCRIPTION_MSG_GET_DATA";
    public  static final  String ACTION_DEVICE_WORDS_STATUS="ACTION_DEVICE_WORDS_STATUS";



    /**
     * Matched as a string; each constant's value equals its own name, so a tag reads the same in
     * code and when printed.
     */
    public String action;
    public Object data;
    /**
     * Neither constructor sets this field, so callers must assign it directly after construction
     * if they need it.
     */
    public Object extendData;

    /**
     * Leaves data and extendData null, for events that carry only a tag.
     */
    public ActionEvent(String action){
        this.action=action;
    }

    public ActionEvent(String action,Object data){
        this.action=action;
        this.data=data;
    }
}
