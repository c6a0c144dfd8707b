/*
 * Carries a download's state, key, optional result, exception and progress.
 */
package com.ss.android.ugc.tools.repository.api

data class DownloadEvent<KEY, RESULT>(
    val state: DownloadState,
    val key: KEY,
    val result: RESULT?,
    val exception: Exception?,
    val progress: Int? = null
)
