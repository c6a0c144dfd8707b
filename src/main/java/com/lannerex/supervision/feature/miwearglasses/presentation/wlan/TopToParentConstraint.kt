/*
 * Lambda-with-receiver constraint that pins an element's top to the parent's top and sets no
 * horizontal links.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.constraintlayout.compose.ConstrainScope

internal val statusBarConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
}
