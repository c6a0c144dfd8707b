package com.alipay.util;

import android.content.Context;

/** Stands in for the payment SDK's global holder (closed SDK): the application context its parts read. */
public class GlobalThis {
    public static Context context;
}
