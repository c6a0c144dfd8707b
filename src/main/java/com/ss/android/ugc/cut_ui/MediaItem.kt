/*
 * Holds one material's timeline placement, size, crop, timing, source path and flags as a mutable
 * Parcelable data class, with defaults for most fields so callers need supply only the id,
 * mutability, width, height and duration. Read-only properties derive everything else on each
 * access: type and alignment checks compare strings against the companion constants, group parses
 * relation_video_group, and uri resolves mediaSrcPath. The overridden toString gives a JSON-shaped
 * text of a subset of fields.
 */
package com.ss.android.ugc.cut_ui

import android.net.Uri
import android.os.Parcelable
import android.webkit.URLUtil
import java.io.File
import kotlinx.parcelize.Parcelize

// 代表一个素材
@Parcelize
data class MediaItem(
    // 素材id
    var materialId: String,
    // 媒体起始时间 在时间轴 上的位置
    var targetStartTime: Long = 0,
    // 是否可变
    var isMutable: Boolean,
    // 对齐模式
    var alignMode: String = "",
    // 是否是子面板视频
    var isSubVideo: Boolean = false,
    // 是否倒放，默认不倒放
    var isReverse: Boolean = false,
    // 是否卡通化
    var cartoonType: Int = CARTOON_NULL,
    // gamePlay的算法类型
    val gamePlayAlgorithm: String = "",

    // 宽度
    var width: Int,
    // 高度
    var height: Int,
    // 裁剪区域宽
    var clipWidth: Int = 0,
    // 裁剪区域高
    var clipHeight: Int = 0,

    // 当前时长
    var duration: Long,
    // 原时长(无变速时时长)
    var oriDuration: Long = 0,

    // 素材来源
    var source: String = "",
    // 媒体在源文件起始时间
    var sourceStartTime: Long = 0,

    // 裁剪缩放比例
    var cropScale: Float = 0.0f,

    // 内嵌CropInfo 没有配置就是默认全屏的
    var crop: ItemCrop = ItemCrop(0.0f, 0.0f, 1.0f, 1.0f),

    // 素材类型 图片 photo 视频 video
    var type: String = "",

    // 本地路径或url
    var mediaSrcPath: String = "",

    // 媒体结束时间 在时间轴 上的位置
    val targetEndTime: Long = 0,

    // 音量
    var volume: Float = 0.0f,

    // 用于主从轨道
    val relation_video_group: String = ""
) : Parcelable {

    // 只有视频类型
    val isVideo: Boolean
        get() = type == TYPE_VIDEO

    // 主从轨道中的那个分组 group 范围 [1,~]  0说明没有主从轨道
    val group: Int
        get() = if (relation_video_group == "") {
            // An empty relation_video_group means the item is in no main/sub track pairing,
            // reported as group 0.
            0
        } else {
            // Drops the first character, parses the rest and adds one, so "x0" gives 1 and "x2"
            // gives 3; a one-character or non-numeric remainder parses to null and falls back to
            // 0.
            relation_video_group.substring(1).toIntOrNull()
                ?.plus(1) ?: 0
        }

    // 只有图片类型
    val isImage: Boolean
        get() = type == TYPE_PHOTO

    // 是否按画布对齐
    val isAlignCanvas: Boolean
        get() = alignMode == ALIGN_MODE_CANVAS

    // 是否按视频对齐
    val isAlignVideo: Boolean
        get() = alignMode == ALIGN_MODE_VIDEO

    /**
     * A valid URL is parsed as is; anything else is treated as a local path and yields a file Uri
     * only if an existing regular file is there, otherwise Uri.EMPTY, and the disk is checked on
     * every read.
     */
    val uri: Uri get() = if (URLUtil.isValidUrl(mediaSrcPath)) Uri.parse(mediaSrcPath) else File(mediaSrcPath).takeIf { it.exists() && it.isFile }?.let { Uri.fromFile(it) } ?: Uri.EMPTY

    companion object {

        /**
         * alignMode is matched against these two values; any other value, including the default
         * empty string, makes both isAlignCanvas and isAlignVideo false.
         */
        const val ALIGN_MODE_CANVAS = "align_canvas"
        const val ALIGN_MODE_VIDEO = "align_video"

        // 取消卡通化
        const val CARTOON_NULL = 0

        // 日式
        const val CARTOON_JP = 1

        // 港式
        const val CARTOON_HK = 2

        // 清新
        const val CARTOON_TC = 4

        // 素描
        const val CARTOON_PAPER = 8

        // 标识这是一个视频
        const val TYPE_VIDEO = "video"

        // 标识这是一个图片
        const val TYPE_PHOTO = "photo"
    }

    /**
     * Every value, numbers and booleans included, is wrapped in quotes; crop is written through
     * its own toString, and fields such as duration, type, volume and cartoonType are left out.
     */
    override fun toString(): String =
        "{" +
            "\"materialId\":\"" + materialId + "\"" +
            ",\"width\":\"" + width + "\"" +
            ",\"height\":\"" + height + "\"" +
            ",\"clipWidth\":\"" + clipWidth + "\"" +
            ",\"clipHeight\":\"" + clipHeight + "\"" +
            ",\"targetStartTime\":\"" + targetStartTime + "\"" +
            ",\"targetEndTime\":\"" + targetEndTime + "\"" +
            ",\"isMutable\":\"" + isMutable + "\"" +
            ",\"alignMode\":\"" + alignMode + "\"" +
            ",\"isReverse\":\"" + isReverse + "\"" +
            ",\"gamePlayAlgorithm\":\"" + gamePlayAlgorithm + "\"" +
            ",\"crop\":\"" + crop + "\"" +
            ",\"cropScale\":\"" + cropScale + "\"" +
            ",\"source\":\"" + source + "\"" +
            ",\"relation_video_group\":\"" + relation_video_group + "\"" +
            ",\"mediaSrcPath\":\"" + mediaSrcPath + "\"" +
            ",\"sourceStartTime\":\"" + sourceStartTime + "\"" +
        "}"
}
