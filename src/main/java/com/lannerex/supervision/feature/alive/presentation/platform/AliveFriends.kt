/*
 * Singleton visibility option with type "ALL_FRIENDS"; as an object, its mutable selected flag is
 * shared app-wide.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources
import java.io.Serializable

@Keep
object AliveFriends : AliveVisibility("ALL_FRIENDS", AliveResources.string.aliveFriend), Serializable
