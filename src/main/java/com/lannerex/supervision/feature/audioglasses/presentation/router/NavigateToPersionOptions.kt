/*
 * Supplies navigation options that only apply the slide-in/out transition and pass no arguments;
 * being a stateless object, one instance serves every navigation.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.router

import com.github.fragivity.MoreNavOptionsBuilder
import com.github.fragivity.applySlideInOut

internal object NavigateToPersionOptions : (MoreNavOptionsBuilder) -> Unit {
    override fun invoke(builder: MoreNavOptionsBuilder) {
        builder.applySlideInOut()
    }
}
