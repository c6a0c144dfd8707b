/*
 * Declares app-level hooks that other modules call through IModuleApi: mostly actions without
 * results, plus two lookups that return a flavor name and a Fragment class.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.app

import androidx.fragment.app.Fragment

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi

import kotlin.reflect.KClass

/**
 * The target Fragment comes back as a KClass, not as an instance.
 */
interface IAppModuleApi : IModuleApi {
    /**
     * 跟新对象
     *
     */
    fun updateHost()

    /**
     * 通知提醒
     *
     */
    fun notifyReminder()

    /**
     * 处理埋点事件
     */
    fun handleAppTrackEvent(type: String, mapParams: Map<String, Any>)

    /**
     * 获取 flavor 名称
     */
    fun flavorName(): String

    /**
     * getTargetFragment
     */
    fun getTargetFragment(): KClass<out Fragment>
}
