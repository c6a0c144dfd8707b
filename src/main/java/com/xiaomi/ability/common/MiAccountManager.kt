/*
 * Keeps one in-memory user id, which is empty until setUserId replaces it.
 */
package com.xiaomi.ability.common

object MiAccountManager {
    private var mUid: String = ""

    fun getUserID(): String {
        return mUid
    }

    fun setUserId(uid: String) {
        mUid = uid
    }
}
