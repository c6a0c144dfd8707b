/*
 * Treats a key as downloading only in PENDING or START state; a null state gives false.
 */
@file:JvmName("ICukaieDownloaderKt")

package com.ss.android.ugc.tools.repository.api

fun <KEY, RESULT, INFO> ICukaieDownloader<KEY, RESULT, INFO>.checkIsDownloading(key: KEY): Boolean {
    val pair = checkDownloadState(key) ?: return false
    return pair.first == DownloadState.PENDING || pair.first == DownloadState.START
}
