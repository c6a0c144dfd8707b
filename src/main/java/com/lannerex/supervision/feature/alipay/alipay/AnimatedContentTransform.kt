/*
 * Builds the transition for an Int-keyed AnimatedContent: the incoming page slides down from one
 * full height above and fades in from zero alpha, while the outgoing page slides down by its full
 * height and fades out.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

internal object AnimatedContentTransform : Function1<AnimatedContentTransitionScope<Int>, ContentTransform> {
    /**
     * transitionScope is not read, so a rising or falling index gives the same downward motion;
     * for a 300 px page, entry runs from -300 to 0 and exit from 0 to 300.
     */
    override fun invoke(transitionScope: AnimatedContentTransitionScope<Int>): ContentTransform {
        return (slideInVertically(
            initialOffsetY = NegatedIndex
        ) + fadeIn(
            initialAlpha = 0.0f
        )).togetherWith(
            slideOutVertically(
                targetOffsetY = IdentityIndex
            ) + fadeOut(
                targetAlpha = 0.0f
            )
        )
    }
}
