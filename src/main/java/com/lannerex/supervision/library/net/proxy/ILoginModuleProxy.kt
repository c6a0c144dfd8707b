/*
 * Module API contract with a single no-argument call, updateWearServiceTokenProxy.
 */
package com.lannerex.supervision.library.net.proxy

import android.content.Context

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi

interface ILoginModuleProxy : IModuleApi {
    fun updateWearServiceTokenProxy()
}
