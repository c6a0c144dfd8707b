/*
 * Makes the alive feature's network API available through Kodein as one shared instance.
 */
package com.lannerex.supervision.feature.alive.data

import api.AliveApi
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

val dataModule = Kodein.Module("AliveDataModule") {
    bind() from singleton {
        // Needs a Retrofit binding elsewhere in the container, and is built once, on first
        // request.
        instance<Retrofit>().create(AliveApi::class.java)
    }
}
