/*
 * Supplies NotifySpeechViewModel to a Kodein binding with a Fragment context, keeping it in that
 * fragment's ViewModelStore and resolving its DeviceInfo2 from the binding's container.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.NotifySpeechViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object NotifySpeechViewModelBinding : (NoArgSimpleBindingKodein<Fragment>) -> NotifySpeechViewModel {
    override fun invoke(provider: NoArgSimpleBindingKodein<Fragment>): NotifySpeechViewModel {
        // get returns any model this fragment already holds; only when none exists does create
        // run, looking up DeviceInfo2 with a null tag and passing it to the constructor.
        return ViewModelProvider(provider.context, object :
            ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                @Suppress("UNCHECKED_CAST")
                return NotifySpeechViewModel(
                    provider.dkodein.Instance(
                        TT(NotifySpeechDependencyRef()),
                        null
                    )
                ) as U
            }
        }).get(NotifySpeechViewModel::class.java)
    }
}
