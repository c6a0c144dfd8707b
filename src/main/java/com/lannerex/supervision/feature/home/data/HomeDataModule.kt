/*
 * Declares the home feature's data-layer Kodein module, which binds nothing.
 */
package com.lannerex.supervision.feature.home.data

import org.kodein.di.Kodein

val dataModule = Kodein.Module("HomeDataModule") {

}
