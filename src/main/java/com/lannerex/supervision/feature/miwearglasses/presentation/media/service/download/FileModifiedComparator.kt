/*
 * Supplies the ordering the download service applies before a batch, so the most recently modified
 * media are fetched first.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.service.download

import com.lannerex.supervision.library.db.bean.MediaBean

// Orders media by modification time, newest first
class FileModifiedComparator : Comparator<MediaBean> {
    override fun compare(f1: MediaBean, f2: MediaBean): Int {
        return compareValues(f2.fileModified, f1.fileModified)
    }

}
