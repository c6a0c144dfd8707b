/*
 * Parcelable description of one media material; only width and height are mutable, and duplicate
 * returns an item for a given version number.
 */
package com.bytedance.creativex.teltador.repository.api

import android.net.Uri
import android.os.Parcelable

interface IMaterialItem : Parcelable {
    val uri: Uri
    val size: Long
    var width: Int
    var height: Int
    val duration: Long // 如果是视频的话，代表视频时长

    val version: Int
    val type: MediaType
    val date: Long
    val path: String
    val format: String?
    val sourceType: MediaQuery

    /**
     * 复制一个对象，用于版本变化
     */
    fun duplicate(version: Int): IMaterialItem
}
