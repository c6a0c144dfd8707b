/*
 * Field-less plain class, so instances compare by reference, not content.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.events

import androidx.annotation.Keep

@Keep
class O95TranCompleteEvent {//传输完成
}
