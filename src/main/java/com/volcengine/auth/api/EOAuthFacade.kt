/*
 * Offers two pass-through entry points to EOAuthManager: one turns an EOAuthConfig into an
 * EOAuthResData, and the other hands the manager an HttpClient2 instance.
 */
package com.volcengine.auth.api

import com.volcengine.auth.core.EOAuthConfig
import com.volcengine.auth.core.EOAuthManager
import com.volcengine.auth.core.EOAuthResData
import network.HttpClient2

object EOAuthFacade {
    fun createAuthManager(authConfig: EOAuthConfig): EOAuthResData {
        return EOAuthManager.makeAuthWithConfig(authConfig)
    }

    fun setNetWorker(netWorker: HttpClient2) {
        EOAuthManager.setNetWorker(netWorker)
    }
}
