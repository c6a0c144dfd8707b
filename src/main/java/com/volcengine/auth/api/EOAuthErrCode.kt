/*
 * Lists the authorization result codes, each with a fixed errCode: EO_AUTH_SUCCESS is 0, the named
 * failure cases run 1 through 16, and EO_AUTH_UNKNOWN is 200.
 */
package com.volcengine.auth.api

/**
 * 鉴权错误码
 */
enum class EOAuthErrCode(val errCode: Int) {
    EO_AUTH_SUCCESS(0),
    EO_AUTH_CONFIG_INCORRECT(1),
    EO_AUTH_FILE_NOT_FOUND(2),
    EO_AUTH_FILE_TYPE_INCORRECT(3),
    EO_AUTH_FILE_VERSION_NOT_SUPPORT(4),
    EO_AUTH_FILE_CONTENT_INCOMPLETE(5),
    EO_AUTH_EXPIRED(6),
    EO_AUTH_SUBFILE_INVALID(7),
    EO_AUTH_ID_NOT_MATCH(8),
    EO_AUTH_NO_FUNC(9),
    EO_AUTH_NETWORK_ERROR(10),
    EO_AUTH_GET_AUTHMSG_ERROR(11),
    EO_AUTH_MD5_CHECK_FAILED(12),
    EO_AUTH_BAD_OFFLINE_LICBAG(13),
    EO_AUTH_NOT_RENEWAL(14),
    EO_AUTH_NOT_GET_DEVICE_ID(15),
    EO_AUTH_EXCEED_DEVICE_LIMIT(16),
    /**
     * The jump from 16 to 200 means errCode values are not contiguous and cannot serve as an index
     * into entries.
     */
    EO_AUTH_UNKNOWN(200)
}
