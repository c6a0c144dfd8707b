/*
 * Auth settings: offline license path, server config and function ids, all optional.
 */
package com.volcengine.auth.core

data class EOAuthConfig(
    var offlineLicensePath: String? = null,
    var serverConfig: AuthServerConfig? = null,
    var functionIds: List<Long>? = null
)
