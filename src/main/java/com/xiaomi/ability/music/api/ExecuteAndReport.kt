package com.xiaomi.ability.music.api

import android.os.Bundle
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.executeAndReport(
    impl: NetEaseApiImpl,
    paramAction: String,
    paramBundle: Bundle?,
    callback: (Any?) -> Unit
) {
    try {
        var executeBundle = impl.cmApi?.execute(paramAction, paramBundle)
        // With no service or no result, the request is saved for replay after binding. With no
        // service the callback fires when the saved request replays; with no result it fires now
        // with the result for a null bundle.
        if (null == executeBundle) {
            impl.preExecuteRunnable = ExecuteRunnable(impl,paramAction,paramBundle,callback)
            //service api is null
            // bind service
            impl.bindMusicService(impl.context)
            if (impl.cmApi == null) return
        }
        val retResult = impl.handleExecuteResult(paramAction, executeBundle)
        callback.invoke(retResult)
    } catch (t: Throwable) {
        // Any failure is logged and handled as a service disconnect.
        aiLogE("NetEaseApi", "Music api error.", t)
        impl.onServiceDisconnected(null)
    }
}
