/*
 * Keeps six fixed voice-effect parameter sets as raw JSON text and hands them out through
 * AUDIO_EFFECT_MAP, keyed by the lowercase names in VoiceName. A caller looks up a voice name and
 * gets the JSON string as is; nothing here parses or checks its fields. The map is built once,
 * when the object is first accessed, and a name outside VoiceName gets null from the map's get.
 */
package com.bytedance.ies.talnenor.veadapter

object VEVoiceEffectData {
  /**
   * This is the only set with a negative octative and the only one with windowMode 1.
   */
  private const val MONSTER = """{
                "type":5,
                "phaseResetMode":1,
                "semiton":9.702205657958984,
                "formatShiftOn":false,
                "blockSize":2048,
                "phaseAdjustMethod":0,
                "octative":-1.6893284320831299,
                "smoothOn":true,
                "centtone":-0.2054227888584137,
                "transientDetectMode":2,
                "speedRatio":0.30875319242477417,
                "windowMode":1,
                "pitchTunerMode":0,
                "processChMode":1
            }"""
  private const val MALE = """{
                "type":7,
                "phaseResetMode":2,
                "semiton":-8.495404243469238,
                "formatShiftOn":false,
                "blockSize":2048,
                "phaseAdjustMethod":0,
                "octative":0.14029255509376526,
                "smoothOn":true,
                "centtone":3.0110294818878174,
                "transientDetectMode":2,
                "speedRatio":-0.030373087152838707,
                "windowMode":2,
                "pitchTunerMode":2,
                "processChMode":1
            }"""
  /**
   * This set matches MALE in every field except type and semiton.
   */
  private const val LOLI = """{
                "type":2,
                "phaseResetMode":2,
                "semiton":9,
                "formatShiftOn":false,
                "blockSize":2048,
                "phaseAdjustMethod":0,
                "octative":0.14029255509376526,
                "smoothOn":true,
                "centtone":3.0110294818878174,
                "transientDetectMode":2,
                "speedRatio":-0.030373087152838707,
                "windowMode":2,
                "pitchTunerMode":2,
                "processChMode":1
            }"""
  private const val UNCLE = """{
                "type":3,
                "phaseResetMode":0,
                "semiton":-4,
                "formatShiftOn":false,
                "blockSize":1024,
                "phaseAdjustMethod":0,
                "octative":0,
                "smoothOn":false,
                "centtone":0,
                "transientDetectMode":0,
                "speedRatio":0,
                "windowMode":0,
                "pitchTunerMode":0,
                "processChMode":0
            }"""
  /**
   * This set differs from UNCLE only in type, semiton and octative. Both use blockSize 1024 and
   * zero for every other numeric field.
   */
  private const val FEMALE = """{
                "type":1,
                "phaseResetMode":0,
                "semiton":0,
                "formatShiftOn":false,
                "blockSize":1024,
                "phaseAdjustMethod":0,
                "octative":0.448803186416626,
                "smoothOn":false,
                "centtone":0,
                "transientDetectMode":0,
                "speedRatio":0,
                "windowMode":0,
                "pitchTunerMode":0,
                "processChMode":0
            }"""
  /**
   * NORMAL is served for VoiceName.NONE, so choosing no effect still returns a full parameter set
   * rather than null.
   */
  private const val NORMAL = """{
                "type":6,
                "phaseResetMode":2,
                "semiton":0,
                "formatShiftOn":false,
                "blockSize":2048,
                "phaseAdjustMethod":0,
                "octative":0,
                "smoothOn":false,
                "centtone":0,
                "transientDetectMode":2,
                "speedRatio":1,
                "windowMode":2,
                "pitchTunerMode":2,
                "processChMode":1
            }"""

  /**
   * Keys do not share the constants' names: BOY gets MALE, GIRL gets FEMALE and NONE gets NORMAL.
   * Lookups compare exact strings, so "Boy" finds nothing.
   */
  val AUDIO_EFFECT_MAP = mapOf(
    VoiceName.BOY to MALE,
    VoiceName.GIRL to FEMALE,
    VoiceName.LOLI to LOLI,
    VoiceName.UNCLE to UNCLE,
    VoiceName.MONSTER to MONSTER,
    VoiceName.NONE to NORMAL
  )

  /**
   * These are the lowercase string keys for AUDIO_EFFECT_MAP, and each of the six has exactly one
   * entry there.
   */
  object VoiceName {
    const val BOY = "boy"
    const val GIRL = "girl"
    const val LOLI = "loli"
    const val UNCLE = "uncle"
    const val MONSTER = "monster"
    const val NONE = "none"
  }
}
