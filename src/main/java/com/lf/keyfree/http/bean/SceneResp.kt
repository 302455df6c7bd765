/*
 * Response type adding an optional SceneInfo payload to ResultBase.
 */
package com.lf.keyfree.http.bean

import com.milevia.magickey.http.result.ResultBase

open class SceneResp: ResultBase() {
    open var data: SceneInfo? = null
}
