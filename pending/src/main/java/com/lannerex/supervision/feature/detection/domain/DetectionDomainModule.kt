package com.lannerex.supervision.feature.detection.domain

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import app.selfcheck.SelfCheckRepository

val domainModule = Kodein.Module(name = "detectionDomainModule") {
    // One shared repository, with both constructor arguments resolved from the container.
    bind<SelfCheckRepository>() with singleton {
        SelfCheckRepository(
            instance(),
            instance()
        )
    }
}
