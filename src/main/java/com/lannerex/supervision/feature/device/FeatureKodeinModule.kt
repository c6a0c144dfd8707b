/*
 * Bundles the device feature's dependency bindings into one Kodein module named DeviceModule by
 * importing the presentation and data modules, and exposes it through KodeinModuleProvider.
 */
package com.lannerex.supervision.feature.device

import com.lannerex.supervision.feature.device.data.getDataModule
import com.lannerex.supervision.feature.device.presentation.getDevicePresentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {
    override val kodeinModule = Kodein.Module(
        name = "DeviceModule",
    ) {
        import(getDevicePresentationModule())
        import(getDataModule())
    }
}
