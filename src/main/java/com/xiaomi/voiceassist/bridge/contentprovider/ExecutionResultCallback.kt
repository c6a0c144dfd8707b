/*
 * One method, taking a nullable Bundle and returning nothing to the caller.
 */
package com.xiaomi.voiceassist.bridge.contentprovider

import android.os.Bundle

/** 异步下发指令的执行结果回调；结果可能为空 */
interface ExecutionResultCallback {
    fun onResult(result: Bundle?)
}
