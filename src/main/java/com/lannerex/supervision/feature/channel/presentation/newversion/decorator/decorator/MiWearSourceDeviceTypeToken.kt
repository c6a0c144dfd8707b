package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.google.gson.reflect.TypeToken
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice

/**
 * Gson 用于序列化/反序列化 MiWearSourceDevice 的 TypeToken。
 */
internal class MiWearSourceDeviceTypeToken : TypeToken<MiWearSourceDevice>()
