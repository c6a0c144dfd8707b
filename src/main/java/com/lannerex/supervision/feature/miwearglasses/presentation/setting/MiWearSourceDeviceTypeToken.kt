package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.google.gson.reflect.TypeToken
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice

/**
 * 用于 Gson 反序列化 `MiWearSourceDevice` 的 TypeToken。
 */
internal class MiWearSourceDeviceTypeToken : TypeToken<MiWearSourceDevice>()
