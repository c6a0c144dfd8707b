package com.ximalaya.ting.android.host.service.xmcontrolapi;

import android.os.Bundle;

/** Stands in for the Ximalaya control SDK's event callback (closed app SDK). */
public interface IXmEventChangCallBack {
    void onEvnet(String event, Bundle result);

    abstract class Stub implements IXmEventChangCallBack {
    }
}
