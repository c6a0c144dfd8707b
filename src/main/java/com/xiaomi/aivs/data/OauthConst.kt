/*
 * Holds string keys and fixed values for OAuth 2.0 requests, such as grant types, parameter names
 * like client_id and redirect_uri, and the sid value.
 */
package com.xiaomi.aivs.data

/**
 * 描述：oauth认证及常量
 */
object OauthConst {
    const val PASSWORD = "password"

    const val SID = "oauth2.0"

    /**
     * spec "scope"
     */
    const val KEY_GRANT_TYPE = "grant_type"
    const val KEY_REFRESH_TOKEN = "refresh_token"
    const val KEY_RESPONSE_TYPE = "response_type"

    /**
     * spec "code":
     */
    const val KEY_CODE = "code"
    const val KEY_SCOPE = "scope"
    const val KEY_STATE = "state"

    const val KEY_SCOPE_DATA = "scope_data"
    const val KEY_SKIP_CONFIRM = "skip_confirm"
    const val KEY_CLIENT_ID = "client_id"
    const val KEY_REDIRECT_URI = "redirect_uri"
    /**
     * This names a request parameter only; no secret value is stored here.
     */
    const val KEY_CLIENT_SECRET = "client_secret"

    const val KEY_SID = "sid"
    /**
     * MiSTS Oauth2 "scope"
     */
    const val KEY_USER_ID = "user_id"
    const val KEY_DEVICE_ID = "device_id"
    const val KEY_PT = "pt"
}
