/*
 * Passes a slice of speech audio to the main engine; it is dropped silently when aiEngine is null.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

internal fun postSpeechData(impl: SpeechEngineProxyImpl, bytes: ByteArray, offset: Int, length: Int, isFinal: Boolean) {
    impl.aiEngine?.postData(bytes, offset, length, isFinal)
}
