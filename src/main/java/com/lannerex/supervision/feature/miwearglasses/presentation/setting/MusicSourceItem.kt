/*
 * Models the selectable music sources in a settings list, each with drawable and string resource
 * ids, a numeric source code from 0x01 to 0x04 and a mutable selection flag. The default source is
 * one shared object, and the other three are data classes given a package string.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.feature.miwearglasses.AppResources

@Keep
sealed class MusicSourceItem(
    val iconRes: Int,
    val title: Int,
    val desc: Int,
    var isSelected: Boolean = false,
    val musicSource: Int,
    open val packageSource: String = "",
) {

    /**
     * Because this is a single object, its isSelected flag is shared by every holder, and
     * packageSource keeps the base default of an empty string.
     */
    object DefaultSourceItem : MusicSourceItem(
        iconRes = AppResources.DrawableRes2.ic_music_default,
        title = AppResources.StringIds.libs_music_defalut,
        desc = AppResources.StringIds.libs_music_defalut_desc,
        musicSource = 0x01,
    )

    /**
     * Data class equality and hashCode cover only packageSource, not isSelected or the base-class
     * values.
     */
    data class QQItem(
        override val packageSource: String,
    ) : MusicSourceItem(
        iconRes = AppResources.DrawableRes2.ic_music_qq,
        title = AppResources.StringIds.libs_music_qq,
        desc = AppResources.StringIds.libs_music_qq_desc,
        musicSource = 0x02,
    )

    data class NetEaseItem(
        override val packageSource: String,
    ) : MusicSourceItem(
        iconRes = AppResources.DrawableRes2.ic_music_wy,
        title = AppResources.StringIds.libs_music_wy,
        desc = AppResources.StringIds.libs_music_wy_desc,
        musicSource = 0x03,
    )

    data class XMLYItem(
        override val packageSource: String,
    ) : MusicSourceItem(
        iconRes = AppResources.DrawableRes2.ic_music_xmly,
        title = AppResources.StringIds.libs_music_fm,
        desc = AppResources.StringIds.libs_music_fm_desc,
        musicSource = 0x04,
    )
}
