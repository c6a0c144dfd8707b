/*
 * Registers the base library's shared services, repository, settings, cache and view model in one
 * Kodein module, each bound as a singleton that is built on first request and reused afterwards.
 * Constructor arguments written as instance() are looked up by type in the container that imports
 * this module.
 */
package com.lannerex.supervision.library.base

import account.AccountManager2
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.data.repository.CommonDataRepository
import com.lannerex.supervision.library.base.glide.SimpleDiskLruCache
import com.lannerex.supervision.library.base.legal.LegalInfoInteractor
import com.lannerex.supervision.library.base.presentation.views.LegalTermsViewModel
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import device.network.DeviceApi
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import repository.CommonRepository
import retrofit2.Retrofit
import settings.DefaultSettings

const val BASE_NAME = "Base"

val baseModule = Kodein.Module(name = "BaseModule") {

    // The DeviceApi proxy comes from Retrofit, so a Retrofit binding must be present in the same
    // container.
    bind() from singleton { instance<Retrofit>().create(DeviceApi::class.java) }

    // Bound under the CommonRepository type, so anything asking for CommonRepository receives this
    // one shared CommonDataRepository.
    bind<CommonRepository>() with singleton {
        CommonDataRepository(instance(), instance(), instance())
    }

    bind() from singleton { UserActionRecordInteractor(instance(), instance()) }

    bind() from singleton {
        LegalInfoInteractor(instance())
    }

    bind() from singleton {
        DefaultSettings()
    }

    bind() from singleton {
        DeviceInfo2(instance())
    }

    bind() from singleton {
        SimpleDiskLruCache(instance())
    }

    bind() from singleton {
        AccountManager2
    }

    // As a singleton, every consumer shares one LegalTermsViewModel instance and its state.
    bind() from singleton {
        LegalTermsViewModel(instance())
    }
}
