/*
 * A parcelable token contract that reports expiry and login state and supports clearing and
 * logout.
 */
package com.xiaomi.fitness.device.manager.cloud

import android.os.Parcelable

interface AccessToken : Parcelable {

    fun clear()

    val isExpires: Boolean

    val isLogin: Boolean

    fun logout()
}
