/*
 * Adds a suspend token refresh to TokenProvider; forceRefresh defaults to false.
 */
package com.xiaomi.ability.contacts.network

internal interface RefreshableTokenProvider : TokenProvider {
    suspend fun refreshToken(forceRefresh: Boolean = false)
}
