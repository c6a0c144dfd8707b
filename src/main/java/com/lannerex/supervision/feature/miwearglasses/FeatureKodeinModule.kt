/*
 * Bundles the feature's presentation, domain and data Kodein modules into one module named
 * miwearglassesModule, which is exposed through KodeinModuleProvider.
 */
package com.lannerex.supervision.feature.miwearglasses

import com.lannerex.supervision.feature.miwearglasses.data.dataModule
import com.lannerex.supervision.feature.miwearglasses.domain.domainModule
import com.lannerex.supervision.feature.miwearglasses.presentation.getPresentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {
    /**
     * Setting allowSilentOverride to false means that if two of the imported modules bind the same
     * type, Kodein raises an error instead of quietly replacing the binding.
     */
    override val kodeinModule: Kodein.Module = Kodein.Module("miwearglassesModule", allowSilentOverride = false) {
        import(getPresentationModule())
        import(domainModule)
        import(dataModule)
    }
}
