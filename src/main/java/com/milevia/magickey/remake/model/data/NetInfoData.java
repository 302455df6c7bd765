package com.milevia.magickey.remake.model.data;

/**
 * The network settings of a door device, as the set-IP page edits them.
 */
public class NetInfoData {
    public String deviceip;
    public String deviceport;
    public String subnetmask;
    public String defaultWay;
    public String masterDNS;
    public String serverNumber;
    public String serviceIP;
    public String serverPort;
}
