/*
 * Declares the phone bridge: setup and teardown, cross-device context reporting, and sending cloud
 * instructions.
 */
package com.xiaomi.aimiwear.sdk.aivs.bridge

import android.content.Context
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.Context as ApiContext

/** 与手机端跨设备控制协议的通讯 */
interface IBridge {
    fun init(context: Context)

    /**
     * The result is nullable, so callers must handle both null and an empty list.
     */
    fun contextList(context: Context): List<ApiContext<Application.CrossDeviceInfo>>?

    fun release(context: Context)

    fun sendInstruction(context: Context, dialogId: String?, instruction: Instruction<*>?)
}
