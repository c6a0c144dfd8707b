package com.lannerex.supervision.library.base.superhexainterfaces.profile

import androidx.fragment.app.Fragment

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi

/**
 * isLoadingDeviceLog does not suspend, so callers can check it before calling autoReportDeviceLog.
 */
interface IProfileModuleApi : IModuleApi {
    /**
     * Auto report device log
     */
    fun autoReportDeviceLog(fragment: Fragment)

    /**
     * Is loading device log
     */
    fun isLoadingDeviceLog(): Boolean

    /**
     * Clear data when sign out
     */
    fun clearDataWhenSignOut()
}
