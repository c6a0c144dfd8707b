/*
 * Binds AliveRepository to one shared AliveDataRepository, built lazily, whose AliveApi dependency
 * is resolved from the same Kodein container.
 */
package com.lannerex.supervision.feature.alive.domain

import com.lannerex.supervision.feature.alive.data.respository.AliveDataRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import repository.AliveRepository

val domainModule: Kodein.Module = Kodein.Module("AliveDomainModule") {

    bind<AliveRepository>() with singleton { AliveDataRepository(instance()) }

}
