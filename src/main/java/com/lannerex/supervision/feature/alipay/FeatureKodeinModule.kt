/*
 * Exposes the alipay feature's Kodein bindings as a single named module that imports
 * presentationModule.
 */
package com.lannerex.supervision.feature.alipay

import com.lannerex.supervision.library.base.di.KodeinModuleProvider
import org.kodein.di.Kodein

object FeatureKodeinModule : KodeinModuleProvider {

    override val kodeinModule = Kodein.Module("alipayModule") {
        import(presentationModule)
    }
}
