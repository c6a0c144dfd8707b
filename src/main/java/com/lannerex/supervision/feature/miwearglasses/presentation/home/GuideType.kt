/*
 * Closed set of guide kinds, each a singleton object, so a when over GuideType can be exhaustive
 * and cases compare by identity.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.annotation.Keep

@Keep
sealed class GuideType {
    /**
     * Cases carry no data; adding a kind means adding an object here and handling it in every
     * exhaustive when.
     */
    object Call : GuideType()
    object Charging : GuideType()
    object Cleaning : GuideType()
    object Gesture : GuideType()
    object Music : GuideType()
    object Navigation : GuideType()
    object Notification : GuideType()
    object Pairing : GuideType()
    object RecordVideo : GuideType()
    object Reset : GuideType()
    object Selteto : GuideType()
    object Storage : GuideType()
    object TakePhoto : GuideType()
    object Translate : GuideType()
    object Volume : GuideType()
    object Wearing : GuideType()
}
