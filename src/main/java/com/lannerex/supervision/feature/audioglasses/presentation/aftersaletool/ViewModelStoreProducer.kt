package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Function that returns the ViewModelStore of the owner given by ownerProducer
 */
class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    /**
     * Looks up the owner on every call, so the store is resolved lazily.
     */
    override fun invoke() = ownerProducer.invoke().viewModelStore
}
