package com.lf.keyfree.http.bean

import com.milevia.magickey.http.result.ResultBase
import java.io.Serializable

/**
 * The seven-inch screen devices of a company, each with its code, photo and scene type.
 */
open class DeviceResp : ResultBase() {
    open var data: List<DeviceBean>? = null

    class DeviceBean : Serializable {
        var deviceName: String? = ""
        var code: String = ""
        var devicePhotoUrl: String? = ""
        var sceneType = 1
    }
}
