/*
 * Provides the "seltetoModule" Kodein module for this feature, whose bindings all come from
 * importing the presentation module.
 */
package com.lannerex.supervision.feature.selteto

import com.lannerex.supervision.feature.selteto.presentation.getPresentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {
    override val kodeinModule = Kodein.Module("seltetoModule") {
        import(getPresentationModule())
    }
}
