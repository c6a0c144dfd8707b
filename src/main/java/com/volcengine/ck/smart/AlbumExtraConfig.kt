/*
 * Parcelable album options whose defaults leave target-folder reading and the right header off, so
 * callers set only what changes.
 */
package com.volcengine.ck.smart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AlbumExtraConfig(
    // 全量图片，是否读取指定文件夹
    val readFromTargetPath: Boolean = false,
    // 读取文件夹路径
    val targetPath: String = "",
    // 独立文件夹名字
    val folderName: String = "",
    val supportRightHeader: Boolean = false,
    val rightHeaderTitle: String = ""
) : Parcelable
