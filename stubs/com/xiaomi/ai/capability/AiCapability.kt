package com.xiaomi.ai.capability

import android.content.Context
import com.xiaomi.ai.capability.request.IRequestFactory
import com.xiaomi.ai.capability.request.OfflineRequestFactory

/**
 * Stands in for the speech cloud's capability SDK entry (AiCapability; its core is not part of the
 * app). It reaches no cloud: it issues no token, and its request manager answers every request
 * through the caller's callback that the cloud is not reachable.
 */
class AiCapability(
    private val context: Context,
    private val config: AiConfig,
    private val logHooker: Any? = null,
    private val onEvent: ((Int, String) -> Unit)? = null,
    private val onError: ((Int, String) -> Unit)? = null
) {
    private var requestFactory: IRequestFactory? = null

    fun getToken(onGet: (String) -> Unit) = onGet("")

    fun getRequestManager(getOAuthToken: ((String) -> Unit) -> Unit): IRequestFactory =
        requestFactory ?: OfflineRequestFactory().also { requestFactory = it }

    val requestManager: IRequestFactory get() = getRequestManager { it("") }

    fun destroy() {
        requestFactory = null
    }
}
