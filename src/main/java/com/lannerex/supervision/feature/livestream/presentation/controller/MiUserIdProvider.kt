package com.lannerex.supervision.feature.livestream.presentation.controller

import account.AccountManager2

/**
 * Reads AccountManager2.getUserId() again on every call, not once at creation.
 */
object MiUserIdProvider : () -> String {
    override fun invoke(): String = AccountManager2.getUserId()
}
