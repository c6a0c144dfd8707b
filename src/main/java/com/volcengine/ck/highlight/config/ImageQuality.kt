/*
 * Three quality levels, each carrying an integer value from 256 to 1080.
 */
package com.volcengine.ck.highlight.config

enum class ImageQuality(val value: Int) {
    LOW(256), MID(540), HIGH(1080),
}
