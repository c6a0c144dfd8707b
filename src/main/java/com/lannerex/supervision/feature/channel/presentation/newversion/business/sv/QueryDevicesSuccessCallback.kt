/*
 * A callback that does nothing, for callers that need a () -> Unit.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

val QueryDevicesSuccessCallback: () -> Unit = {}
