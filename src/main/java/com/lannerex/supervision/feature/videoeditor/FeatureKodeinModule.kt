/*
 * Bundles the video editor feature's dependency bindings into one named Kodein module that imports
 * its presentation, domain and data modules.
 */
package com.lannerex.supervision.feature.videoeditor

import com.lannerex.supervision.feature.videoeditor.data.dataModule
import com.lannerex.supervision.feature.videoeditor.domain.domainModule
import com.lannerex.supervision.feature.videoeditor.presentation.presentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

/**
 * Implementing KodeinModuleProvider lets the feature's bindings be handed over through that shared
 * interface.
 */
object FeatureKodeinModule : KodeinModuleProvider {
    override val kodeinModule: Kodein.Module = Kodein.Module(name = "VideoEditorModule") {
        import(presentationModule)
        import(domainModule)
        import(dataModule)
    }
}
