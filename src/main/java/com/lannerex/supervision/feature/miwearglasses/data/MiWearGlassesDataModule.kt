/*
 * Declares the feature's data-layer Kodein module, which binds nothing.
 */
package com.lannerex.supervision.feature.miwearglasses.data

import org.kodein.di.Kodein

val dataModule = Kodein.Module("miwearglassesDataModule") {

}
