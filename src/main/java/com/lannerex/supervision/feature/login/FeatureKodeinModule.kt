/*
 * Collects the login feature's presentation, domain and data Kodein bindings into one module named
 * "LoginModule", exposed through KodeinModuleProvider.
 */
package com.lannerex.supervision.feature.login

import com.lannerex.supervision.feature.login.data.dataModule
import com.lannerex.supervision.feature.login.domain.getLoginDomainModule
import com.lannerex.supervision.feature.login.presentation.presentationModule
import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {

    /**
     * Built once, when this object is first accessed, and each import brings its bindings into any
     * container that imports this module.
     */
    override val kodeinModule: Kodein.Module = Kodein.Module("LoginModule") {
        import(presentationModule)
        import(getLoginDomainModule())
        import(dataModule)
    }

}
