/*
 * Logs a started live session and, when it carries a stream URL, copies that URL to the clipboard
 * through the application instance.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import timber.log.Timber

internal object StartLiveCallback : Function1<LiveStreamSession, Unit> {
    override fun invoke(session: LiveStreamSession) {
        Timber.i("startLive session -> $session")
        val streamUrl = session.streamUrl
        // A session without a stream URL is only logged; nothing is copied.
        if (streamUrl != null) {
            InputUtils.copyToClipboard(LibBaseApplication.instance, streamUrl)
        }
    }
}
