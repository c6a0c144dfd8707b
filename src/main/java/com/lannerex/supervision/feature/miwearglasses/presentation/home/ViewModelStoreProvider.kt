/*
 * Each invoke calls the owner producer again and returns that owner's view model store, so nothing
 * is cached.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 从 ownerProducer 提供的 owner 中取得 ViewModelStore。
 */
class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
