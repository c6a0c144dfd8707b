/*
 * Sealed base for deeplink test entries, each with label, description and URI.
 */
package com.lannerex.supervision.feature.profile.presentation.deeplinktest

import androidx.annotation.Keep

@Keep
sealed class DeeplinkItem(val name: String, val desc: String, val uri: String)
