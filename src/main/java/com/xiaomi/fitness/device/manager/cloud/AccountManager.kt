/*
 * Declares an account service that is set up with a sid, logs in through a callback that receives
 * a Bundle, and notifies listeners with a Boolean. It also offers user data lookup by key and a
 * suspend access check that may return null.
 */
package com.xiaomi.fitness.device.manager.cloud

import android.os.Bundle

interface AccountManager {

    fun init(sid: String)

    fun getUserId(): String?

    var loggingIn: Boolean

    fun isLogin(): Boolean

    fun login(callback: (Bundle) -> Unit)

    fun logout()

    fun addAccountListener(listener: (Boolean) -> Unit)

    fun removeAccountListener(listener: (Boolean) -> Unit)

    fun removeLoginCallback(callback: (Bundle) -> Unit)

    fun getUserData(key: String): String

    fun isUseSystem(): Boolean

    fun isUseLocal(): Boolean

    suspend fun accessAccount(): Int?

    var isStaging: Boolean

    /**
     * Integer codes 0 to 4, each distinct: the first three are named as error cases and the last
     * two as login page intents.
     */
    companion object {
        const val TYPE_ERROR_PRE_ANDROID_O = 0
        const val TYPE_ERROR_NO_PERMISSION = 1
        const val TYPE_ERROR_NOT_SUPPORT = 2
        const val TYPE_INTENT_SYSTEM_LOGIN_PAGE = 3
        const val TYPE_INTENT_LOCAL_LOGIN_PAGE = 4
    }
}
