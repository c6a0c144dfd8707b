/*
 * Writes the factory-mode value returned by a query into the view model's intFlow, unchanged.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import kotlin.jvm.internal.Lambda

/**
 * 工厂模式查询回调。
 */
internal class FactoryModeCallback(
    private val model: MiWearSettingViewModel,
) : Lambda<Unit>(1), Function1<Int, Unit> {

    override fun invoke(`it`: Int) {
        model.intFlow.value = `it`
    }
}
