/*
 * Selects the AI environment, defaulting to P4T when none is given.
 */
package com.xiaomi.ai.wear.spec.config

data class EnvConfig(
    val aiEnv: AiEnv = AiEnv.P4T
)
