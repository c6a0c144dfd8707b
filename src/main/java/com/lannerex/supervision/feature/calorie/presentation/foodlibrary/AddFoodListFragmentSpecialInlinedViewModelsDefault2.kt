/*
 * Resolves a ViewModelStore lazily: each call invokes ownerProducer and returns that owner's
 * store, so the owner is chosen at access time.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class AddFoodListFragmentSpecialInlinedViewModelsDefault2(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
