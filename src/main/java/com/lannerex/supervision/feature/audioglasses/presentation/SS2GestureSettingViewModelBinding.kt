/*
 * Supplies SS2GestureSettingViewModel to a Kodein binding with a Fragment context, keeping it in
 * that fragment's ViewModelStore.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2.SS2GestureSettingViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object SS2GestureSettingViewModelBinding : (NoArgSimpleBindingKodein<Fragment>) -> SS2GestureSettingViewModel {
    override fun invoke(provider: NoArgSimpleBindingKodein<Fragment>): SS2GestureSettingViewModel {
        // The factory ignores modelClass and builds a model with no arguments; get calls it only
        // when this fragment's store holds none, otherwise returning the existing instance.
        return ViewModelProvider(provider.context, object :
            ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                @Suppress("UNCHECKED_CAST")
                return SS2GestureSettingViewModel() as U
            }
        }).get(SS2GestureSettingViewModel::class.java)
    }
}
