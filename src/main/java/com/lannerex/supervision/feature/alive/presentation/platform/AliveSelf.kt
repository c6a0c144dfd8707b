/*
 * Singleton visibility option with type "SELF"; as an object, its mutable selected flag is shared
 * app-wide.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources
import java.io.Serializable

@Keep
object AliveSelf : AliveVisibility("SELF", AliveResources.string.aliveSelf), Serializable
