/*
 * Download states; PENDING and START are the only values declared.
 */
package com.ss.android.ugc.tools.repository.api

enum class DownloadState {
    PENDING,
    START,
}
