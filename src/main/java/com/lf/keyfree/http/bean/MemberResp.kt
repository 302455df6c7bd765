package com.lf.keyfree.http.bean

import com.milevia.magickey.http.result.ResultBase

/**
 * Members found by a search, to pick the one a scene is about.
 */
open class MemberResp : ResultBase() {
    open var data: List<MemberInfo> = ArrayList()

    class MemberInfo {
        var memberId = 0
        var memberName: String = ""
        var phone: String = ""
    }
}
