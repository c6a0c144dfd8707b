/*
 * Binder callback that passes the service's reply for cmd to impl.handleExecuteResult and hands
 * that result to the caller's callback.
 */
package com.xiaomi.ability.music.api

import android.os.Bundle
import com.tencent.qqmusic.third.api.contract.IQQMusicApiCallback

internal class ExecuteAsyncCallback(
    private val impl: QMusicApiImpl,
    private val cmd: String,
    private val callback: (Any?) -> Unit
) : IQQMusicApiCallback.Stub() {
    override fun onReturn(bundle: Bundle?) {
        callback(impl.handleExecuteResult(cmd, bundle))
    }
}
