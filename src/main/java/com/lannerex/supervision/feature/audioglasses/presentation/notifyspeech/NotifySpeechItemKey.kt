/*
 * Turns a per-item key function into an index-based key lookup over the given app list.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

internal class NotifySpeechItemKey(
    private val key: (Any) -> Any,
    private val items: List<HexaAppInfo>,
) : Function1<Int, Any> {
    override fun invoke(
        index: Int,
    ): Any {
        return key(items[index])
    }

}
