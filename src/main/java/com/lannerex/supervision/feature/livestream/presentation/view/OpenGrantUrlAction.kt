/*
 * Opens the stored grant URL in whatever app handles an ACTION_VIEW intent, using the fragment's
 * context.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState

internal class OpenGrantUrlAction(
    private val fragment: LiveInterfaceTestFragment,
    private val grantUrl: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // If no activity can handle the parsed Uri, startActivity throws
        // ActivityNotFoundException.
        this.fragment.requireContext().startActivity(Intent("android.intent.action.VIEW", Uri.parse(this.grantUrl.value)))
    }
}
