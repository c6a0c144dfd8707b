/*
 * The pattern is unanchored: matches tests a whole string, and find locates runs inside text.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.contact

internal object MatchConsts {
    /** 只由阿拉伯数字或中文数字组成的号码串 */
    val DIGIT_NUMBER_PAT = Regex("[0-9零一二三四五六七八九]+")
}
