/*
 * Merges the feature's presentation, domain and data Kodein modules into one named module, so a
 * container can take all their bindings through KodeinModuleProvider.
 */
package com.lannerex.supervision.feature.audioglasses

import com.lannerex.supervision.feature.audioglasses.data.dataModule
import com.lannerex.supervision.feature.audioglasses.domain.domainModule
import com.lannerex.supervision.feature.audioglasses.presentation.presentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {

    /**
     * The same type bound in two of these modules would clash, since Kodein rejects duplicate
     * bindings unless overriding is allowed.
     */
    override val kodeinModule = Kodein.Module("AudioGlassesModule") {

        import(presentationModule)
        import(domainModule)
        import(dataModule)
    }
}
