package com.lannerex.supervision.feature.detection

import com.lannerex.supervision.feature.detection.data.dataModule
import com.lannerex.supervision.feature.detection.domain.detectionDomainModule
import com.lannerex.supervision.feature.detection.presentation.presentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

/**
 * Groups the presentation, domain and data layer bindings so the feature registers through this
 * single module.
 */
object FeatureKodeinModule : KodeinModuleProvider {
    override val kodeinModule = Kodein.Module("detectionModule") {
        import(presentationModule)
        import(detectionDomainModule)
        import(dataModule)
    }
}
