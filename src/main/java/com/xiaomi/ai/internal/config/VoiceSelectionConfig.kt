/*
 * Builds the voice picker's options from a fixed table of three voices, each pairing an id and
 * display name with an avatar resource. getVoiceOptions marks exactly one entry selected, and the
 * two lookup helpers rebuild that list on every call rather than caching it.
 */
package com.xiaomi.ai.internal.config

import com.xiaomi.ai.internal.R
import com.xiaomi.ai.internal.model.DialogOption

/**
 * 音色选择配置管理类
 */
object VoiceSelectionConfig {
    
    const val VOICE_SELECTION_ID_STAR = "starlight"
    const val VOICE_SELECTION_ID_POMELO = "pomelo"
    const val DEFAULT_VOICE_SELECTION_ID = "honey"

    // 音色基础配置: (音色ID, 显示名称) 与头像资源ID
    private val baseOptions = listOf(
        (DEFAULT_VOICE_SELECTION_ID to "蜜糖") to R.mipmap.mitang_avator,
        (VOICE_SELECTION_ID_POMELO to "柚子") to R.mipmap.youzi_avator,
        (VOICE_SELECTION_ID_STAR to "星河") to R.mipmap.xinghe_avator,
    )

    /**
     * 获取所有音色选项列表
     * @param currentId 当前选中的音色ID，用于标记选中状态
     */
    fun getVoiceOptions(currentId: String? = null): List<DialogOption> {
        // An id that is null or matches no entry falls back to the default; for example "abc"
        // leaves "honey" selected, so the list always has one selected item.
        val selectedId = if (currentId != null && baseOptions.any { it.first.first == currentId }) {
            currentId
        } else {
            DEFAULT_VOICE_SELECTION_ID
        }

        return baseOptions.map { (idAndName, avatarResId) ->
            val (voiceId, displayText) = idAndName
            DialogOption(
                id = voiceId,
                title = displayText,
                type = DialogOption.OptionType.WITH_AVATAR,
                avatarRes = avatarResId,
                isSelected = voiceId == selectedId
            )
        }
    }

    /**
     * 获取当前选中的音色选项
     */
    fun getCurrentSelectedVoice(): DialogOption? {
        // Called with no id, so the option found here is always the default voice.
        val voiceOptions = getVoiceOptions()
        return voiceOptions.find { it.isSelected }
    }
    
    /**
     * 根据音色ID获取音色选项
     */
    fun getVoiceOptionById(id: String): DialogOption? {
        val voiceOptions = getVoiceOptions()
        return voiceOptions.find { it.id == id }
    }
}
