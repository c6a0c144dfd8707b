package com.xiaomi.ai.capability.online.processor

import com.xiaomi.ai.capability.constant.ScenarioType

/** A request kind the engine runs (recognition, text translation, TTS). */
interface IProcessor

/** The scenario the cloud is told: a known [ScenarioType], else UNKNOWN. */
fun Int.covertTranslationScenarioType(): Int =
    if (this in ScenarioType.SUBTITLE_TRANSLATION..ScenarioType.EARPHONES_RECOGNITION) this else ScenarioType.UNKNOWN
