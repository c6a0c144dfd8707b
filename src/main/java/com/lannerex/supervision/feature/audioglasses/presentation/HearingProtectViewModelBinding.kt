/*
 * Lets a Kodein binding get a HearingProtectViewModel tied to the requesting fragment, built by an
 * inline factory and fetched through ViewModelProvider.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect.HearingProtectViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object HearingProtectViewModelBinding :
    (NoArgSimpleBindingKodein<out Fragment>) -> HearingProtectViewModel {
    override fun invoke(binding: NoArgSimpleBindingKodein<out Fragment>): HearingProtectViewModel {
        // binding.context is the fragment itself, so the model lives as long as that fragment's
        // ViewModelStore and survives configuration changes.
        val provider =
            ViewModelProvider(binding.context, object :
                ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return HearingProtectViewModel() as T
                }

            })

        return provider[HearingProtectViewModel::class.java]
    }

}
