/*
 * Routes a back-navigation action to the fragment's onBackPressed.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

private fun MediaDetailO95Fragment.navigateBack() {
    onBackPressed()
}
