// Stand-in for the effect platform's model fetch callback (closed effect SDK).
package com.ss.android.ugc.effectmanager.algorithm;

public interface FetchResourcesListener {
    void onFailure(Exception e);

    void onSuccess();
}
