/*
 * Runs a VirtualVideo export to a path and reports the outcome to the fragment's view model.
 * Progress is posted as a 0–1 fraction while the shared isExport flag stays false. At the end the
 * video is released. A successful output is then registered with the media store and ExportSuccess
 * is posted. A failed output is deleted, and ExportFailed is posted unless the export was
 * cancelled.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore

import com.lannerex.supervision.library.alvaza.manager.ExportConfiguration
import com.lannerex.supervision.library.alvaza.utils.MediaContentUtils
import com.lannerex.supervision.library.alvaza.utils.TimeUtils
import com.lannerex.supervision.library.alvaza.utils.UriPathUtils
import com.alvaza.BaseVirtual
import com.alvaza.VirtualVideo
import com.alvaza.base.lib.utils.FileUtils
import com.alvaza.exception.InvalidArgumentException
import com.alvaza.listener.ExportListener
import com.alvaza.models.MediaObject
import com.alvaza.models.VideoConfig
import res.R
import timber.log.Timber

import kotlin.jvm.internal.Ref

/**
 * The Ref parameters are mutable cells shared with other code: SetContentValues fills
 * contentValues, and ExportDialogActionCallBack also writes isExport and virtualVideo.
 */
internal class SuspendLambda(
    private val fragment: TemplateUseFragment,
    private val virtualVideo: Ref.ObjectRef<VirtualVideo>,
    private val path: String,
    private val videoConfig: VideoConfig,
    private val contentValues: Ref.ObjectRef<ContentValues?>,
    private val publishOptions: ExportConfiguration,
    private val isExport: Ref.BooleanRef
) {
    suspend fun export() {
        // Nothing happens when virtualVideo has already been cleared, for example after the dialog
        // cancelled and released it.
        virtualVideo.element?.export(
            fragment.ct,
            path,
            videoConfig,
            object : ExportListener {
                override fun onExportStart() {
                    // Clears any stop request made before the export began, so progress reporting
                    // starts enabled.
                    isExport.element = false
                }

                override fun onExporting(progress: Int, max: Int): Boolean {
                    // This is float division, so progress 50 of max 200 gives 0.25. A max of 0
                    // yields infinity or NaN rather than an exception.
                    val percent = 1.0f * progress / max
                    Timber.d("onExporting %s %s  percent %s", progress, max, percent)
                    if (!isExport.element) {
                        fragment.viewModel.postProgress(percent)
                    }
                    // Returns true while no stop has been requested and false afterwards.
                    return !isExport.element
                }

                override fun onExportEnd(result: Int, errorCode: Int, info: String?) {
                    // The video is released before the result is examined, so both the success and
                    // failure paths leave virtualVideo null.
                    virtualVideo.element?.release()
                    virtualVideo.element = null
                    if (result >= BaseVirtual.RESULT_SUCCESS) {
                        if (UriPathUtils.isContentUri(path)) {
                            contentValues.element?.let {
                                try {
                                    it.put(
                                        MediaStore.MediaColumns.DURATION,
                                        TimeUtils.secondsToMillis(
                                            MediaObject(
                                                fragment.ct,
                                                path
                                            ).duration
                                        )
                                    )
                                    // Clearing IS_PENDING makes the row visible to other apps. The
                                    // catch path below does the same without a duration, so the
                                    // row is not left pending.
                                    it.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                    fragment.ct.contentResolver.update(
                                        Uri.parse(path),
                                        contentValues.element,
                                        null,
                                        null
                                    )
                                } catch (e: InvalidArgumentException) {
                                    e.printStackTrace()
                                    it.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                    fragment.ct.contentResolver.update(
                                        Uri.parse(path),
                                        it,
                                        null,
                                        null
                                    )
                                }
                            }
                        } else {
                            try {
                                val mediaObject = MediaObject(fragment.ct, path)
                                MediaContentUtils.insertVideo(
                                    fragment.ct,
                                    path,
                                    mediaObject.width,
                                    mediaObject.height,
                                    0,
                                    publishOptions.artist
                                )
                            } catch (e: InvalidArgumentException) {
                                // A failed read or insert is only logged, and the export is still
                                // reported as a success below.
                                e.printStackTrace()
                            }
                        }
                        fragment.viewModel.postViewState(ExportResult.ExportSuccess)
                    } else {
                        // Any failure, including a cancel, removes the partial output, either as a
                        // content row or as a file.
                        if (UriPathUtils.isContentUri(path)) {
                            fragment.ct.contentResolver.delete(Uri.parse(path), null, null)
                        } else {
                            FileUtils.deleteAll(path)
                        }
                        // A cancelled export is cleaned up silently and posts no failure state.
                        if (result != BaseVirtual.WHAT_EXPORT_CANCEL) {
                            // Only -281 has its own message; -401 and every other code use the
                            // generic failure string.
                            val message = when (result) {
                                -281 -> fragment.getString(R.string.export_failed_no_free_space)
                                -401 -> fragment.getString(R.string.export_failed)
                                else -> fragment.getString(R.string.export_failed)
                            }
                            val exportFailed = ExportResult.ExportFailed
                            exportFailed.message = message
                            fragment.viewModel.postViewState(exportFailed)
                        }
                    }
                }
            }
        )
    }

}
