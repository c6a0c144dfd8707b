package com.xiaomi.ability.music.api

import android.content.Context
import android.content.Intent
import com.tencent.qqmusic.third.api.contract.CommonCmd
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun bindMusicApiServiceImpl(
    context: Context,
    impl: QMusicApiImpl,
    onBind: (Boolean) -> Unit
) {
    val intent =
        Intent("com.tencent.qqmusic.third.api.QQMusicApiService")
            .setPackage("com.tencent.qqmusic")
    //是否已唤起QQ
    val alreadyLaunchQQMusic = Ref.BooleanRef()
    // Any exception ends the attempts and reaches onBind(false).
    runCatching {
        // Seven tries, each followed by 700 ms: about 4.9 s of waiting.
        repeat(7) {
            //尝试连接
            if (impl.attemptToBindService(intent, it)) {
                onBind(true)
                // Non-local return leaves the function, skipping onBind(false).
                return
            }
            //如果没有绑定成功，尝试连接QQ音乐后台
            if (!alreadyLaunchQQMusic.element) {
                alreadyLaunchQQMusic.element = true
                // A throwing call yields -1, so the launch fallback below still runs.
                val launchResult = runCatching {
                    CommonCmd.startQQMusicProcess(context, context.packageName, "<QQ_MUSIC_APP_ID>")
                }.getOrElse { -1 }
                mLogHooker?.i(
                    "${TAG_PREFIX}QMusicApi",
                    "startQQMusicProcess result:$launchResult"
                )
                if (launchResult != 0) {
                    //尝试打开QQ音乐
                    impl.tryLaunchQQMusic(context)
                }
            }
            delay(700L)
        }
    }
    onBind(false)
}
