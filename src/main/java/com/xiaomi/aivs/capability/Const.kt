/*
 * Client id, signing secret and debug and release app keys used for device OAuth within this
 * module.
 */
package com.xiaomi.aivs.capability

internal const val DEVICE_OAUTH_CLIENT_ID = "YOUR_CLIENT_ID"
internal const val DEVICE_OAUTH_SIGN_SECRET =
    "YOUR_SIGN_SECRET"
internal const val DEVICE_OAUTH_APP_KEY_DEBUG =
    "YOUR_DEBUG_APP_KEY"
internal const val DEVICE_OAUTH_APP_KEY_RELEASE =
    "YOUR_RELEASE_APP_KEY"
