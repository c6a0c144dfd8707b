/*
 * Suspending steps that turn bind inputs into apply, verify and confirm results, plus unbind and a
 * plain outcome report.
 */
package com.xiaomi.fitness.device.manager

import com.xiaomi.fitness.device.manager.api.model.BindECDHInfo
import com.xiaomi.fitness.device.manager.api.model.BindHelloInfo
import com.xiaomi.fitness.device.manager.api.model.ConfirmBindInfo
import com.xiaomi.wearable.ApplyBindInfo
import com.xiaomi.wearable.BindResult
import com.xiaomi.wearable.VerifyBindInfo

interface BindRequestCallback {
    suspend fun applyBind(bindHelloInfo: BindHelloInfo): ApplyBindInfo
    suspend fun verifyBind(bindECDHInfo: BindECDHInfo): VerifyBindInfo
    suspend fun confirmBind(confirmBindInfo: ConfirmBindInfo): BindResult
    suspend fun unbind(did: String, model: String): Boolean
    /**
     * Not a suspend function, so it can be invoked outside a coroutine; errorInfo may be null.
     */
    fun onBindFinish(result: Boolean, errorCode: Int, errorInfo: String?)
}
