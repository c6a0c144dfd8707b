package com.xiaomi.ai.wear.spec;

public final class R {
    private R() {
    }
}
