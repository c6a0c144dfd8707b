/*
 * Stores per-user text-to-speech voice choices in MMKV and turns them into a Settings.TtsConfig
 * for the speech engine. The stored font number is the main input: createTtsConfig lets an
 * optional "param_font" entry override it, then getTtsConfig maps the chosen number to a vendor id
 * and a speaker. Every property reads and writes MMKV directly, so values persist across restarts
 * and are not cached here. supportTones builds a fixed list of four tones on first read and keeps
 * it for later reads.
 */
package com.xiaomi.aivs.engine.helper

import android.text.TextUtils
import account.AccountManager2
import com.tencent.mmkv.MMKV
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.Settings
import timber.log.Timber

object ToneHelper {

    //音色选择Key
    private val vendorKey = AccountManager2.getUserId() + "_tts_vendor"
    /**
     * The keys are built once, when the object is first used, from the user id at that moment; a
     * later account switch keeps using the earlier user's keys.
     */
    private val speakerKey = AccountManager2.getUserId() + "_tts_speaker"
    private val fontKey = AccountManager2.getUserId() + "_tts_font"

    /**
     * Font number with a stored default of 1 when nothing was saved; only 1 and 2 have distinct
     * meanings in getTtsConfig.
     */
    var ttsFont: Int
        set(value) {
          Timber.d("setTtsFont:$value")
          MMKV.defaultMMKV().encode(fontKey, value)
        }
        get() {
          return MMKV.defaultMMKV()
            .decodeInt(fontKey, 1)
        }

    /**
     * Returns null when no speaker has been stored under the key.
     */
    private var ttsSpeaker: String?
        set(value) {
          Timber.d("setTtsSpeaker:$value")
          MMKV.defaultMMKV().encode(speakerKey, value)
        }
        get() {
          return MMKV.defaultMMKV().decodeString(speakerKey)
        }

    /**
     * Empty values are dropped in the setter, so an existing stored vendor is never overwritten
     * with ""; the getter turns a missing value into "".
     */
    private var ttsVendor: String
        set(value) {
          Timber.d("setTtsVendor:$value")
          if (value.isEmpty()) return
          MMKV.defaultMMKV().encode(vendorKey, value)
        }
        get() {
          return MMKV.defaultMMKV().decodeString(vendorKey) ?: ""
        }


    /**
     * 获取音色相关配置
     */
    private fun getTtsConfig(font: Int): Pair<String, String> {
      Timber.d("getTtsConfig:$font")
      // Font 2 gives the pomelo vendor, and 1 or any other number falls back to the default
      // vendor; the speaker is always an empty string.
      return when (font) {
        1 -> Pair(ToneId.CONTEXT_VENDOR_TTS_DEFAULT, "")
        2 -> Pair(ToneId.CONTEXT_VENDOR_TTS_POMELO, "")
        else -> Pair(ToneId.CONTEXT_VENDOR_TTS_DEFAULT, "")
      }
    }

    fun createTtsConfig(params: Map<String, String>? = null): Settings.TtsConfig {
      val ttsConfig = Settings.TtsConfig()
      // The override applies only when the value parses as an Int: "2" gives font 2, while "abc",
      // "" or a digit string too long for an Int all fall back to the stored ttsFont.
      val param = params?.get("param_font")
      val font = if (param != null && TextUtils.isDigitsOnly(param)) {
        param.toIntOrNull() ?: ttsFont
      } else {
        ttsFont
      }
      val transTtsConfig = getTtsConfig(font)
      ttsConfig.vendor = transTtsConfig.first
      ttsConfig.speaker = transTtsConfig.second
      Timber.d("createTtsConfig:$ttsConfig")
      return ttsConfig
    }

    /**
     * Lists the same two font numbers that getTtsConfig maps to different vendors.
     */
    fun fontList(): List<Int> {
      return listOf(1, 2)
    }

    /**
     * Stays empty until supportTones is first read.
     */
    private var supportToneList: List<Application.ToneInfo> = emptyList()
    val supportTones: List<Application.ToneInfo>
        get() {
          // When the cache is empty, the four default tones are built and written back to
          // supportToneList, so later reads return that same list.
          return supportToneList.ifEmpty {
            mutableListOf<Application.ToneInfo>().apply {
              add(Application.ToneInfo(ToneId.CONTEXT_VENDOR_TTS_DEFAULT, Application.ToneType.FEMALE, Application.ToneName.MI_TANG))
              add(Application.ToneInfo(ToneId.CONTEXT_VENDOR_TTS_XIAOMI, Application.ToneType.FEMALE, Application.ToneName.MO_LI))
              add(
                Application.ToneInfo(
                  ToneId.CONTEXT_VENDOR_TTS_XIAOMI_M88, Application.ToneType.MALE, Application.ToneName.QING_CONG
                )
              )
              add(
                Application.ToneInfo(
                  ToneId.CONTEXT_VENDOR_TTS_XIAOMI_XINRAN, Application.ToneType.CHILD, Application.ToneName.PAO_FU
                )
              )
              supportToneList = this
            }
          }
        }

    /**
     * 提供指令使用
     */
    fun getToneId() {
      // Resolves the stored font through the same mapping that createTtsConfig uses, then branches
      // on the resulting vendor id.
      val transTtsConfig = getTtsConfig(ttsFont)
      when (transTtsConfig.first) {
        ToneId.CONTEXT_VENDOR_TTS_DEFAULT, "", ToneId.CONTEXT_VENDOR_TTS_XIAOMI_M88 -> {

        }
        ToneId.CONTEXT_VENDOR_TTS_POMELO -> {


        }
        ToneId.CONTEXT_VENDOR_TTS_XIAOMI -> {
          if (Speaker.PAO_FU_SPEAKER == transTtsConfig.second) {

          } else {

          }
        }
        else -> {

        }
      }
    }


    /**
     * Vendor id strings used as TtsConfig.vendor and as the ids in supportTones entries.
     */
    object ToneId {
      /**
       * 米糖音色，默认音色
       */
      const val CONTEXT_VENDOR_TTS_DEFAULT = "AiNiRobot"

      const val CONTEXT_VENDOR_TTS_XIAOMI = "XiaoMi"

      /**
       * 柚子音色
       */
      const val CONTEXT_VENDOR_TTS_POMELO = "XiaoMi_youzi"

      /**
       * 亲聪音色
       */
      const val CONTEXT_VENDOR_TTS_XIAOMI_M88 = "XiaoMi_M88"

      /**
       * 新蕊,泡芙类型
       */
      const val CONTEXT_VENDOR_TTS_XIAOMI_XINRAN = "XiaoMi_xinran"

    }

    //音色
    object Vendor {

      /**
       * 米糖音色，默认音色
       */
      const val MI_TANG_VENDOR_EMPTY = ""
      const val MI_TANG_VENDOR_DEFAULT = "AiNiRobot"

      /**
       * 柚子音色
       */
      const val POMELO_VENDOR = "XiaoMi_youzi"

      /**
       * 亲聪音色
       */
      const val QIN_CONG_VENDOR = "XiaoMi_M88"

      /**
       * 米粒音色
       */
      const val MO_LI_VENDOR = "XiaoMi"

    }

    /**
     * Speaker value compared against the configured speaker in getToneId.
     */
    object Speaker {

      /**
       * 新蕊,泡芙 音色
       */
      const val PAO_FU_SPEAKER = "xinran"
    }


}
