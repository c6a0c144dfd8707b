/*
 * Bundles the home feature's Kodein bindings into one module that callers reach through
 * KodeinModuleProvider.
 */
package com.lannerex.supervision.feature.home

import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.feature.home.data.dataModule
import com.lannerex.supervision.feature.home.domain.domainModule
import com.lannerex.supervision.feature.home.presentation.presentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

@StabilityInferred(parameters = 0)
object FeatureKodeinModule: KodeinModuleProvider {
    /**
     * Imports the presentation, domain and data sub-modules, so adding this one module brings in
     * all three.
     */
    override val kodeinModule: Kodein.Module = Kodein.Module("HomeModule") {
        import(presentationModule)
        import(domainModule)
        import(dataModule)
    }
}
