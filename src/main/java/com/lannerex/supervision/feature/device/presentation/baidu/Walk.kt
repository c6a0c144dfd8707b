/*
 * Holds one walking-guidance update as strings, each empty by default. @Keep protects the class
 * and its names from shrinking, and toString leaves out icon.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import androidx.annotation.Keep

@Keep
data class Walk(
    val bwalkFlag: String = "",
    val disInfo: String = "",
    val guideInfo: String = "",
    val icon: String = "",
    val lineNum: String = "",
    val timeInfo: String = "",
    val vibrate: String = "",
    val wordLight: String = ""
){
    override fun toString(): String {
        return "Walk(bwalkFlag='$bwalkFlag', disInfo='$disInfo', guideInfo='$guideInfo', lineNum='$lineNum', " +
            "timeInfo='$timeInfo', vibrate='$vibrate', wordLight='$wordLight')"
    }
}
