// Stand-in for the effect platform's model downloader (closed effect SDK): it is never initialised
// here, and a fetch reports failure because there is no model server.
package com.ss.android.ugc.effectmanager;

import com.ss.android.ugc.effectmanager.algorithm.FetchResourcesListener;

public final class DownloadableModelSupport {
    private static final DownloadableModelSupport INSTANCE = new DownloadableModelSupport();

    private DownloadableModelSupport() {}

    public static boolean isInitialized() { return false; }

    public static DownloadableModelSupport getInstance() { return INSTANCE; }

    public void fetchResourcesWithModelNames(int requirement, String[] modelNames, FetchResourcesListener listener) {
        listener.onFailure(new IllegalStateException("model downloader not initialized"));
    }
}
