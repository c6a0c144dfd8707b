package com.xiaomi.aimiwear.sdk.aivs.utils

import com.xiaomi.ai.android.core.EngineCallback

/** The engine callback given to the device-OAuth engines. */
internal class DeviceOauthEngineCallback : EngineCallback()
