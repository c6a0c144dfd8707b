/*
 * Property reference to O95State's deviceState, usable as a getter function on any O95State.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State

val deviceStateReference = O95State::deviceState
