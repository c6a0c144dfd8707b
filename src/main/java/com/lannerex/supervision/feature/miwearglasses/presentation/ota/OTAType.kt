/*
 * Two update channels, WIFI and NET; @Keep stops shrinking from renaming them.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.annotation.Keep

@Keep
enum class OTAType {
    WIFI,
    NET
}
