/*
 * Callback object that, when invoked, sends the stored fragment back through goBack.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

internal class BackNavigation(
    private val fragment: AfterSaleTestTouchFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.goBack()
    }
}
