package com.tencent.qqmusic.third.api

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import com.tencent.qqmusic.third.api.contract.IQQMusicApi
import com.tencent.qqmusic.third.api.contract.IQQMusicApiCallback
import com.tencent.qqmusic.third.api.contract.IQQMusicApiEventListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Stands in for the QQ Music app's control service (the closed app's own, which the app binds with
 * the "com.tencent.qqmusic.third.api.QQMusicApiService" action): a binder holding the control API in
 * this process. It greets a caller that names its app id ("hi") and offers no other command; its
 * caller verification page confirms a caller that greeted it only while its user is signed in to
 * QQ Music, which the test gives. A test installs it in place of the app's service.
 */
class QQMusicService(private val signedIn: Boolean) : Binder(), IQQMusicApi, IInterface {
    private val greeted = CopyOnWriteArraySet<String>()

    init {
        attachInterface(this, IQQMusicApi::class.java.name)
    }

    override fun asBinder() = this

    private fun result(code: Int) = Bundle().apply { putInt("code", code) }

    override fun execute(cmd: String?, data: Bundle?): Bundle {
        val appId = data?.getString("appId")
        if (cmd != "hi" || appId.isNullOrEmpty()) return result(1)
        greeted += appId
        return result(0)
    }

    override fun executeAsync(cmd: String?, data: Bundle?, callback: IQQMusicApiCallback) = callback.onReturn(result(1))

    override fun registerEventListener(events: List<String>?, listener: IQQMusicApiEventListener?) = result(1)

    override fun unregisterEventListener(events: List<String>?, listener: IQQMusicApiEventListener?) = result(1)

    /**
     * QQ Music's caller verification page, opened with [request] (CommonCmd.verifyCallerIdentity):
     * it answers at the request's callback URL, ret "0" when it confirms the caller, else "1".
     */
    fun confirm(context: Context, request: Intent) {
        val ok = signedIn && request.getStringExtra("appId") in greeted
        val answer = Uri.parse(request.getStringExtra("callbackUrl")).buildUpon()
            .appendQueryParameter("cmd", "verify")
            .appendQueryParameter("ret", if (ok) "0" else "1")
            .build()
        context.startActivity(Intent(Intent.ACTION_VIEW, answer).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
