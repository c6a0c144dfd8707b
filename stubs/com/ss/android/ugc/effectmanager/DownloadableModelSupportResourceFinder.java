// Stand-in for the effect platform's model file finder (closed effect SDK): no models are installed.
package com.ss.android.ugc.effectmanager;

public final class DownloadableModelSupportResourceFinder {
    private DownloadableModelSupportResourceFinder() {}

    public static String findResourceUri(Object handle, String modelName) {
        throw new IllegalStateException("model " + modelName + " not found");
    }
}
