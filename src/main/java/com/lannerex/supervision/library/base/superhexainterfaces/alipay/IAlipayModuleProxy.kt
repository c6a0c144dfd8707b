/*
 * Declares the payment module's operations through IModuleApi: setup with initAlipay, cleanup with
 * releaseAlipay, and bind-status queries, two of which suspend and therefore need a coroutine.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.alipay

import androidx.lifecycle.LifecycleOwner

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi

interface IAlipayModuleProxy : IModuleApi {
    /**
     * Answers without suspending and never yields null, unlike getBindStatus, whose Boolean?
     * result may be null.
     */
    fun getIsBinding(): Boolean

    /**
     * 检查支付服务是否启用
     */
    fun getAlipayServiceIsEnable(key: String): Boolean

    /**
     * 初始化支付
     * @param lifecycleOwner 可选
     */
    fun initAlipay(lifecycleOwner: LifecycleOwner? = null, sn: String)

    /**
     * 释放支付资源
     */
    fun releaseAlipay()

    /**
     * 获取绑定状态
     */
    suspend fun getBindStatus(): Boolean?

    /**
     * 带超时的绑定状态查询
     */
    suspend fun getBindStatusWithTimeout(): Boolean?
}
