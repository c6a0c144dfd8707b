/*
 * Singleton visibility option with type "EVERYONE"; as an object, its mutable selected flag is
 * shared by every holder.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources
import java.io.Serializable

@Keep
object AliveEveryone : AliveVisibility("EVERYONE", AliveResources.string.aliveEveryOne), Serializable
