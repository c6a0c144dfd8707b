package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import androidx.annotation.Keep

@Keep
data class O95FileListResponse(
    var fileName: String, //媒体文件名称
    var duration: Long = 0,       //视频时长
    var fileAdded: Long = 0,      //创建时间
    var fileModified: Long = 0,//修改时间
    var height: Int = 0,          //视频高度
    var id: Int = 0,              //媒体ID
    var md5sum: String,           //照片或视频的MD5
    var mimeType: String? = null, //媒体MIME类型
    var orientation: Int = 0,     //照片或视频的方向
    var size: Long = 0,              //媒体文件大小（字节）
    var thumbnailUrl: String, //缩略图地址
    var url: String,              //媒体URL
    var width: Int = 0,            // 视频宽度
    var durationMs: Long = 0,      // 毫秒
    var identifier: String = ""           // 唯一标识符
)
