/*
 * Installed in a coroutine context, it catches uncaught coroutine failures and only logs them,
 * tagged with the API implementation's runtime class name.
 */
package com.xiaomi.ability.music.api

import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class QMusicApiExceptionHandler(private val musicApiImpl: QMusicApiImpl) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val tag = TAG_PREFIX + musicApiImpl.javaClass.simpleName
        // Nothing is logged if no log hook is installed.
        mLogHooker?.i(tag, "QMusicApi Caught: $exception")
    }
}
