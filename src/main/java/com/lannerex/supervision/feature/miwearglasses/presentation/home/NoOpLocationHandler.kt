/*
 * Location callback that ignores any location it receives, including null; one shared singleton
 * instance.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.location.Location

/**
 * 默认的空实现
 */
internal object NoOpLocationHandler : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        // 什么都不做
    }
}
