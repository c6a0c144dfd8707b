/*
 * Gson TypeToken describing SystemProtos.WiFiAP, for use wherever Gson needs that Type.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.google.gson.reflect.TypeToken
import com.xiaomi.wear.protobuf.nano.SystemProtos

internal class WiFiApTypeToken : TypeToken<SystemProtos.WiFiAP>()
