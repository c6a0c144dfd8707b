/*
 * Holds small conversions between album, template-match and recognition media types, plus a
 * storage-permission helper. getMaterialType's integer codes feed toMediaInfo, which builds a
 * RecognizedMedia from an album item. toMediaItem turns a matched template item into a MediaItem
 * for the cut UI.
 */
package com.volcengine.ck.highlight.ext.utils

import android.Manifest
import androidx.fragment.app.FragmentActivity
import app.function.Action
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.isImage
import com.bytedance.creativex.teltador.repository.api.isVideo
import com.ss.android.ugc.cut_ui.MediaItem
import com.volcengine.ck.album.utils.buildFilePath
import com.volcengine.ck.highlight.utils.isVideo
import com.volcengine.effectone.permission.PermissionUtil
import garvotec.TemplateMatchedItem
import garvotec.RecognizedMedia

fun PermissionUtil.requestStoragePermissions(
    activity: FragmentActivity,
    successAction: () -> Unit,
    failAction: Function1<List<String>, Unit>? = null
) {
    val permissions = mutableListOf<String>()
    // Read and write storage permissions are requested together in a single call.
    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    requestPermissions(activity, permissions, successAction, failAction)
}

internal fun IMaterialItem.getMaterialType(): Int {
    return when {
        // Image is checked before video, and an item that is neither maps to 0.
        isImage() -> 1
        isVideo() -> 2
        else -> 0
    }
}

internal fun TemplateMatchedItem.toMediaItem(): MediaItem {
    return MediaItem(
        materialId = "",
        isMutable = false,
        width = 0,
        height = 0,
        duration = mediaItem.duration,
        source = mediaItem.path,
        sourceStartTime = if (mediaItem.isVideo) {
            // Only videos take the start offset from the match result, so photos always start at
            // 0.
            result.startTime.toLong()
        } else {
            0L
        },
        type = if (mediaItem.isVideo) "video" else "photo",
        mediaSrcPath = mediaItem.path
    )
}

internal fun IMaterialItem.toMediaInfo(): RecognizedMedia {
    return RecognizedMedia(
        id = (this as IMediaItem).id.toString(),
        uri = this.buildFilePath(),
        type = this.getMaterialType(),
        width = this.width,
        height = this.height,
        duration = this.duration,
        createTime = this.date.toInt()
    )
}
