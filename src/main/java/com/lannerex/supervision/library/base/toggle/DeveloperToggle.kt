package com.lannerex.supervision.library.base.toggle

import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils

/** Developer mode switch and the toggle values saved under their keys in MMKV. */
object DeveloperToggle {
    private const val KEY_DEVELOPER_ENABLED = "DeveloperToggleEnabled"

    fun isDeveloperEnabled(): Boolean = MMKVUtils.getBoolean(KEY_DEVELOPER_ENABLED, false)

    fun setDeveloperEnabled(enabled: Boolean) = MMKVUtils.put(KEY_DEVELOPER_ENABLED, enabled)

    /** The value saved under key, else defValue. */
    fun getValue(key: String, defValue: String?): String? = MMKVUtils.getStringOrNull(key) ?: defValue

    fun saveString(key: String, value: String) = MMKVUtils.put(key, value)
}
