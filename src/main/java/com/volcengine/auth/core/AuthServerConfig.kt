/*
 * Holds the online auth server URL, path and replaceable request headers.
 */
package com.volcengine.auth.core

data class AuthServerConfig(
    val onlineAuthUrl: String,
    val onlineAuthPath: String,
    var onlineAuthHeader: Map<String, String>
)
