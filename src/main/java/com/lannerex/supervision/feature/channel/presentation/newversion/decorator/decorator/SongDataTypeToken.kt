package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.google.gson.reflect.TypeToken
import com.xiaomi.ability.music.data.SongData

/**
 * Gson 用于序列化/反序列化 SongData 的 TypeToken。
 */
internal class SongDataTypeToken : TypeToken<SongData>()
