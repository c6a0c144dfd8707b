/*
 * Starts the push SDK and then reports this device's client id to the backend. initialize2 does
 * nothing when isXiaomiDevice is true. Otherwise it calls preInit and then initialize on the
 * application instance, and then calls registerClient. registerClient first takes the SDK's cached
 * client id. If that is blank, it takes the id that GtPushIntentService stored in MMKV under its
 * TAG. Only a non-blank id is passed on to GtPushIntentService.registerClient.
 */
package com.lannerex.supervision.library.gtpush

import com.igexin.sdk.PushManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import timber.log.Timber

object GtPushInitializer {
    const val TAG = "GtPushInitializer"

    fun initialize2() {
        if (GtPushIntentService.isXiaomiDevice()) {
            Timber.tag(TAG).d("getui----小米手机，跳过初始化")
            return
        }
        PushManager.getInstance().preInit(LibBaseApplication.instance)
        Timber.tag(TAG).d("getui----pre initialized")
        PushManager.getInstance().initialize(LibBaseApplication.instance)
        Timber.tag(TAG).d("getui----initialized")
        registerClient("from GtPushInitializer.init")
    }

    fun registerClient(from: String = "not specified") {
        Timber.tag(TAG).d("call GtPushInitializer.reg from [$from]")
        var cid = PushManager.getInstance().getClientid(LibBaseApplication.instance)
        Timber.tag(TAG).d("cid from cache is $cid")
        if (cid.isNullOrBlank()) {
            cid = MMKVUtils.getString(GtPushIntentService.TAG, "")
            Timber.tag(TAG).d("cid from mmkv is $cid")
        }
        if (!cid.isNullOrBlank()) {
            Timber.tag(TAG).d("GtPushInitializer中注册")
            GtPushIntentService.registerClient(cid)
        }
    }
}
