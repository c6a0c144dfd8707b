package com.xiaomi.ability.radio.helper

import android.content.Context
import android.provider.Settings
import com.tencent.mmkv.MMKV
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ability.radio.utils.PmUtils
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 电台授权与 SP 管理器（MMKV 封装）。
 *
 * 统一管理电台授权状态的存取。
 *
 * 行为清单：
 * - getRadioSource()   — 查询当前播放来源：仅 XIMALAYA 且 CP 已授权 + 已安装时返回 XIMALAYA，否则 DEFAULT
 * - isRadioCpAuthed()  — 检查某 CP（如 com.ximalaya.ting.android）是否已完成授权
 * - setRadioCpAuth()   — 设置 CP 授权状态
 * - setRadioSource()   — 强制设置播放来源（覆盖）
 * - ifNeedSetRadioSource() — 仅当当前来源为 DEFAULT 且传入值不同时设置
 * - hasAlertWindowPermission() — 检查悬浮窗权限
 *
 * 存储逻辑：
 *   SP key 为 [getRadioSourceKey]，格式为 "userId_radio_source"，值为 Int。
 *   MMKV 默认值为 DEFAULT(0)，即未配置时返回 DEFAULT。
 */
object RadioAuthHelper {

    /** 电台来源：未设置 */
    const val DEFAULT = 0
    /** 电台来源：喜马拉雅 */
    const val XIMALAYA = 4

    /** 每个用户独立的 SP key，格式为 "userId_radio_source" */
    @JvmStatic
    fun getRadioSourceKey(): String = "${MiAccountManager.getUserID()}_radio_source"

    /** CP 授权 key，格式为 "radio_auth_$cp" */
    @JvmStatic
    fun radioAuthKey(cp: String): String = "radio_auth_$cp"

    /**
     * 检查悬浮窗（Alert Window）权限。
     */
    fun hasAlertWindowPermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * 检查某 CP 是否已完成授权。
     *
     * @param cp CP 包名，如 "com.ximalaya.ting.android"
     * @return true 表示已授权
     *
     * SP key 为 "radio_auth_com.ximalaya.ting.android"，值为 Boolean。
     */
    fun isRadioCpAuthed(cp: String?): Boolean {
        // A null cp returns false without reading storage.
        cp?.let {
            val isAuthed = MMKV.defaultMMKV().decodeBool(radioAuthKey(it), false)
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RadioAuthHelper", "isRadioCpAuthed: cp=$cp, isAuthed=$isAuthed")
            return isAuthed
        }
        return false
    }

    /**
     * 设置 CP 授权状态。
     *
     * @param cp CP 包名，如 "com.ximalaya.ting.android"
     * @param isAuth true 已授权，false 未授权
     */
    fun setRadioCpAuth(cp: String, isAuth: Boolean) {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RadioAuthHelper", "setRadioCpAuth: cp=$cp, isAuth=$isAuth")
        MMKV.defaultMMKV().encode(radioAuthKey(cp), isAuth)
    }

    /**
     * 强制设置播放来源（无条件覆盖 SP）。
     *
     * @param radioSource 播放来源类型，如 XIMALAYA(4)
     */
    fun setRadioSource(radioSource: Int) {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RadioAuthHelper", "setRadioSource: radioSource=$radioSource, key=${getRadioSourceKey()}")
        // This writes any Int without checking it. Readers only honor XIMALAYA.
        MMKV.defaultMMKV().encode(getRadioSourceKey(), radioSource)
    }

    /**
     * 仅当当前来源为 DEFAULT 且与传入值不同时设置播放来源。
     */
    fun ifNeedSetRadioSource(radioSource: Int) {
        val currentSource = getRadioSource()
        // currentSource is the validated result, not the raw stored value. A stored XIMALAYA whose
        // auth or install check now fails reads as DEFAULT and may be overwritten here. Passing
        // DEFAULT never writes.
        if (currentSource == DEFAULT && currentSource != radioSource) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RadioAuthHelper", "ifNeedSetRadioSource: radioSource=$radioSource, key=${getRadioSourceKey()}")
            MMKV.defaultMMKV().encode(getRadioSourceKey(), radioSource)
        }
    }

    /**
     * 查询当前播放来源。
     *
     * 返回规则：
     *   1. SP 中未配置来源 → DEFAULT
     *   2. SP 中来源为 XIMALAYA 但 CP 未完成授权 → DEFAULT
     *   3. SP 中来源为 XIMALAYA 但喜马拉雅 App 未安装 → DEFAULT
     *   4. SP 中来源为 XIMALAYA、授权已完成、App 已安装 → XIMALAYA
     *   5. SP 中来源为其他值（未知）→ DEFAULT
     *
     * 当 CP 授权检测全部通过时才返回 XIMALAYA，否则兜底 DEFAULT。
     *
     * @return 播放来源类型，DEFAULT 或 XIMALAYA
     */
    fun getRadioSource(): Int {
        // The key includes the current user ID, so each account keeps its own source. A key that
        // was never written reads as DEFAULT.
        val value = MMKV.defaultMMKV().decodeInt(getRadioSourceKey(), DEFAULT)
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RadioAuthHelper", "getRadioSource: stored=$value")

        // Only a stored value of XIMALAYA can survive. Any other stored number, including ones
        // written through setRadioSource, is reported as DEFAULT.
        return when (value) {
            XIMALAYA -> {
                val isAuthed = isRadioCpAuthed("com.ximalaya.ting.android")
                // 仅在已授权时才检查安装状态
                val isInstalled = isAuthed && LibContextHolder.context?.let { PmUtils.isAppInstalled(it, "com.ximalaya.ting.android") } ?: false
                val result = if (isAuthed && isInstalled) XIMALAYA else DEFAULT

                if (result == XIMALAYA) {
                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RadioAuthHelper", "getRadioSource: result=$result (valid)")
                } else {
                    aiLogW("getRadioSource: result=DEFAULT (not authed or not installed)")
                }
                result
            }
            else -> {
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RadioAuthHelper", "getRadioSource: result=DEFAULT (unknown source)")
                DEFAULT
            }
        }
    }
}
