package com.lannerex.supervision.feature.miwear.speechhub.compont

/** WebView 回调的空实现（占位，不做处理）。 */
private object EditWebViewNoOp : Function0<kotlin.Unit> {
    /**
     * The body is empty, so this callback has no side effect.
     */
    override fun invoke() {
        // do nothing.
    }
}
