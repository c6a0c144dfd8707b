/*
 * Holds an empty Kodein dependency module for the calorie data layer.
 */
package com.lannerex.supervision.feature.calorie.data

import org.kodein.di.Kodein

private val dataModule = Kodein.Module("calorieDataModule") {

}

fun getDataModule() = dataModule
