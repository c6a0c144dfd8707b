package com.xiaomi.fitness.common.utils;

import android.content.Context;

/** Context helpers shared by the fitness modules. */
public final class UIUtils {
    private UIUtils() {
    }

    /** The application's context, which outlives any screen; the given one when it has none. */
    public static Context getSafeContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
