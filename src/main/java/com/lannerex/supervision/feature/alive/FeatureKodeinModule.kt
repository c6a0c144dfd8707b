/*
 * Combines the alive feature's presentation, domain and data Kodein modules into one module named
 * AliveModule, which other code reaches through the KodeinModuleProvider interface.
 */
package com.lannerex.supervision.feature.alive

import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {
    override val kodeinModule =
        Kodein.Module("AliveModule") {
            import(com.lannerex.supervision.feature.alive.presentation.presentationModule)
            import(com.lannerex.supervision.feature.alive.domain.domainModule)
            import(com.lannerex.supervision.feature.alive.data.dataModule)
        }
}
