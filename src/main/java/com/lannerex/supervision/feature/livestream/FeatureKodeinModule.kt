/*
 * Assembles the livestream feature's Kodein module by importing its presentation, domain and data
 * submodules, and exposes it through KodeinModuleProvider so a container can pull in every binding
 * at once.
 */
package com.lannerex.supervision.feature.livestream

import com.lannerex.supervision.feature.livestream.data.getDataModule
import com.lannerex.supervision.feature.livestream.domain.getLivestreamDomainModule
import com.lannerex.supervision.feature.livestream.presentation.presentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {
    override val kodeinModule: Kodein.Module = Kodein.Module(
        name = "livestreamModule",
        init = {
            import(presentationModule)
            import(getLivestreamDomainModule())
            import(getDataModule())
        }
    )
}
