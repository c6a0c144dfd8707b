/*
 * Defines an empty named Kodein module and exposes it through a getter.
 */
package com.lannerex.supervision.feature.login.domain

import org.kodein.di.Kodein

private val loginDomainModule = Kodein.Module("LoginDomainModule") {

}

fun getLoginDomainModule(): Kodein.Module {
    return loginDomainModule
}
