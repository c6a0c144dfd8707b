/*
 * Holds the error code for when the recorder is already in use.
 */
package com.xiaomi.aivs.data

object ErrorCode {
    //说话或授权录音时被占用
    const val AUDIO_RECORD_FAIL = 200061
}
