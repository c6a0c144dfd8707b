package com.xiaomi.fitness.device.manager.cloud

import androidx.annotation.WorkerThread

interface TokenManager {
    /**
     * get service token.
     * @param sid server name.
     * @param forceRefresh force refreshing the token.
     * @param loginPolicy login policy.
     * return token.
     */
    @WorkerThread
    fun getServiceToken(
        sid: String = "",
        forceRefresh: Boolean = false,
        loginPolicy: Int = 2
    ): MiAccessToken?

    /**
     * set service token.
     */
    fun setServiceToken(sid: String, accessToken: MiAccessToken)

    /**
     * update all tokens
     */
    fun update()

    /**
     * An empty companion still lets extension members be declared on TokenManager.Companion.
     */
    companion object {

    }
}
