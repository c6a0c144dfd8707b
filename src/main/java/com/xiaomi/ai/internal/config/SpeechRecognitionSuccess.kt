/*
 * Reports success to oonAction with a null message.
 */
package com.xiaomi.ai.internal.config

fun speechRecognitionSuccess(oonAction: (Boolean, String?) -> Unit) {
    oonAction(true, null)
}
