/*
 * Handles the export dialog's result code: -1 stops an export in progress and stays on the page, 1
 * pauses playback and navigates back, and any other value does nothing.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import androidx.navigation.fragment.findNavController

import com.alvaza.VirtualVideo
import timber.log.Timber

import kotlin.jvm.internal.Ref

internal class ExportDialogActionCallBack(
    private val isExport: Ref.BooleanRef,
    private val virtualVideo: Ref.ObjectRef<VirtualVideo>,
    private val fragment: TemplateUseFragment
) : (Int) -> Unit {

    override fun invoke(proxyId: Int) {
        // -1: stop the export and stay on the page
        if (proxyId == -1) {
            // This flag is shared with the export listener, whose onExporting then returns false
            // and stops posting progress.
            isExport.element = true
            virtualVideo.element?.cancelExport()
            virtualVideo.element?.release()
            virtualVideo.element = null
            fragment.onRefresh()
            fragment.mVirtualVideoView.refresh()
        }

        // 1: leave the page
        if (proxyId == 1) {
            fragment.videoPause()
            val navController = fragment.findNavController()
            Timber.tag("NavController").d("pop()")
            navController.popBackStack()
        }
    }
}
