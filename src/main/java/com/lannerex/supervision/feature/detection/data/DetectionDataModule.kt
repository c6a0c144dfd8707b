package com.lannerex.supervision.feature.detection.data

import app.selfcheck.api.SelfCheckApi
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

/**
 * Needs a Retrofit binding from another module; the API instance is created once and shared.
 */
val dataModule = Kodein.Module("detectionDataModule") {

    // api retrofit:
    bind() from singleton { instance<Retrofit>().create(SelfCheckApi::class.java) }

}
