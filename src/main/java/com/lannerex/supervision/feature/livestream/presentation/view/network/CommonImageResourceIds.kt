/*
 * Gives the current-Wi-Fi drawable the name it_wifi_symbol inside this package.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import com.lannerex.supervision.feature.livestream.R

internal object CommonImageResourceIds {
    val it_wifi_symbol = R.drawable.ic_wifi_current
}
