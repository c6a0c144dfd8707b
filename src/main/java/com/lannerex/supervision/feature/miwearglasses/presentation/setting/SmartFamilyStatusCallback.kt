package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import kotlin.jvm.internal.Lambda
import timber.log.Timber

/**
 * setSmartHomeControlSwitch 回调 lambda。
 */
internal class SmartFamilyStatusCallback(
    private val model: MiWearSettingViewModel,
) : Lambda<Unit>(2), Function2<Boolean, String?, Unit> {

    /**
     * Arity 2 given to Lambda matches the two parameters of Function2.
     */
    override fun invoke(success: Boolean, msg: String?) {
        Timber.d("sdk setSmartHomeControlSwitch =$success,$msg")
        // Stores whether the call succeeded, not the requested on/off position.
        model.smartFamilyState.value = success
    }
}
