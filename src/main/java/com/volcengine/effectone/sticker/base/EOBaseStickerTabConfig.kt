package com.volcengine.effectone.sticker.base

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can be passed in a Bundle. With the defaults, the stroke (56) exceeds the item
 * (48) by 4 on each side.
 */
@Parcelize
data class EOBaseStickerTabConfig(
    /**
     * 一行的 item数量 默认为 5
     */
    val spanCount: Int = 5,
    /**
     * item 之间得水平间距
     * 默认为 12
     */
    val itemHorizontalSpacing: Float = 12.0f,


    /**
     * item 之间得垂直间距
     * 默认为 10
     */
    val itemVerticalSpacing: Float = 10.0f,


    /**
     * 方向
     * 默认为 RecyclerView.VERTICAL
     */
    val orientation: Int = RecyclerView.VERTICAL,


    /**
     * item 大小
     */
    val itemSize: Float = 48.0f,

    /**
     * 选中得 stroke的大小
     */
    val itemStrokeSize: Float = 56.0f

    ) : Parcelable {
}
