package com.lannerex.supervision.feature.audioglasses.presentation.home

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.homelite.SSSHomeFragment

/** Home of the first-generation audio glasses (4865): the SSS home with their model code and picture. */
class SSHomeFragment : SSSHomeFragment() {
    override val modelCode = DeviceCodeChecker.CODE_4865
    override val deviceImage = R.drawable.ss_home_device
}
