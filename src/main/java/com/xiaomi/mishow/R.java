package com.xiaomi.mishow;

public final class R {
    private R() {
    }
}
