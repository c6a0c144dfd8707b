package com.xiaomi.ai.android.capability;

import com.xiaomi.ai.api.common.Instruction;

/** Stand-in for the closed speech SDK's InstructionCapability: receives the instructions the engine gets. */
public abstract class InstructionCapability extends Capability {
    public abstract boolean process(Instruction<?> instruction);

    public boolean processBinary(byte[] data, String extra) {
        return false;
    }
}
