/*
 * The first caller wins the compareAndSet and runs init on the IO dispatcher under NonCancellable.
 * Cancelling that caller therefore cannot leave the deferred unfinished. Every later caller skips
 * straight to awaiting the same deferred.
 */
package com.volcengine.ck.highlight.ext.utils

import app.appholder.ApplicationHolder
import app.extractor.ExtractorConfig
import com.volcengine.ck.highlight.ext.hlm.HighlightTemplateProvider
import com.volcengine.ck.highlight.scope.HighLightSdkInit
import com.volcengine.effectone.resource.api.EOResourceManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Runs HighLightSdkInit.init once, on the first awaitInit call; every caller waits for that one
 * result. A failed init (the native library missing, for one) stays failed.
 */
object HighLightSDKInitHelper {

    private val started = AtomicBoolean(false)
    private val result = CompletableDeferred<Boolean>()

    suspend fun awaitInit(): Boolean {
        if (started.compareAndSet(false, true)) {
            withContext(NonCancellable + Dispatchers.IO) {
                // An exception while building the config or during init counts as false, the same
                // as init returning false.
                val ok = runCatching {
                    val config = ExtractorConfig.Builder()
                        .withModelPath(EOResourceManager.getModelBundlePath())
                        .withTemplateProvider(HighlightTemplateProvider())
                        .build()
                    HighLightSdkInit.init(ApplicationHolder.instance, config)
                }.getOrDefault(false)
                result.complete(ok)
            }
        }
        // Callers that arrive while init is still running wait here. A waiter that is cancelled
        // stops waiting, but init goes on.
        return result.await()
    }
}
