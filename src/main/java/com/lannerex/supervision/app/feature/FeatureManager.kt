/*
 * Loads one dependency-injection module per feature name by reflection. Each name becomes a class
 * name, that class's Kotlin object instance is cast to KodeinModuleProvider, and its kodeinModule
 * is collected into kodeinModules in list order.
 */
package com.lannerex.supervision.app.feature

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

@Keep
object FeatureManager {

    private const val featurePackagePrefix = "com.lannerex.supervision.feature"

    private val featureModuleNames = listOf(
        "device",
        "home",
        "profile",
        "login",
        "videoeditor",
        "channel",
        "alive",
        "audioglasses",
        "miwearglasses",
        "detection",
        "selteto",
        "alipay",
        "miwear.speechhub",
        "livestream"
    )

    /**
     * Each name maps to "com.lannerex.supervision.feature.<name>.FeatureKodeinModule"; for
     * example "miwear.speechhub" becomes
     * "com.lannerex.supervision.feature.miwear.speechhub.FeatureKodeinModule". The list is built
     * once, when the object is first used.
     */
    val kodeinModules: List<Kodein.Module> = featureModuleNames.map { "$featurePackagePrefix.$it.FeatureKodeinModule" }
        .map {
            try {
                // A class that is not a Kotlin object gives a null objectInstance, so the cast
                // fails. That failure, a missing class, or any other error is rethrown as
                // ClassNotFoundException, so one bad name stops the whole object from
                // initializing.
                Class.forName(it).kotlin.objectInstance as KodeinModuleProvider
            } catch (t: Throwable) {
                throw ClassNotFoundException("Kodein module class not found $t")
            }
        }
        .map { it.kodeinModule }
}
