/*
 * Pins the bottom action button to the parent's bottom edge; linking both start and end to the
 * parent centres it horizontally.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Layout constraints for the bottom action button.
 */
private val BottomButtonConstraints = { scope: ConstrainScope ->
    with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
