/*
 * Supplies a DeviceOTAViewModel to a Kodein binding whose context is a Fragment, keeping it in
 * that fragment's ViewModelStore.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.ota.DeviceOTAViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object DeviceOtaViewModelBinding : (NoArgSimpleBindingKodein<Fragment>) -> DeviceOTAViewModel {
    override fun invoke(provider: NoArgSimpleBindingKodein<Fragment>): DeviceOTAViewModel {
        // get returns the model already stored for this fragment when present, so create runs only
        // on the first request and later calls reuse that instance.
        return ViewModelProvider(provider.context, object : ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                @Suppress("UNCHECKED_CAST")
                return DeviceOTAViewModel() as U
            }
        }).get(DeviceOTAViewModel::class.java)
    }
}
