/*
 * Declares the Kodein binding that supplies the alipay feature's AgentViewModel.
 */
package com.lannerex.supervision.feature.alipay

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.alipay.streamDialog.fragment.AgentViewModel
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

val presentationModule = Kodein.Module("alipayPresentationModule") {
    // The binding is a singleton within each Fragment's lifecycle scope, so each fragment gets one
    // instance, built by the lambda passed to KotlinViewModelProvider.of with that Fragment as
    // context.
    bind<AgentViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton{
        KotlinViewModelProvider.of(context){
            AgentViewModel()
        }
    }
}
