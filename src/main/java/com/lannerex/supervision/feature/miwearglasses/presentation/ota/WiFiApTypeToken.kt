package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.google.gson.reflect.TypeToken
import com.xiaomi.wear.protobuf.nano.SystemProtos

// Gson type token for SystemProtos.WiFiAP
class WiFiApTypeToken : TypeToken<SystemProtos.WiFiAP>()
