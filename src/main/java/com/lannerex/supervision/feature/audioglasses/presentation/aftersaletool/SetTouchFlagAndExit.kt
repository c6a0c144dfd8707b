/*
 * Stops the touch test, sets its flag, then opens the speaker page; it matches
 * clearTouchFlagAndExit except for the flag call.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter

internal suspend fun AfterSaleTestTouchFragment.setTouchFlagAndExit() {
    viewModel.stopTouchTest()
    viewModel.setTouchTestFlag()
    HexaRouter.AudioGlasses.navigateToAfterSaleSpeakerPage(
        this@setTouchFlagAndExit,
    )
}
