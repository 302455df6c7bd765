/*
 * Response body of the organisation lookup, parsed into nested plain holders. Every field starts
 * with a default of null, 0 or false, so a reply that lacks a part leaves that default in place.
 */
package com.lf.keyfree.http.bean

import com.milevia.magickey.http.result.ResultBase
import com.milevia.magickey.remake.model.entity.GlobalConfigEntityRemake

/**
 * The user's current organisation: company, project, the app's base addresses and the top ad.
 * Java reads the fields directly, hence @JvmField.
 */
open class OrgResp : ResultBase() {
    @JvmField
    var data: Data? = null

    /**
     * cmpInfo, opcInfo, appBaseUrlInfo and adInfo are each null when the body omits them, so
     * readers must check each one before use.
     */
    class Data {
        @JvmField
        var sceneStatusConfig = 0
        @JvmField
        var cmpInfo: CmpInfo? = null
        @JvmField
        var opcInfo: OpcInfo? = null
        @JvmField
        var appBaseUrlInfo: GlobalConfigEntityRemake? = null
        @JvmField
        var adInfo: AdInfo? = null
    }

    class CmpInfo {
        @JvmField
        var cmpId = 0L
        @JvmField
        var cmpName: String? = null
        @JvmField
        var admin = false
    }

    class OpcInfo {
        @JvmField
        var proId = 0L
        @JvmField
        var proName: String? = null
    }

    class AdInfo {
        @JvmField
        var code: String? = null
        @JvmField
        var adInfoUrl: String? = null
        @JvmField
        var simpleImg: String? = null
    }
}
