/*
 * Builds the profile feature's Kodein module, "ProfileModule", by importing the presentation,
 * domain and data submodules. It then exposes that module through KodeinModuleProvider.
 */
package com.lannerex.supervision.feature.profile

import com.lannerex.supervision.feature.profile.data.dataModule
import com.lannerex.supervision.feature.profile.domain.domainModule
import com.lannerex.supervision.feature.profile.presentation.presentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {
    override val kodeinModule: Kodein.Module = Kodein.Module("ProfileModule") {
        import(presentationModule)
        import(domainModule)
        import(dataModule)
    }
}
