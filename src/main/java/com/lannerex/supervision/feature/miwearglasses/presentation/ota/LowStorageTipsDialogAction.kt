/*
 * This is a singleton, so every use shares one instance that records nothing and changes no state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

/**
 * 存储空间不足提示弹窗的空回调。
 */
internal object LowStorageTipsDialogAction : () -> Unit {
    override fun invoke() {
    }
}
