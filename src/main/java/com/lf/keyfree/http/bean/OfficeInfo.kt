/*
 * Mutable office record holding a device name, numeric status and optional description.
 */
package com.lf.keyfree.http.bean

open class OfficeInfo {
    open var deviceName = ""
    open var officeStatus = 0
    open var description: String? = ""

}
