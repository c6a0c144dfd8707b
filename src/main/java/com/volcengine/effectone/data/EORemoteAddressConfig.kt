/*
 * Holds domain and path pairs for config, resource and model downloads, plus optional icon and
 * video URL prefixes, authorization endpoint and headers, all mutable.
 */
package com.volcengine.effectone.data

data class EORemoteAddressConfig(
    var configDomain: String = "",
    var configPath: String = "",

    var downloadDomain: String = "",
    var downloadPath: String = "",

    var modelDownloadDomain: String = "",
    var modelDownloadPath: String = "",

    var onlineResourceHeader: Map<String, String>? = null,

    var iconUrlPrefix: String? = null,
    var videoUrlPrefix: String? = null,

    var onlineAuthUrl: String? = null,

    var onlineAuthPath: String? = null,

    var onlineAuthHeader: Map<String, String>? = null
)
