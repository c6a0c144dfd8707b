/*
 * Immutable snapshot of one media file's download and processing status, with its local, thumbnail
 * and converted-video paths.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.events

import android.net.Uri

import androidx.annotation.Keep

/**
 * All fields are val, so updates need copy.
 */
@Keep
data class O95DownloadProgressEvent(
    //文件下载状态
    val downloadProgress: Int,
    //下载状态
    val downloadState: Int,
    //原始文件：path，媒体文件名称
    val identifier: String,
    //原始文件本地路径
    val path: String,
    //原始文件缩略图路径
    val thumbnaiLocalPath: String,
    //转换后视频缓存路径
    val tempVideoPath: String?,
    //处理状态
    val processState: Int,
    //处理后的视频保存原相册对应的Uri
    val contentUri: Uri?,
    val hasRevised: Boolean?
)
