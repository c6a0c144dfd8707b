/*
 * Reads mediaType 1 as video and 2 as image.
 */
package com.volcengine.ck.highlight.utils

import garvotec.RecognizedMedia

val RecognizedMedia.isVideo: Boolean
    get() {
        return mediaType == 1
    }

val RecognizedMedia.isImage: Boolean
    get() {
        return mediaType == 2
    }
