/*
 * Keys a download by source URL and destination path, compared by value.
 */
package com.ss.android.ugc.tools.repository.api

data class SimpleDownloaderKey(val url: String, val destFilePath: String)
