package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import kotlin.jvm.internal.Lambda
import timber.log.Timber

/**
 * setSmartHomeControlSwitch 回调 lambda。
 */
internal class SmartFamilyStatusCallback(
    private val open: Boolean,
    private val model: MiWearSettingViewModel,
) : Lambda<Unit>(2), Function2<Boolean, String?, Unit> {

    /**
     * Arity 2 given to Lambda matches the two parameters of Function2.
     */
    override fun invoke(success: Boolean, msg: String?) {
        Timber.d("sdk setSmartHomeControlSwitch =$success,$msg")
        // The requested position once the service took it, else the one the switch showed.
        model.smartFamilyState.value = if (success) open else !open
    }
}
