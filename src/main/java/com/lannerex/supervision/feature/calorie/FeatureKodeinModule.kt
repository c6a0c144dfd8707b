/*
 * Bundles the calorie feature's presentation, domain and data bindings into one Kodein module
 * named calorieModule, exposed through KodeinModuleProvider.
 */
package com.lannerex.supervision.feature.calorie

import com.lannerex.supervision.feature.calorie.data.getDataModule
import com.lannerex.supervision.feature.calorie.domain.domainModule
import com.lannerex.supervision.feature.calorie.presentation.presentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {
    /**
     * getDataModule() runs once, when this object's property is first initialized.
     */
    override val kodeinModule: Kodein.Module = Kodein.Module("calorieModule") {
        import(presentationModule)
        import(domainModule)
        import(getDataModule())
    }
}
