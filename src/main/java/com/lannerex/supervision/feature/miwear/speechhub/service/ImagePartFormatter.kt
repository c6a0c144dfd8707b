/*
 * Renders an image index as a Markdown image whose target is that number.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

internal fun formatImagePart(it: Int): String {
    return "![]($it)"
}
