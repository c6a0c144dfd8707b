/*
 * Wraps an Observable so that, while it is subscribed, connection events from a
 * ConnectionStateInterceptor reach the callback as ConnectState codes. The listener is added on
 * subscribe and removed in doFinally, which runs on completion, error or disposal.
 */
package com.xiaomi.ai.capability.request.transformer

import com.xiaomi.ai.capability.request.interceptor.ConnectionStateInterceptor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * 网络请求的转换器，在请求前注册网络连接监听器，请求结束后删除网络注册监听器
 */
class NetworkTransformer<T : Any>(
    private val connectionInterceptor: ConnectionStateInterceptor,
    private val onConnectStateChanged: (stage: Int) -> Unit
) : ObservableTransformer<T, T> {

    /**
     * A single listener instance per transformer, so the object removed is the same one that was
     * added.
     */
    private val listener = object : ConnectionStateInterceptor.ConnectionListener {
        override fun onConnecting() {
            onConnectStateChanged.invoke(ConnectState.CONNECTING)
        }

        override fun onConnected() {
            onConnectStateChanged.invoke(ConnectState.CONNECTED)
        }

        // The Throwable is dropped; the callback only receives CONNECTION_FAILED.
        override fun onConnectionFailed(e: Throwable) {
            onConnectStateChanged.invoke(ConnectState.CONNECTION_FAILED)
        }
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.doOnSubscribe {
            connectionInterceptor.addListener(listener)
        }.doFinally {
            connectionInterceptor.removeListener(listener)
        }
    }
}
