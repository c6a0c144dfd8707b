/*
 * Holds an empty named Kodein module and exposes it through a getter.
 */
package com.lannerex.supervision.feature.livestream.domain

import org.kodein.di.Kodein

private val livestreamDomainModule = Kodein.Module("livestreamDomainModule") {

}

fun getLivestreamDomainModule(): Kodein.Module = livestreamDomainModule
