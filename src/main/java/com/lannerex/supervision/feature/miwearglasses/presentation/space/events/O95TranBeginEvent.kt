/*
 * Event holding a mutable list of strings, which is empty when none is given.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.events

import androidx.annotation.Keep

@Keep
data class O95TranBeginEvent(//开始传输
    var list: MutableList<String> = mutableListOf()
)
