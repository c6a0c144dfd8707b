/*
 * Passes the fragment and the value returned by initListenerWithBean4() to
 * FileSpaceHelper.withPermissionCheck.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.view.View
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper

private fun MediaDetailO95Fragment.deleteMedia(
    view: View
) {
    FileSpaceHelper.withPermissionCheck(this, initListenerWithBean4() )
}
