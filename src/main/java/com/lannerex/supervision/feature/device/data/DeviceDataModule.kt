/*
 * Holds an empty Kodein module for device data bindings, returned by getDataModule.
 */
package com.lannerex.supervision.feature.device.data

import org.kodein.di.Kodein

private val dataModule =
    Kodein.Module("DeviceDataModule") {

    }

fun getDataModule() = dataModule
