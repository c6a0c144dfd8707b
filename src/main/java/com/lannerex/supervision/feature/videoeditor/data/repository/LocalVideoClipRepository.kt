/*
 * Reads every video row MediaStore returns for external storage and turns each row into a
 * VideoClip. clips runs one synchronous query on each call and maps each cursor row by column
 * position. It returns a new list every time and keeps no state between calls.
 */
package com.lannerex.supervision.feature.videoeditor.data.repository

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.lannerex.supervision.feature.videoeditor.domain.model.VideoClip
import repository.VideoClipRepository

/**
 * Video clips of the phone's shared storage, newest first, read from MediaStore.
 */
class LocalVideoClipRepository(
    private val context: Context,
    private val contentResolver: ContentResolver = context.contentResolver
) : VideoClipRepository {

    override fun clips(): List<VideoClip> {
        // The projection order fixes the cursor indices read below: _ID is 0 and DATE_ADDED is 7,
        // so reordering or inserting a column shifts every positional getter.
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED
        )
        val clips = mutableListOf<VideoClip>()
        // If query returns null the block is skipped and an empty list is returned; use closes the
        // cursor even when a row read throws.
        contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            "${MediaStore.Video.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                // A row ID of 42 gives a content URI ending in /42 under EXTERNAL_CONTENT_URI; a
                // null name or path becomes an empty string.
                clips += VideoClip(
                    uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id),
                    name = cursor.getString(1).orEmpty(),
                    duration = cursor.getInt(2),
                    size = cursor.getInt(3),
                    width = cursor.getInt(4),
                    height = cursor.getInt(5),
                    filePath = cursor.getString(6).orEmpty(),
                    dateAdded = cursor.getLong(7)
                )
            }
        }
        return clips
    }
}
