/*
 * Scene record for a member; sceneType defaults to 1, the value of ConstConstant.DOOR_SCENE.
 */
package com.lf.keyfree.http.bean

open class SceneInfo {
    var memberId = 0
    var code: String = ""
    var description: String = ""
    var memberName = ""
    var title: String = ""
    var topic: String = ""
    var sceneType = 1
    var phone: String? = ""
}
