/*
 * Builds one Kodein module, named "ChannelModule", that pulls in the channel library's domain,
 * data and presentation modules so callers get all their bindings with a single import.
 */
package com.lannerex.supervision.feature.channel

import com.lannerex.lib.channel.data.dataModule
import com.lannerex.lib.channel.domain.domainModule as channelDomainModule
import com.lannerex.lib.channel.presentation.presentationModule as channelPresentationModel
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

/**
 * Kodein module for :feature:Channel
 *
 */
object FeatureKodeinModule : KodeinModuleProvider {
    /**
     * Kodein rejects the same binding declared twice unless overriding is allowed, so the three
     * imported modules must not bind the same type.
     */
    override val kodeinModule: Kodein.Module = Kodein.Module("ChannelModule") {
        import(channelDomainModule)
        import(dataModule)
        import(channelPresentationModel)
    }
}
