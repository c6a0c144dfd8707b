package com.lannerex.supervision.feature.videoeditor.data.model

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming fields, whose names must match the response keys; fileName,
 * md5sum, thumbnailUrl and url have no default.
 */
@Keep
data class DeviceFileListResponseItem(
    // 文件名, 含扩展名
    var fileName: String,
    // 时长
    var duration: Long = 0,
    // 创建时间
    var fileAdded: Long = 0,
    // 修改时间
    var fileModified: Long = 0,
    // 分辨率-高
    var height: Int = 0,
    // 文件索引
    var id: Int = 0,
    // 文件md5sum
    var md5sum: String,
    // 用 mimeTypeMap 来判断图片还是视频
    var mimeType: String? = null,
    // 方向
    var orientation: Int = 0,
    // 文件大小
    var size: Long = 0,
    // 封面url
    var thumbnailUrl: String,
    // 文件url
    var url: String,
    // 分辨率-宽
    var width: Int = 0,
    // 时长毫秒级
    var durationMs: Long = 0,
)
