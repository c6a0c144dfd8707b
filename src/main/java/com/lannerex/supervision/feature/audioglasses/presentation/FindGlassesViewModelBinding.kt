/*
 * Supplies a FindGlassesViewModel to a Kodein binding with a Fragment context, keeping it in that
 * fragment's ViewModelStore.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.find.FindGlassesViewModel
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object FindGlassesViewModelBinding : (NoArgSimpleBindingKodein<Fragment>) -> FindGlassesViewModel {
    override fun invoke(provider: NoArgSimpleBindingKodein<Fragment>): FindGlassesViewModel {
        // The factory ignores modelClass and builds a new model with no arguments; get calls it
        // only when the fragment's store lacks one, otherwise returning the stored instance.
        return ViewModelProvider(provider.context, object :
            ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                @Suppress("UNCHECKED_CAST")
                return FindGlassesViewModel() as U
            }
        }).get(FindGlassesViewModel::class.java)
    }
}
