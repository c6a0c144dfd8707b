package com.volcengine.effectone.music.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 音乐编辑的音乐数据
 *
 * @param title 音频名称
 * @param absPath 音频id
 * @param duration 音频时长
 * @param isSelect 是否选中
 */
@Parcelize
data class EOBaseMusicItem(
    var title: String?,
    var absPath: String?,
    var duration: String?,
    var isSelect: Boolean,
) : Parcelable {
    /**
     * Always reads absPath; being outside the constructor, it adds nothing to parcel or equals.
     */
    val resourceId
        get() = absPath
}
