/*
 * Sorts ScanDev objects by descending RSSI level, so the strongest signal comes first, and equal
 * levels compare as 0. As a raw Comparator, it throws ClassCastException on any argument that is
 * not a ScanDev.
 */
package com.milevia.magickey.comparator;

import com.milevia.magickey.adapter.base.ScanDev;

import java.util.Comparator;

/**
 * 按设备扫描信号的强度排序
 */
public class ScanDevNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ScanDev scan1 = (ScanDev) o1;
        ScanDev scan2 = (ScanDev) o2;
        if (scan1.getRssiLevel() > scan2.getRssiLevel()) {
            return -1;
        }
        return scan1.getRssiLevel() < scan2.getRssiLevel() ? 1 : 0;
    }
}
