/*
 * Wraps a callback object in a java.lang.reflect.Proxy whose every method call is posted to the
 * handler's thread, main thread by default, and replayed on the target there. Call getProxy once
 * and hand out the result in place of the target.
 */
package com.xiaomi.ai.capability.utils

import android.os.Handler
import android.os.Looper
import com.xiaomi.ai.capability.log.SmartLog
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * 给回调加代理, 统一在 handler 所在线程(默认主线程)回调出去
 */
class ThreadProxy<T : Any>(private val target: T, private val handler: Handler = Handler(Looper.getMainLooper())) : InvocationHandler {
    companion object {
        const val TAG = "ThreadProxy"
    }

    fun getProxy(): T {
        // The proxy implements only the interfaces declared directly on target's class, so the
        // cast to T succeeds only when T is one of them.
        return Proxy.newProxyInstance(target.javaClass.classLoader, target.javaClass.interfaces, this) as T
    }

    // 在 handler 线程中调用目标方法
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?) {
        // Posting makes each call asynchronous: the caller returns at once, and calls run later in
        // the order they were posted.
        handler.post {
            try {
                method.invoke(target, *(args ?: arrayOf<Any?>()))
            } catch (e: Exception) {
                // A failure in the target is logged and dropped, so it never reaches the handler
                // thread's loop.
                SmartLog.e(TAG, "invoke, e: $e")
            }
        }
    }

}
