/*
 * Maps numeric TTS font choices to vendor and speaker pairs, and stores the voice selections used
 * to build a Settings.TtsConfig. The font int is kept in MMKV under a key prefixed by the current
 * account's user id, so setTtsFont and getTtsFont follow whichever account is signed in, and
 * getTtsConfig turns that int into a (vendor, speaker) pair. Tone choices per device are stored as
 * a JSON array under "voice_devices_selection". saveTuneWithDeviceId also writes the latest choice
 * to "voice_selection", which createTtsConfig reads. When nothing has been saved, both readers
 * fall back to getDefaultTone().
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.helper

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.Settings
import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfo
import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfoSelect
import com.xiaomi.fit.device.extensions.logd

object ToneHelper {

    /**
     * Tone codes used as the first field of Application.ToneInfo in getSupportTones and as the
     * vendor of getDefaultTone.
     */
    object ToneId {
        /**
        专属音色code
        甜美蜜糖 "XiaoMi_honey_E2E";
        温柔暮离 "XiaoMi"
        清冷青聪 "XiaoMi_M88"
        元气泡芙 "XiaoMi"
         */
        const val CONTEXT_VENDOR_TTS_DEFAULT = "XiaoMi_honey_E2E"  //甜美蜜糖、默认音色

        const val CONTEXT_VENDOR_TTS_XIAOMI = "XiaoMi" //暮离

        const val CONTEXT_VENDOR_TTS_XIAOMI_M88 = "XiaoMi_M88" //青聪

        const val CONTEXT_VENDOR_TTS_XIAOMI_XINRAN = "XiaoMi_xinran"  //泡芙
    }

    /**
     * Vendor strings returned by getTtsConfig. MO_LI_VENDOR and PAO_FU_VENDOR hold the same value,
     * so only the speaker tells those two fonts apart.
     */
    object Vendor {
        const val QIN_CONG_VENDOR = "XiaoMi_M88"

        const val PAO_FU_VENDOR = "XiaoMi"

        const val MO_LI_VENDOR = "XiaoMi"

        const val XINGHE_VENDOR = "XiaoMi_male"

        const val POMELO_VENDOR = "XiaoMi_youzi"

        const val MI_TANG_VENDOR_DEFAULT = "XiaoMi_honey_E2E"

        const val MI_TANG_VENDOR_EMPTY = ""
    }

    /**
     * Speaker paired with PAO_FU_VENDOR. Every other font gets the empty MI_TANG_VENDOR_EMPTY as
     * its speaker.
     */
    object Speaker {
        const val PAO_FU_SPEAKER = "xinran"
    }

    /**
     * Returns (vendor, speaker) for a TtsFont value, and any unlisted int falls back to the
     * default tone. For example, 4 gives ("XiaoMi", "xinran"), 2 gives ("XiaoMi", ""), and 7 or 0
     * give ("XiaoMi_honey_E2E", "").
     */
    @JvmStatic
    fun getTtsConfig(ttsFont: Int): Pair<String,String> {
        logd("ToneHelper", "getTtsConfig:$ttsFont")
        return when (ttsFont) {
            // 甜美蜜糖、默认音色
            TtsFont.MI_TANG -> Vendor.MI_TANG_VENDOR_DEFAULT to Vendor.MI_TANG_VENDOR_EMPTY
            TtsFont.MO_LI -> Vendor.MO_LI_VENDOR to Vendor.MI_TANG_VENDOR_EMPTY
            TtsFont.QIN_CONG -> Vendor.QIN_CONG_VENDOR to Vendor.MI_TANG_VENDOR_EMPTY
            //元气泡芙
            TtsFont.PAO_FU -> Vendor.PAO_FU_VENDOR to Speaker.PAO_FU_SPEAKER
            TtsFont.POMELO -> Vendor.POMELO_VENDOR to Vendor.MI_TANG_VENDOR_EMPTY
            TtsFont.XING_HE -> Vendor.XINGHE_VENDOR to Vendor.MI_TANG_VENDOR_EMPTY
            else -> Vendor.MI_TANG_VENDOR_DEFAULT to Vendor.MI_TANG_VENDOR_EMPTY
        }
    }

    @Deprecated("don't use getSupportTones ,use getDefaultTone")
    fun getSupportTones(): List<Application.ToneInfo> {
        // Builds the four-entry list once and afterwards returns the cached supportToneList.
        // Because that field is a public var, a non-empty list assigned from outside is returned
        // as it stands.
        if (supportToneList.isNotEmpty()) {
            return supportToneList
        }
        val toneList = mutableListOf<Application.ToneInfo>()
        //甜美蜜糖、默认音
        toneList.add(
            Application.ToneInfo(
                ToneId.CONTEXT_VENDOR_TTS_DEFAULT,
                Application.ToneType.FEMALE,
                Application.ToneName.MI_TANG
            )
        )

        //温柔暮离
        toneList.add(
            Application.ToneInfo(
                ToneId.CONTEXT_VENDOR_TTS_XIAOMI,
                Application.ToneType.FEMALE,
                Application.ToneName.MO_LI
            )
        )

        //清冷青聪
        toneList.add(
            Application.ToneInfo(
                ToneId.CONTEXT_VENDOR_TTS_XIAOMI_M88,
                Application.ToneType.MALE,
                Application.ToneName.QING_CONG
            )
        )

        //元气泡芙
        toneList.add(
            Application.ToneInfo(
                ToneId.CONTEXT_VENDOR_TTS_XIAOMI_XINRAN,
                Application.ToneType.CHILD,
                Application.ToneName.PAO_FU
            )
        )
        supportToneList = toneList
        return supportToneList
    }

    /**
     * Fallback tone with an empty speaker, used by createTtsConfig and getTuneByDeviceId whenever
     * no saved choice applies.
     */
    fun getDefaultTone(): TuneInfo {
        return TuneInfo(
            ToneId.CONTEXT_VENDOR_TTS_DEFAULT,
            "",
            "蜜糖"
        )
    }

    /**
     * Cache filled by getSupportTones. It stays empty until that method is first called.
     */
    @JvmField
    var supportToneList: List<Application.ToneInfo> = emptyList()

    /**
     * Prefers the tone last written to "voice_selection" by saveTuneWithDeviceId. Otherwise the
     * config gets the default vendor "XiaoMi_honey_E2E" with speaker "".
     */
    fun createTtsConfig(params: Map<String, String>? = null): Settings.TtsConfig {
        val tc = Settings.TtsConfig()
        tc.setIsSuperSelteto(true)
        val savedTuneIdJson = MMKV.defaultMMKV().decodeString("voice_selection", "")
        //用户保存了TTSConfig就用用户保存的
        if (savedTuneIdJson?.isNotEmpty() == true) {
            // Gson throws if the stored string is not valid TuneInfoSelect JSON, so the stored
            // value must be the form that saveTuneWithDeviceId writes.
            val tuneInfoSelected = Gson().fromJson(savedTuneIdJson, TuneInfoSelect::class.java)
            tc.setVendor(tuneInfoSelected.info.vendor)
            tc.setSpeaker(tuneInfoSelected.info.speaker)
        } else {
            //没有的话使用默认的音色
            val defaultTone = getDefaultTone()
            tc.setVendor(defaultTone.vendor)
            tc.setSpeaker(defaultTone.speaker)
        }
        logd("ToneHelper", "createTtsConfig:${with(LiteJsonUtils) { tc.toJson() }}")
        return tc
    }

    /**
     * |  1   |  甜美蜜糖    |  甜美蜜糖     |   XiaoMi_honey_E2E |
    |  4   |  元气泡芙    |  泡芙        |   XiaoMi      xinran
    |  3   |  青聪  |    青聪音色     |   XiaoMi_M88
    |  2   |  暮离     |    暮离         |  XiaoMi
    |  5   |  圆通 |    pomelo     |   XiaoMi_youzi
    |  6   |  行鹤 |    行鹤       |   XiaoMi_male

    ---

     */
    fun fontList(): List<Int> {
        // Display order of the TtsFont values, which is not numeric order: the table above lists
        // the same ids top to bottom.
        return listOf(1, 4, 3, 2, 5, 6)
    }

    fun getToneId() {
        val ttsConfig = getTtsConfig(getTtsFont())
        when (ttsConfig.first) {
            Vendor.MI_TANG_VENDOR_DEFAULT -> "" //暂时为空
            Vendor.MI_TANG_VENDOR_EMPTY -> ""
            Vendor.MO_LI_VENDOR -> if (Speaker.PAO_FU_SPEAKER == ttsConfig.second) "" else ""
            Vendor.QIN_CONG_VENDOR -> ""
            else -> ttsConfig.first
        }

    }

    init {
        // the account id is read ahead of building the font key
        MiAccountManager.getUserID()
        MiAccountManager.getUserID()
    }

    /**
     * Fixed when ToneHelper is first initialised; the font itself is stored under the current
     * account's key: user id "123" gives "123_tts_font".
     */
    @JvmField
    val fontKey = MiAccountManager.getUserID() + "_tts_font"

    /**
     * The key is recomputed on every call, so after an account switch the font is read and written
     * under the new user's key, while fontKey keeps the value from first load.
     */
    private fun currentFontKey(): String = MiAccountManager.getUserID() + "_tts_font"

    /**
     * Writes the font int as given, with no range check. getTtsConfig later maps unknown values to
     * the default tone.
     */
    fun setTtsFont(font: Int) {
        logd("ToneHelper", "setTtsFont:$font")
        MMKV.defaultMMKV().encode(currentFontKey(), font)
    }

    fun getTtsFont(): Int {
        // Returns MI_TANG (1) when the current account has no saved font.
        return MMKV.defaultMMKV().decodeInt(currentFontKey(), TtsFont.MI_TANG)
    }

    /**
     * 根据设备获取对应的音色
     */
    fun getTuneByDeviceId(deviceId: String): TuneInfo {
        val tuneInfoSelectList = MMKV.defaultMMKV().decodeString("voice_devices_selection", "")
        // An empty stored list means no device has a saved tone yet.
        if (tuneInfoSelectList?.isEmpty() == true) {
            return getDefaultTone()
        }
        val tuneInfoArray =
            Gson().fromJson(tuneInfoSelectList, Array<TuneInfoSelect>::class.java)
        // Picks the first saved entry with a matching deviceId. For a device not in the list, the
        // default tone is returned.
        return tuneInfoArray.asList()
            .find { it.deviceId == deviceId }?.info ?: getDefaultTone()
    }

    /**
     * 保存设备对应的音色
     */
    fun saveTuneWithDeviceId(select: TuneInfoSelect) {
        // The stored value is either empty or the JSON array written by this method.
        val tuneInfoSelectList = MMKV.defaultMMKV().decodeString("voice_devices_selection", "") as String
        val newList = mutableListOf<TuneInfoSelect>()
        if (tuneInfoSelectList.isEmpty()) {
            newList.add(select)
            MMKV.defaultMMKV()
                .encode("voice_devices_selection", Gson().toJson(newList))
        } else {
            val tuneInfoArray =
                Gson().fromJson(tuneInfoSelectList, Array<TuneInfoSelect>::class.java)
            val oldList = tuneInfoArray.asList()
            // Rebuilds the list in its stored order and puts select in place of every entry with
            // the same deviceId. For example, [A, B] with a new choice for B becomes [A, B'].
            oldList.forEach {
                if (it.deviceId == select.deviceId) {
                    newList.add(select)
                } else {
                    newList.add(it)
                }
            }
            // a device not saved before is appended
            if (oldList.none { it.deviceId == select.deviceId }) {
                newList.add(select)
            }
            MMKV.defaultMMKV()
                .encode("voice_devices_selection", Gson().toJson(newList))
        }
        // The latest selection also becomes the one that createTtsConfig uses, whatever device it
        // belongs to.
        MMKV.defaultMMKV()
            .encode("voice_selection", Gson().toJson(select))
    }


    /**
     * These ints are persisted under the account's font key, so changing a value reinterprets fonts already
     * saved.
     */
    object TtsFont {
        const val MI_TANG = 1//甜美蜜糖
        const val PAO_FU = 4//元气泡芙
        const val MO_LI = 2//暮离
        const val QIN_CONG = 3//青聪
        const val POMELO = 5//圆通
        const val XING_HE = 6//行鹤
    }
}

/**
    专属音色code
    | ID   | 音色名称 | 音色风格 | code |
    |--------| ---|--- | --- |
|  1   |  甜美蜜糖    |  甜美蜜糖     |   XiaoMi_honey_E2E |
|  4   |  元气泡芙    |  泡芙        |   XiaoMi      xinran
|  3   |  青聪  |    青聪音色     |   XiaoMi_M88
|  2   |  暮离     |    暮离         |  XiaoMi
|  5   |  圆通 |    pomelo     |   XiaoMi_youzi
|  6   |  行鹤 |    行鹤       |   XiaoMi_male
 */
