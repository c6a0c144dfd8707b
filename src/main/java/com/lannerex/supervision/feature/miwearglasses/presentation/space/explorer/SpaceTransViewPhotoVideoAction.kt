/*
 * Orders a media transfer for the photo and video page, tagged with that page name as its source.
 * The request goes through DeviceConnectionGuard.runIfCameraJointOff, which decides whether the
 * transfer runs.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.miwearglasses.presentation.media.MediaTransManager

internal class SpaceTransViewPhotoVideoAction(
    private val fragment: MediaExplorerO95Fragment
) : () -> Unit {
    override fun invoke() {
        DeviceConnectionGuard.runIfCameraJointOff {
            MediaTransManager.orderMediaTrans(fragment, "photo_video_page")
        }
    }
}
