/*
 * Response type adding an optional OfficeInfo payload to ResultBase.
 */
package com.lf.keyfree.http.bean

import com.milevia.magickey.http.result.ResultBase

open class OfficeResp : ResultBase() {
    open var data: OfficeInfo? = null
}
