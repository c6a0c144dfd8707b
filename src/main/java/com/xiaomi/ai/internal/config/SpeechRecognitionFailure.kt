/*
 * Reports failure to oonAction with no message attached.
 */
package com.xiaomi.ai.internal.config

fun speechRecognitionFailure(oonAction: (Boolean, String?) -> Unit) {
    oonAction(false, null)
}
