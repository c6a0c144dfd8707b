/*
 * Kodein module that builds the TemplateApi from a Retrofit instance already bound in the
 * container. It makes HomeDataRepository a singleton over that API and serves it for
 * TutorialRepository lookups.
 */
package com.lannerex.supervision.feature.home.domain

import app.template.api.TemplateApi
import com.lannerex.supervision.feature.home.data.respository.HomeDataRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import repository.TutorialRepository
import retrofit2.Retrofit

val domainModule = Kodein.Module("HomeDomainModule") {
    bind() from singleton {
        instance<Retrofit>().create(TemplateApi::class.java)
    }
    bind<HomeDataRepository>() with singleton { HomeDataRepository(instance()) }
    // Resolving through the HomeDataRepository binding gives both types the same single instance.
    bind<TutorialRepository>() with singleton { instance<HomeDataRepository>() }
}
