/*
 * Parcelable description of a template: its md5 and optional zip and unzip paths. It counts as
 * offline when either path is non-blank. hasUnzip also needs the unzip path to exist on disk as a
 * directory.
 */
package com.talnenor.solution.source

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import kotlinx.parcelize.Parcelize

@Parcelize
data class SourceInfo(val md5: String,
                      val zipPath: String = "",
                      val unzipPath: String = "",
                      val cacheConfig: CacheConfig = CacheConfig()) : Parcelable {
    fun isOfflineModel() = zipPath.isNotBlank() || unzipPath.isNotBlank()

    // 是否已经解压了模板
    fun hasUnzip(): Boolean = unzipPath.isNotBlank() && File(unzipPath).isDirectory

    override fun toString(): String {
        return "{\"md5\":\"$md5\",\"zipPath\":\"$zipPath\",\"unzipPath\":\"$unzipPath\",}"
    }

}
