/*
 * Declares an empty named Kodein module that adds no bindings when imported.
 */
package com.lannerex.supervision.feature.miwearglasses.domain

import org.kodein.di.Kodein

val domainModule = Kodein.Module("miwearglassesDomainModule") {

}
