/*
 * Base for the visibility options: a string type, a label resource id and a mutable selected flag
 * that starts false.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep

@Keep
sealed class AliveVisibility(val type: String, val desc: Int, var selected: Boolean = false)
