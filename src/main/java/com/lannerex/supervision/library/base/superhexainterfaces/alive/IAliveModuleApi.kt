/*
 * Declares, through IModuleApi, one call that opens the Alive settings page from a Fragment.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.alive

import androidx.fragment.app.Fragment

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi

interface IAliveModuleApi : IModuleApi {
    /**
     * 导航至 Alive 设置页面
     *
     */
    fun navigativeToAliveSettingPage(fragment: Fragment)
}
