/*
 * Holds one media folder's selection flag, cover path, item count and directory, and keeps name in
 * step with dir.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import androidx.annotation.Keep

@Keep
class MediaFloder {
    var isSelected = false
    var firstImagePath: String? = null
    var dir: String? = null
        set(value) {
            field = value
            // For "/a/b" the name is "b"; with no slash, lastIndexOf is -1, so the whole string
            // becomes the name.
            val lastIndexOf = value!!.lastIndexOf("/")
            this.name = value.substring(lastIndexOf + 1)
        }
    var name: String? = null
    var count = 0
}
