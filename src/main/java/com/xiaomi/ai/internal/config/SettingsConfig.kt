/*
 * Supplies settings data: item ids collected by reflection over the constants holder, a check of
 * an id against those constants, dialog duration choices, and media source entries. The music and
 * radio option lists are rebuilt on every call. Each call checks package installation and provider
 * authorization at that moment through the shared library context, so that context must be set
 * before either list is requested.
 */
package com.xiaomi.ai.internal.config

import androidx.annotation.Keep
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.ability.radio.helper.RadioAuthHelper
import com.xiaomi.ai.internal.R
import com.xiaomi.ai.internal.o95.DeprecatingMethods
import com.xiaomi.ai.internal.constants.SettingsConstants
import com.xiaomi.ai.wear.spec.model.MediaItem

/**
 * Kept through code shrinking so the object and its members stay reachable under their declared
 * names.
 */
@Keep
object SettingsConfig {

    fun getAllSettingsItemIds(): List<String> {
        return try {
            // Each String-typed declared field is read as a static value, so the constant's value,
            // not the field name, becomes the id. A null value is dropped by mapNotNull.
            SettingsConstants.ItemIds::class.java.declaredFields
                .filter { it.type == String::class.java }
                .mapNotNull {
                    // Fields that cannot be read are skipped
                    try {
                        it.get(null) as? String
                    } catch (e: Exception) {
                        null
                    }
                }
        } catch (e: Exception) {
            // Fixed list used when reflection on the item ids fails
            listOf(
                "wake_up_switch",
                "voice_optimization_switch",
                "voice_selection",
                "smart_home_control",
                "music_source",
                "background_location",
                "conversation_history",
                "memory_record",
                "learning_guide",
                "music_netease",
                "music_qq"
            )
        }
    }

    fun isValidSettingsItemId(id: String): Boolean {
        // Every declared field is compared, whatever its type, and its static value is matched
        // against id by equality.
        return SettingsConstants.ItemIds::class.java.declaredFields
            .any { it.get(null) == id }
    }

    fun getDialogDurationOptions(): Array<Int> {
        // Returns the constant array itself, so callers share that one instance.
        return SettingsConstants.DialogDurations.ALL_DURATIONS
    }

    fun getMusicSourceFromDisplayName(displayName: String): String? {
        // Each of the two recognized display names maps to itself, and any other name gives null.
        return when (displayName) {
            "网易云音乐" -> "网易云音乐"
            "QQ音乐" -> "QQ音乐"
            else -> null
        }
    }

    fun getMusicSourceOptions(): List<MediaItem> {
        // The last argument of each entry is true only when the provider reports authorization and
        // the package is also installed, so an authorized but uninstalled app gives false.
        return listOf(
            MediaItem(
                "music_netease",
                "网易云音乐",
                3,
                LibContextHolder.context.getString(R.string.music_desc),
                "com.netease.cloudmusic",
                DeprecatingMethods.isInstalledForPackage(
                    LibContextHolder.context,
                    "com.netease.cloudmusic"
                ),
                MusicAuthHelper.isMusicCpAuthed("com.netease.cloudmusic")
                        && DeprecatingMethods.isInstalledForPackage(LibContextHolder.context, "com.netease.cloudmusic")
            ),
            MediaItem(
                "music_qq",
                "QQ音乐",
                2,
                LibContextHolder.context.getString(R.string.music_desc),
                "com.tencent.qqmusic",
                DeprecatingMethods.isInstalledForPackage(
                    LibContextHolder.context,
                    "com.tencent.qqmusic"
                ),
                MusicAuthHelper.isMusicCpAuthed("com.tencent.qqmusic")
                        && DeprecatingMethods.isInstalledForPackage(LibContextHolder.context, "com.tencent.qqmusic")
            )
        )
    }

    fun getRadioSourceOptions(): List<MediaItem> {
        // The single radio entry follows the same rule, using the radio authorization check
        // instead of the music one.
        return listOf(
            MediaItem(
                "radio_fm",
                "喜马拉雅",
                4,
                LibContextHolder.context.getString(R.string.radio_desc),
                "com.ximalaya.ting.android",
                DeprecatingMethods.isInstalledForPackage(
                    LibContextHolder.context,
                    "com.ximalaya.ting.android"
                ),
                RadioAuthHelper.isRadioCpAuthed("com.ximalaya.ting.android")
                        && DeprecatingMethods.isInstalledForPackage(LibContextHolder.context, "com.ximalaya.ting.android")
            )
        )
    }
}
