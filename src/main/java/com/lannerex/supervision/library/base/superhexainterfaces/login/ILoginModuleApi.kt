/*
 * Declares login checks and a token update that a module exposes through IModuleApi.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.login

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi

interface ILoginModuleApi : IModuleApi {
    fun updateWearServiceToken(timeDiff: Long = 0): Boolean

    fun checkLoginState()
    fun isUseSystem(): Boolean
}
