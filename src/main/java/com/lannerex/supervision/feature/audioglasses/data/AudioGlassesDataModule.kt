/*
 * Binds the feature's Retrofit API as a Kodein singleton.
 */
package com.lannerex.supervision.feature.audioglasses.data

import app.cervical.CervicalSpineApi
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

val dataModule = Kodein.Module("AudioGlassesDataModule") {
    bind() from singleton {
        // The singleton is built on first retrieval from the container's Retrofit binding, and the
        // bound type is inferred from create's return type.
        instance<Retrofit>().create(CervicalSpineApi::class.java)
    }
}
