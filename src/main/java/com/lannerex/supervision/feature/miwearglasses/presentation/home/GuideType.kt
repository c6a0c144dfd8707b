package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.annotation.Keep

/**
 * Each variant is a singleton object, so identity comparison works; adding one breaks compilation
 * of every exhaustive when over GuideType until handled.
 */
@Keep
sealed class GuideType {
    object GuideTypeVariantA : GuideType()
    object GuideTypeVariantB : GuideType()
    object GuideTypeVariantC : GuideType()
    object GuideTypeVariantD : GuideType()
    object GuideTypeVariantE : GuideType()
    object GuideTypeVariantF : GuideType()
    object GuideTypeVariantG : GuideType()
    object GuideTypeVariantH : GuideType()
    object GuideTypeVariantI : GuideType()
    object GuideTypeVariantJ : GuideType()
    object GuideTypeVariantK : GuideType()
    object GuideTypeVariantL : GuideType()
    object GuideTypeVariantM : GuideType()
    object GuideTypeVariantN : GuideType()
    object GuideTypeVariantO : GuideType()
    object GuideTypeVariantP : GuideType()
}
