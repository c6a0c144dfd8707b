/*
 * Stops the touch test, clears its flag, then opens the speaker page; each step waits for the
 * previous suspend call to return.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter

internal suspend fun AfterSaleTestTouchFragment.clearTouchFlagAndExit() {
    viewModel.stopTouchTest()
    viewModel.clearTouchTestFlag()
    HexaRouter.AudioGlasses.navigateToAfterSaleSpeakerPage(this@clearTouchFlagAndExit)
}
