/*
 * Holds an icon resource id and a label string, with @Keep retaining the class when code is
 * shrunk.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.annotation.Keep

@Keep
data class NavItem(val iconRes: Int, val label: String)
