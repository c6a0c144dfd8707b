/*
 * Reusable navigation-options block whose only effect is calling applySlideInOut on the builder it
 * receives.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.github.fragivity.MoreNavOptionsBuilder
import com.github.fragivity.applySlideInOut

internal object AlivingPageNavOptions : (MoreNavOptionsBuilder) -> Unit {
    override fun invoke(push: MoreNavOptionsBuilder) {
        push.applySlideInOut()
    }

}
