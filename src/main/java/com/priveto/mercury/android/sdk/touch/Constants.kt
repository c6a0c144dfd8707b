/*
 * Holds a key code constant shared within the touch package.
 */
package com.priveto.mercury.android.sdk.touch

internal class Constants {
    companion object {
        const val KEY_RIGHT_PINCH = 320
    }
}
