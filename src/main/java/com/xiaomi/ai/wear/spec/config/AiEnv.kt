package com.xiaomi.ai.wear.spec.config

/**
 * Environment
 * PTR: PTR environment
 * P4T: P4T environment
 * PREVIEW: Preview environment
 * PRODUCTION: Production environment
 */
enum class AiEnv {
    /**
     * Declaration order fixes ordinal(); reordering changes every existing value.
     */
    PTR,
    P4T,
    PREVIEW,
    PRODUCTION,
}
