/*
 * Declares an empty Kodein module named "caloriePresentationModule" with no bindings.
 */
package com.lannerex.supervision.feature.calorie.presentation

import org.kodein.di.Kodein

val presentationModule = Kodein.Module("caloriePresentationModule") {
}
