/*
 * Extends the sealed action set with one action carrying a raw integer connection state.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss

import androidx.annotation.Keep

@Keep
sealed class SS2Action : SSAction() {

    data class SyncBtConnectionState(val state: Int) : SS2Action()
}
