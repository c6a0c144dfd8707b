/*
 * Mutable holder for one Wi-Fi list row whose four constructor values are copied into settable
 * properties.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.device

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class WifiItem(level:Int,title:String,index:Int,selected:Boolean) {
    var level: Int = level
    var title: String = title
    var selected: Boolean = selected
    var index: Int = index
}
