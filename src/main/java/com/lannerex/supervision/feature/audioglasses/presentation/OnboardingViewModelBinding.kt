/*
 * Hands Kodein a function that yields an OnboardingViewModel scoped to the calling fragment. The
 * object holds no state of its own, so one instance serves every call.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.onboarding.OnboardingViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object OnboardingViewModelBinding :
    (NoArgSimpleBindingKodein<out Fragment>) -> OnboardingViewModel {
    override fun invoke(binding: NoArgSimpleBindingKodein<out Fragment>): OnboardingViewModel {
        val provider =
            ViewModelProvider(binding.context, object :
                ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return OnboardingViewModel() as T
                }

            })

        // The class is the store key, so two lookups from the same fragment return the same
        // OnboardingViewModel.
        return provider[OnboardingViewModel::class.java]
    }

}
