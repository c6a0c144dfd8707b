/*
 * Supplies the livestream data-layer Kodein module, which declares no bindings.
 */
package com.lannerex.supervision.feature.livestream.data

import org.kodein.di.Kodein

private val dataModule = Kodein.Module("livestreamDataModule") {
}

fun getDataModule() = dataModule
