/*
 * Binds the login data layer: one Retrofit-built AccountApi singleton, shared by both account
 * repository implementations.
 */
package com.lannerex.supervision.feature.login.data

import login.api.AccountApi
import com.lannerex.supervision.feature.login.data.repository.AccountDataRepository
import com.lannerex.supervision.feature.login.data.repository.AccountDataRepositoryNew
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import repository.AccountRepository
import repository.AccountRepository2
import retrofit2.Retrofit

val dataModule = Kodein.Module("LoginDataModule") {

    bind<AccountRepository>() with singleton {
        // The second argument's type is inferred from the constructor and must be bound elsewhere
        // in the container.
        AccountDataRepository(instance<AccountApi>(), instance())
    }

    bind<AccountRepository2>() with singleton {
        AccountDataRepositoryNew(instance<AccountApi>())
    }

    // bind() takes AccountApi from the lambda's return type; Retrofit must be bound elsewhere.
    bind() from singleton {
        instance<Retrofit>().create(
            AccountApi::class.java
        )
    }
}
