/*
 * Registers a Kodein module that supplies GlassDeviceApi as an AudioGlassesDataRepository, whose
 * constructor argument the container resolves from its other bindings.
 */
package com.lannerex.supervision.feature.audioglasses.domain

import com.lannerex.supervision.feature.audioglasses.data.respository.AudioGlassesDataRepository
import app.glass.api.GlassDeviceApi
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

val domainModule = Kodein.Module("AudioGlassesDomainModule") {
    // Singleton scope builds the repository on first request and hands the same instance to every
    // later GlassDeviceApi lookup.
    bind<GlassDeviceApi>() with singleton {
        AudioGlassesDataRepository(instance())
    }
}
