/*
 * Lists three download states, DOWNLOADING, DOWNLOADED and REOMTE, in that order.
 */
package com.volcengine.effectone.music.data

enum class DownloadStatus {
    DOWNLOADING,
    DOWNLOADED,
    REOMTE;
}
