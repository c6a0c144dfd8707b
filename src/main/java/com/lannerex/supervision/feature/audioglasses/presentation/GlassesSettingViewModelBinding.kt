/*
 * Resolves a GlassesSettingViewModel for the fragment that Kodein passes in, keeping it in that
 * fragment's ViewModelStore so that repeated resolutions reuse one instance.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.setting.GlassesSettingViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object GlassesSettingViewModelBinding :
    (NoArgSimpleBindingKodein<out Fragment>) -> GlassesSettingViewModel {
    override fun invoke(binding: NoArgSimpleBindingKodein<out Fragment>): GlassesSettingViewModel {
        val provider =
            ViewModelProvider(binding.context, object :
                ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return GlassesSettingViewModel() as T
                }

            })

        // Returns the stored instance when the store already holds one under this class key; the
        // factory's create runs only when it does not.
        return provider[GlassesSettingViewModel::class.java]
    }

}
