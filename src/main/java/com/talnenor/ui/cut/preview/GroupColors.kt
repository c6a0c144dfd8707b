/*
 * Maps a media item's group number to a color in a fixed palette of 18 colors, where group 0 marks
 * an item as ungrouped.
 */
package com.talnenor.ui.cut.preview

import android.graphics.Color
import androidx.annotation.IntRange
import com.ss.android.ugc.cut_ui.MediaItem

object GroupColors {
    private val palette = intArrayOf(
        Color.parseColor("#514EFB"),
        Color.parseColor("#E9BA15"),
        Color.parseColor("#FF453A"),
        Color.parseColor("#0084FF"),
        Color.parseColor("#0ACE82"),
        Color.parseColor("#FE7F2E"),

        Color.parseColor("#3A37B2"),
        Color.parseColor("#A5840F"),
        Color.parseColor("#B53129"),
        Color.parseColor("#005EB5"),
        Color.parseColor("#07925C"),
        Color.parseColor("#B45A21"),

        Color.parseColor("#8A88FC"),
        Color.parseColor("#F0D162"),
        Color.parseColor("#FF827B"),
        Color.parseColor("#54ADFF"),
        Color.parseColor("#5BDEAB"),
        Color.parseColor("#FEA973"),
        )

    fun getColor(@IntRange(from = 1) group: Int): Int {
        if (group == 0) return getDefaultColor()
        // Groups are 1-based and wrap around the palette: group 1 gives palette[0], group 18 gives
        // palette[17] and group 19 gives palette[0] again. Group 0 also gets palette[0], through
        // the default.
        return palette[(group-1) % palette.size]
    }

    fun getDefaultColor(): Int {
        return palette[0]
    }

    fun isUngrouped(data:MediaItem):Boolean{
        return data.group == 0
    }
}
