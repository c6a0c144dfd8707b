/*
 * Builds session identifiers, either a 32-character hex UUID or the current time followed by a
 * random number.
 */
package com.alipay.util;

import android.annotation.SuppressLint;

import java.util.Random;
import java.util.UUID;

/**
 * sessionId生成工具类
 */
public class SessionIdGenerator {

    private static String mDeviceSn;

    private static Random mRandom;

    /**
     * 生成一个sessionId
     *
     * @return sessionId
     */
    @SuppressLint("MissingPermission")
    public static String generateSessionId() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Appends a four-digit number from 1000 to 9999 to the millisecond time; e.g. time 5000 with
     * nextInt 234 gives "50001234".
     */
    public static String generateTimeSessionId() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        return String.valueOf(System.currentTimeMillis()) + (mRandom.nextInt(9000) + 1000);
    }

}
