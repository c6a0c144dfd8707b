package com.xiaomi.ai.api.common;

/**
 * Payload of an instruction: each namespace's instruction classes implement it.
 */
public interface InstructionPayload {
}
