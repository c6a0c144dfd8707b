/*
 * Lets callers register wearable functions with the speech engine; every implementer must supply
 * addGlassFunc.
 */
package com.xiaomi.aivs.engine.listener

import com.xiaomi.aivs.wearable.IWearableFunc

/**
 * 语音引擎提供扩展能力
 */
interface IExpandAbility {

    fun addGlassFunc(iWearableFunc: IWearableFunc)

}
