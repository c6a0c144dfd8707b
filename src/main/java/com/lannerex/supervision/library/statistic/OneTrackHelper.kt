/*
 * Forwards each call to the matching DataPointManager method, so any checks done there apply.
 * Device events always use DeviceInfo2.ONETRACK_APPID_FORDEVICE.
 */
package com.lannerex.supervision.library.statistic

import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2

object OneTrackHelper {

    fun trackAppEvent(appId: String, eventName: String, map: Map<String, Any>?) {
        DataPointManager.track2(appId, eventName, map)
    }

    fun trackDeviceEvent(eventName: String, map: Map<String, Any>?) {
        DataPointManager.track2(DeviceInfo2.ONETRACK_APPID_FORDEVICE, eventName, map)
    }

    fun login(appId: String, uid: String) = DataPointManager.login2(appId, uid)

    fun logout(appId: String) = DataPointManager.logout2(appId)

    fun setCommonProperty(appId: String, params: Map<String, Any>) =
        DataPointManager.setCommonProperty2(appId, params)
}
