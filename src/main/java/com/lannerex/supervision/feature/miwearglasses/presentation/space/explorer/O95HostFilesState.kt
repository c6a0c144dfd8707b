/*
 * Labels a file list as coming from the database, the host, or the host with a download started.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

enum class O95HostFilesState {
    DataFromDb,
    DataFromHost,
    DataFromHostAndStartDownload
}
