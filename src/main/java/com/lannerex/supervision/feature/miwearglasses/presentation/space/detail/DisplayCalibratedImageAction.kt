/*
 * Suspending wrapper whose invoke takes a Unit argument and only asks the fragment to display its
 * calibrated image.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.view.View

class DisplayCalibratedImageAction(
    private val view: View,
    private val fragment: MediaDetailO95Fragment
) {
    suspend fun invoke(unit: Unit) {
        fragment.displayCalibratedImage()
    }
}
