/*
 * Gives Kodein a fragment-scoped GestureSettingViewModel. invoke wraps the bound fragment in a
 * ViewModelProvider whose factory makes the model, then looks the model up by class.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.setting.GestureSettingViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object GestureSettingViewModelBinding :
    (NoArgSimpleBindingKodein<out Fragment>) -> GestureSettingViewModel {
    override fun invoke(binding: NoArgSimpleBindingKodein<out Fragment>): GestureSettingViewModel {
        val provider =
            ViewModelProvider(binding.context, object :
                ViewModelProvider.Factory {
                // This factory does not read modelClass. The unchecked cast to T holds only
                // because the lookup below asks for GestureSettingViewModel.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return GestureSettingViewModel() as T
                }

            })

        return provider[GestureSettingViewModel::class.java]
    }

}
