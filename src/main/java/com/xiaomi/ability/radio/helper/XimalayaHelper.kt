package com.xiaomi.ability.radio.helper

import android.content.Context
import android.os.Bundle
import com.xiaomi.ability.R
import com.xiaomi.ability.radio.data.TrackData
import com.xiaomi.ability.radio.utils.PmUtils
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.ximalaya.ting.android.host.service.xmcontrolapi.IXmControlApi
import com.ximalaya.ting.android.host.service.xmcontrolapi.Song
import com.ximalaya.ting.android.host.service.xmcontrolapi.XmCmdOpen

/**
 * 喜马拉雅通用业务辅助类。
 *
 * 统一管理与喜马拉雅相关的授权检查、启动、跳转和 Bundle 解析逻辑。
 *
 * 行为清单：
 * - checkAuthStatus()       — 综合检查：是否安装、是否已完成授权
 * - launchXimalaya()        — 拉起喜马拉雅 App 到主页
 * - openPlayPage()          — 跳转到指定声音的播放页面
 */
object XimalayaHelper {

    /**
     * 综合检查喜马拉雅授权状态。
     *
     * 检查流程：
     *   1. App 是否已安装 → 未安装触发 onError(cp, 1)
     *   2. CP 是否已授权（SP 查询）→ 未授权触发 onError(cp, 2)
     *   3. 以上均通过 → 返回 true
     *
     * @param context Context，用于查询 App 安装状态
     * @param onError 失败回调，参数为 (cp = packageName, errorCode)
     * @return true = 授权检查通过，false = 有检查项未通过
     */
    fun checkAuthStatus(
        context: Context,
        onError: ((String, Int) -> Unit)?
    ): Boolean {
        // The install check comes first, so an uninstalled app always reports code 1, never 2. It
        // also clears the stored auth flag, so after reinstalling, isRadioCpAuthed stays false
        // until setRadioCpAuth(true) is called again.
        if (!PmUtils.isAppInstalled(context, "com.ximalaya.ting.android")) {
            onError?.invoke("com.ximalaya.ting.android", 1)
            // App 未安装时同步清除 SP 中的授权状态
            RadioAuthHelper.setRadioCpAuth("com.ximalaya.ting.android", false)
            return false
        }
        if (!RadioAuthHelper.isRadioCpAuthed("com.ximalaya.ting.android")) {
            onError?.invoke("com.ximalaya.ting.android", 2)
            return false
        }
        return true
    }

    /**
     * 拉起喜马拉雅 App 首页。
     *
     * 通过包名获取启动 Intent，若成功则启动 Activity；
     * 若无法获取启动 Intent，触发 onError(cp, 1)。
     *
     * @param context Context，用于查询和启动 Activity
     * @param packageName 要启动的包名
     * @param onError 失败回调，参数为 (cp = packageName, errorCode)
     */
    fun launchXimalaya(
        context: Context,
        packageName: String = "com.ximalaya.ting.android",
        onError: ((String, Int) -> Unit)?
    ) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            context.startActivity(intent)
        } else {
            // The callback always reports the Ximalaya package, even when a different packageName
            // was passed.
            onError?.invoke("com.ximalaya.ting.android", 1)
        }
    }

    /**
     * 打开喜马拉雅指定声音的播放页面。
     *
     * 从 trackIds 中取第一个 ID，拼装 iting:// 协议 URI，通过 XmCmdOpen 启动 Activity。
     *
     * @param context Context，用于启动 Activity
     * @param trackIds 声音 ID，多值（逗号分隔）取首个
     */
    fun openPlayPage(context: Context, trackIds: String) {
        // The regex keeps the text before the first comma, so "123,456" yields "123" and "789"
        // yields "789".
        val trackId = Regex("""^([^,]+)""").find(trackIds)?.value
        XmCmdOpen.startXm(context, "iting://open?msg_type=11&track_id=$trackId")
    }

    /**
     * 校验执行返回的 Bundle 是否表示成功。
     *
     * 喜马拉雅 API 在成功时返回 ret=0，此处做空安全和值等校验。
     *
     * @param result 执行返回的 Bundle（可为 null）
     * @return true = 成功（ret == 0），false = 失败或异常
     */
    fun isExecuteOK(result: Bundle?): Boolean {
        // Bundle.getInt returns 0 for a missing key, so a non-null Bundle without "ret" counts as
        // success.
        return if (result == null) false else result.getInt("ret") == 0
    }

    /**
     * 从执行返回的 Bundle 中提取 ret 值。
     *
     * @param result 执行返回的 Bundle（可为 null）
     * @return ret 值，缺失时返回 -1，result 为 null 时返回 0
     */
    fun executeCode(result: Bundle?): Int {
        // A null result gives 0, while a present Bundle with no "ret" gives -1. getExecuteCode
        // returns -1 in both cases.
        return result?.getInt("ret", -1) ?: 0
    }

    /**
     * 从执行返回的 Bundle 中提取错误码。
     *
     * 若 result 为 null 或 ret 键缺失，返回默认值 -1（视为未知错误）。
     *
     * @param result 执行返回的 Bundle（可为 null）
     * @return ret 值，null-result / 缺失时返回 -1
     */
    fun getExecuteCode(result: Bundle?): Int {
        if (result == null) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}XmlyRadioApi", "getExecuteCode: result 为 null，返回默认 -1")
            return -1
        }
        val code = result.getInt("ret", -1)
        if (code == -1 && LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}XmlyRadioApi", "getExecuteCode: result 中没有 RESULT_CODE，返回 -1")
        }
        return code
    }

    /**
     * 检查喜马拉雅平台签名校验是否通过
     */
    fun isSignatureChecked(controlApi: IXmControlApi?,  initResult: Bundle?):Boolean {
        // A missing "verifyResult" reads as false, and a null initResult yields null. Either way
        // the check fails.
        val verifyResult = initResult?.getBoolean("verifyResult")
        return controlApi != null && verifyResult == true
    }

    /**
     * 检查喜马拉雅平台是否未同意免责声明
     *
     * @return true 未同意免责声明（ret == 8），否则 false
     */
    fun isPolicyNotAgreed (controlApi: IXmControlApi?, initResult: Bundle?):Boolean {
        // A null initResult yields a null code, which keeps this false.
        val initResultCode = initResult?.getInt("ret")
        return  controlApi != null && initResultCode != null && initResultCode == 8
    }

    /**
     * 将执行返回的 Bundle 解析为歌曲信息。
     *
     * 从 Bundle 中提取 Song Parcelable，转换为轻量 [TrackData]。
     *
     * @param result 执行返回的 Bundle（可为 null）
     * @return 歌曲信息，result 无效/无数据时返回 null
     */
    fun parseSongData(result: Bundle?): TrackData? {
        // The Bundle must get Song's class loader before getParcelable; otherwise the Parcelable
        // may not unmarshal. A null result skips both calls and returns null.
        result?.classLoader = Song::class.java.classLoader
        val currentSong = result?.getParcelable<Song>("currentSong")

        return currentSong?.let {
            TrackData(
                mid = it.id ?: "",
                title = it.title ?: "",
                albumName = it.album.title ?: "",
                singer = it.singer.title ?: ""
            ).also { data ->
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}XmlyRadioApi", "parseSongData: $data")
            }
        }
    }

    /**
     * 处理执行结果：按错误码回调 onError，并返回原 Bundle。
     */
    fun handleExecuteResult(action: String, result: Bundle?, onError: ((String, Int) -> Unit)?): Bundle? {
        // seekTo 的结果统一视为成功
        if (action == "seekTo" && result != null) {
            // This changes the caller's Bundle in place. A null seekTo result stays null, so
            // getExecuteCode returns -1 and no callback fires.
            result.putInt("ret", 0)
        }

        val errorCode = getExecuteCode(result)

        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}XmlyRadioApi", "handleExecuteResult: action=$action, errorCode=$errorCode")

        // This remaps API ret codes to callback codes, for example ret 2 to 3 and ret 8 to 4.
        // Codes 0, 5, 9, -1 and any unlisted value trigger no callback.
        when (errorCode) {
            1, 100 -> onError?.invoke("com.ximalaya.ting.android", 255)
            2 -> onError?.invoke("com.ximalaya.ting.android", 3)
            3, 4 -> onError?.invoke("com.ximalaya.ting.android", 12)
            6 -> onError?.invoke("com.ximalaya.ting.android", 8)
            8 -> onError?.invoke("com.ximalaya.ting.android", 4)
        }
        return result
    }

    /**
     * 获取控制api结果对应的文本描述。
     *
     * @param context Context，用于加载字符串资源
     * @param result 执行返回的 Bundle（可为 null）
     * @return 结果描述
     */
    fun getExecuteMessage(context: Context, result: Bundle?): String {
        // A missing "ret" reads as 0 and selects the ok message. Unlisted codes are returned as
        // their number in text.
        return when (result?.getInt("ret")) {
            0 -> context.getString(R.string.libs_xmly_error_message_ok)
            1 -> context.getString(R.string.libs_xmly_error_message_un_support_action)
            2 -> context.getString(R.string.libs_xmly_error_message_need_login)
            3 -> context.getString(R.string.libs_xmly_error_message_failed_query_song)
            4 -> context.getString(R.string.libs_xmly_error_message_network_err)
            5 -> context.getString(R.string.libs_xmly_error_message_verify_err)
            6 -> context.getString(R.string.libs_xmly_error_message_no_like_list)
            8 -> context.getString(R.string.libs_xmly_error_message_no_policy)
            9 -> context.getString(R.string.libs_xmly_error_message_no_history)
            100 -> context.getString(R.string.libs_xmly_error_message_unknown_err)
            else -> result?.getInt("ret").toString()
        }
    }
}
