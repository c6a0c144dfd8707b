package com.ximalaya.ting.android.host.service.xmcontrolapi;

import android.os.Bundle;

/** Stands in for the Ximalaya control SDK's async result callback (closed app SDK). */
public interface IXmApiCallback {
    void onReturn(Bundle ret);

    abstract class Stub implements IXmApiCallback {
    }
}
