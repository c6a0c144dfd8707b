/*
 * Registers singleton Retrofit services and the repositories built on them. Each repository gets
 * its service through instance(), which Kodein resolves by the constructor's parameter type. Both
 * the untagged Retrofit and the one tagged miWearApi must be bound in another module, or
 * resolution fails when first requested.
 */
package com.lannerex.lib.channel.data

import com.lannerex.lib.channel.data.repository.BindDataRepository
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.BindRetrofitService
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import repository.BindRepository
import repository.MiWearBindRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

/**
 * Kodein DI module for the data layer.
 */
val dataModule = Kodein.Module("ChannelDataModule") {

    bind() from singleton {
        instance<Retrofit>().create(BindRetrofitService::class.java)
    }

    bind() from singleton {
        // The tag selects a separately bound Retrofit instead of the untagged one used for
        // BindRetrofitService.
        instance<Retrofit>(tag = "miWearApi").create(MiWearBindService::class.java)
    }

    bind<BindRepository>() with singleton {
        BindDataRepository(instance())
    }

    bind<MiWearBindRepository>() with singleton {
        MiWearBindDataRepository(instance())
    }
}
