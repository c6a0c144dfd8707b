/*
 * Supplies SSHomeViewModel to a Kodein binding with a Fragment context, resolving its
 * BindRepository from the binding's container.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object HomeViewModelBinding : (NoArgSimpleBindingKodein<Fragment>) -> SSHomeViewModel {
    override fun invoke(provider: NoArgSimpleBindingKodein<Fragment>): SSHomeViewModel {
        // get reuses the model already held by this fragment's store, so the factory below runs
        // once per store.
        return ViewModelProvider(provider.context, object :
            ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // The repository is fetched only inside create, with a null tag, so a retained
                // model keeps the repository from its first build.
                @Suppress("UNCHECKED_CAST")
                return SSHomeViewModel(
                    provider.dkodein.Instance(
                        TT(HomeDependencyRef()),
                        null
                    )
                ) as U
            }
        }).get(SSHomeViewModel::class.java)
    }
}
