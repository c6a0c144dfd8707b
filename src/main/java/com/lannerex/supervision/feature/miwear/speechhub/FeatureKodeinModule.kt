/*
 * Publishes this feature's Kodein module, which brings in the presentation module's bindings,
 * through the shared module-provider interface.
 */
package com.lannerex.supervision.feature.miwear.speechhub

import com.lannerex.supervision.feature.miwear.speechhub.presentation.presentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {
    /**
     * Declares no bindings of its own, so everything it provides comes from the imported
     * presentation module.
     */
    override val kodeinModule = Kodein.Module("miwear_speech_hubModule") {
        import(presentationModule)
    }
}
