/*
 * Declares an empty Kodein module named "calorieDomainModule" with no bindings.
 */
package com.lannerex.supervision.feature.calorie.domain

import org.kodein.di.Kodein

val domainModule = Kodein.Module("calorieDomainModule") {
}
