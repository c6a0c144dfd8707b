/*
 * Declares the profile feature's data-layer bindings: Retrofit services for AccountApi and
 * FdsRetrofitService, and the MiscRepository and FdsDataRepository built on them. Every binding is
 * a singleton, so it is built on first request and shared after that. Retrofit and DeviceInfo2
 * must be bound elsewhere in the same container.
 */
package com.lannerex.supervision.feature.profile.data

import com.lannerex.supervision.feature.profile.data.repository.MiscInfoRepository
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.fds.respository.FdsDataRepository
import com.lannerex.supervision.library.fds.respository.FdsRetrofitService
import network.api.AccountApi
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import repository.MiscRepository
import retrofit2.Retrofit

val dataModule = Kodein.Module(name = "ProfileDataModule") {
    // Callers resolve MiscRepository; MiscInfoRepository is the concrete type they receive.
    bind<MiscRepository>() with singleton {
        MiscInfoRepository(
            instance<AccountApi>(), instance<DeviceInfo2>()
        )
    }

    // The bound type is inferred from the block's result, here AccountApi.
    bind() from singleton {
        instance<Retrofit>().create(AccountApi::class.java)
    }
    bind() from singleton {
        instance<Retrofit>().create(FdsRetrofitService::class.java)
    }
    bind<FdsDataRepository>() with singleton {
        FdsDataRepository(
            instance<FdsRetrofitService>(),
        )
    }
}
