/*
 * Binder callback that receives the result bundle of one executeAsync call. When LOG_DEBUG is on,
 * it logs the bundle's message, code and OK flag. It then hands the caller the value that
 * XimalayaHelper.handleExecuteResult builds from the action name, the bundle and impl.onError.
 */
package com.xiaomi.ability.radio.api

import android.os.Bundle
import com.xiaomi.ability.radio.helper.XimalayaHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.ximalaya.ting.android.host.service.xmcontrolapi.IXmApiCallback

class XmlyRadioApiImplExecuteAsyncCallback(
    val callback: (Bundle?) -> Unit,
    val action: String,
    val impl: XmlyRadioApiImpl,
) : IXmApiCallback.Stub() {
    override fun onReturn(ret: Bundle?) {
        // The log text is built only when debug logging is on, because building it resolves the
        // message through impl.context.
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "XmlyRadioApi",
                "executeAsync result: ${
                    XimalayaHelper.getExecuteMessage(
                        impl.context,
                        ret
                    )
                }, resultCode: ${
                    XimalayaHelper.getExecuteCode(ret)
                }, isOK: ${
                    XimalayaHelper.isExecuteOK(ret)
                }"
            )
        }
        // The caller gets the converted result rather than the raw bundle; ret may be null here.
        callback.invoke(
            XimalayaHelper.handleExecuteResult(
                action,
                ret,
                impl.onError
            )
        )
    }
}
