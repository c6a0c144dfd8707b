/*
 * Field-less event whose type alone signals the combined begin-and-refresh action.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.events

import androidx.annotation.Keep

@Keep
class O95TranBeginAndRefreshEvent {//开始传输和 刷新列表
}
