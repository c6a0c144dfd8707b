/*
 * Navigation-options block that applies fragivity's slide-in and slide-out transitions to the
 * options being built.
 */
package com.lannerex.supervision.feature.alipay.alipay

import com.github.fragivity.MoreNavOptionsBuilder
import com.github.fragivity.applySlideInOut

object SlideInOutPush : (MoreNavOptionsBuilder) -> Unit {
    override fun invoke(builder: MoreNavOptionsBuilder) {
        builder.applySlideInOut()
    }
}
