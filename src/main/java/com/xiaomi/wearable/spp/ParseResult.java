package com.xiaomi.wearable.spp;

/** Outcome of parsing one SPP frame from the front of the receive buffer. */
public enum ParseResult {
    SUCCESS,
    INCOMPLETE,
    RETRY
}
