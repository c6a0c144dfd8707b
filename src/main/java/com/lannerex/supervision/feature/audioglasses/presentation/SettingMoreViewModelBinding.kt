/*
 * Gives Kodein a fragment-scoped SettingMoreViewModel. invoke creates a ViewModelProvider over the
 * bound fragment, with a factory for this one model, and fetches the model by class.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.settingmore.SettingMoreViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object SettingMoreViewModelBinding :
    (NoArgSimpleBindingKodein<out Fragment>) -> SettingMoreViewModel {
    override fun invoke(binding: NoArgSimpleBindingKodein<out Fragment>): SettingMoreViewModel {
        val provider =
            ViewModelProvider(binding.context, object :
                ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return SettingMoreViewModel() as T
                }

            })

        // Reuses the fragment's existing SettingMoreViewModel if there is one. Otherwise the
        // factory above builds one and the fragment's store keeps it.
        return provider[SettingMoreViewModel::class.java]
    }

}
