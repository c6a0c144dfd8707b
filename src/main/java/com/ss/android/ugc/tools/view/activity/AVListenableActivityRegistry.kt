/*
 * Declares how listeners for an activity's key-down events and results are added and removed;
 * implementations decide order and dispatch.
 */
package com.ss.android.ugc.tools.view.activity

interface AVListenableActivityRegistry {
    fun registerActivityOnKeyDownListener(listener: AVActivityOnKeyDownListener)
    fun registerActivityOnKeyDownListenerHead(listener: AVActivityOnKeyDownListener)
    fun registerActivityResultListener(listener: AVActivityResultListener)
    fun unRegisterActivityOnKeyDownListener(listener: AVActivityOnKeyDownListener)
    fun unRegisterActivityResultListener(listener: AVActivityResultListener)
}
