/*
 * Gives a ViewModelStore on demand by calling the owner producer and returning that owner's store.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    /**
     * The owner is looked up again on every invoke and is never cached.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
