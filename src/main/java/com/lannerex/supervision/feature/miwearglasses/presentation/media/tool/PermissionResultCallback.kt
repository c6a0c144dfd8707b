/*
 * Runs the wrapped action only when the first flag is true; the list is ignored.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

internal class PermissionResultCallback(private val action: () -> Unit) : (Boolean, List<String>) -> Unit {
    override fun invoke(isAll: Boolean, per: List<String>) {
        if (isAll) action.invoke()
    }
}
