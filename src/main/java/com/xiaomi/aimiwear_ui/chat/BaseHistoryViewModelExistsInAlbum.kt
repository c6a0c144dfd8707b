/*
 * Passes the album membership check for a file straight to the history view model.
 */
package com.xiaomi.aimiwear_ui.chat

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.existsInAlbum(model: BaseHistoryViewModel, file: File): Boolean {
    return model.isInAlbum(file)
}
