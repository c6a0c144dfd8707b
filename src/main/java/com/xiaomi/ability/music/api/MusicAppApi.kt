package com.xiaomi.ability.music.api

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * What the control classes of the two music apps share: the app's package (cp), the error
 * listener, the binding to the app's control service, and the reading of its result Bundles
 * ("code" 0 is success, "error" the message).
 */
abstract class MusicAppApi(
    val context: Context,
    val cp: String,
    internal val onError: ((String, Int) -> Unit)?
) : IMusicApi, ServiceConnection {

    abstract val tag: String

    /**
     * Non-null only while attemptToBindService waits. A connection arriving with no waiter still
     * takes the app's API.
     */
    private var bindResult: CompletableDeferred<Boolean>? = null

    /** Takes the app's control API from the service's binder; false when the binder holds none. */
    protected abstract fun attach(service: IBinder?): Boolean

    /** Forgets the app's control API. */
    protected abstract fun detach()

    /**
     * One bind attempt: false at once when the system finds no such service, else waits up to
     * 1000 ms for the connection.
     */
    suspend fun attemptToBindService(intent: Intent, attempt: Int): Boolean {
        aiLogd(tag, "attemptToBindService: ${attempt + 1}")
        val deferred = CompletableDeferred<Boolean>().also { bindResult = it }
        return try {
            context.bindService(intent, this, Context.BIND_AUTO_CREATE) &&
                (withTimeoutOrNull(1000L) { deferred.await() } ?: false)
        } catch (e: SecurityException) {
            false
        } finally {
            bindResult = null
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val attached = attach(service)
        aiLogd(tag, "onServiceConnected: $name, attached=$attached")
        if (!attached) {
            // A service that gives no control API is let go at once.
            runCatching { context.unbindService(this) }
        }
        bindResult?.complete(attached)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        aiLogd(tag, "onServiceDisconnected")
        detach()
    }

    override fun unBindMusicService(context: Context) {
        // Unbinding a connection that is not bound throws; there is nothing to let go then.
        runCatching { context.unbindService(this) }
        detach()
    }

    fun isExecuteOk(bundle: Bundle?): Boolean = bundle != null && bundle.getInt("code", -1) == 0

    /** The result's code; -1 when there is no result or it has none. */
    fun executeCode(bundle: Bundle?): Int = bundle?.getInt("code", -1) ?: -1

    fun executeMessage(bundle: Bundle?): String = bundle?.getString("error") ?: ""

    override fun onError(cp: String, code: Int?) {
        code?.let { onError?.invoke(cp, it) }
    }
}
