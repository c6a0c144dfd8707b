/*
 * Registers the detection data source so that KodeinAware classes such as AfterSaleTicketManager
 * can inject it.
 */
package com.lannerex.supervision.feature.detection.domain

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import app.selfcheck.SelfCheckRepository
import app.selfcheck.source.SelfCheckDataSource

val domainModule = Kodein.Module(name = "detectionDomainModule") {
    // One shared repository per container, built from two injected dependencies.
    bind<SelfCheckDataSource>() with singleton {
        SelfCheckRepository(
            instance(),
            instance()
        )
    }
}
