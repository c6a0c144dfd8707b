/*
 * Tears down all three engines: user data is cleared on each before any is released, then the
 * references are nulled and the media layer released.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

internal fun releaseEngines(impl: SpeechEngineProxyImpl) {
    impl.aiEngine?.clearUserData()
    impl.imageEngine?.clearUserData()
    impl.ttsEngine?.clearUserData()
    impl.aiEngine?.release()
    impl.imageEngine?.release()
    impl.ttsEngine?.release()
    impl.aiEngine = null
    impl.imageEngine = null
    impl.ttsEngine = null
    impl.mpLayer.release()
}
