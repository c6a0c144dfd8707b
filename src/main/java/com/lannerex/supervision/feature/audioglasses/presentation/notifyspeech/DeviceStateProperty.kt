/*
 * File-private property reference to the deviceState member of SSstate.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate

private val DeviceStateProperty = SSstate::deviceState
