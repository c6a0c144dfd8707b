package com.xiaomi.ability.music.api

import android.os.Bundle
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.executeCommand(
    impl: QMusicApiImpl,
    cmd: String,
    data: Bundle?,
    callback: (Any?) -> Unit
) {
    runCatching {
        val result = impl.musicApi?.execute(cmd, data) ?: run {
            // Retried once the service is bound again
            impl.preExecuteRunnable = Runnable { impl.execute(cmd, data, callback) }
            impl.bindMusicService(impl.context)
            if (impl.musicApi == null) return@runCatching
            null
        }
        // Runs only when bound; otherwise the parked retry answers the caller.
        callback(impl.handleExecuteResult(cmd, result))
    }.onFailure {
        aiLogE("QMusicApi", "Music api error.", it)
        // Any failure is treated as a lost connection.
        impl.onServiceDisconnected(null)
    }
}
