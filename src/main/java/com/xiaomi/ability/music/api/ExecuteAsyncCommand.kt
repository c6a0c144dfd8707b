/*
 * Sends a command to the bound music service asynchronously, or parks a retry of the same call and
 * starts binding when no service is bound. Any exception is logged and handled as a lost
 * connection.
 */
package com.xiaomi.ability.music.api

import android.os.Bundle
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.executeAsyncCommand(
    impl: QMusicApiImpl,
    cmd: String,
    data: Bundle?,
    callback: (Any?) -> Unit
) {
    runCatching {
        val sent = if (impl.musicApi != null) {
            // Start play status check
            impl.startPlayStatusCheck(cmd)
            // The reply comes later through ExecuteAsyncCallback, keyed by cmd.
            impl.musicApi?.executeAsync(cmd, data, ExecuteAsyncCallback(impl, cmd, callback))
        } else {
            null
        }
        // sent is null when musicApi was null, or became null after the check.
        if (sent == null) {
            // Retried once the service is bound again
            impl.preExecuteRunnable = Runnable { impl.executeAsync(cmd, data, callback) }
            impl.bindMusicService(impl.context)
        }
    }.onFailure {
        aiLogE("QMusicApi", "Music api error.")
        impl.onServiceDisconnected(null)
    }
}
