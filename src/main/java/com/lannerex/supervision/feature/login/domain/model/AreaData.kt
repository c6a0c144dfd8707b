/*
 * Serializable region choice with a host URL, an optional name, a region and a mutable selection
 * flag.
 */
package com.lannerex.supervision.feature.login.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AreaData(val urlHost: String, val name: String?, val region: String, var isSelected: Boolean = false) : Serializable
