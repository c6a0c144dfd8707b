package com.ximalaya.ting.android.host.service.xmcontrolapi;

import android.os.Bundle;

/** Stands in for the Ximalaya control SDK's connection callback (closed app SDK). */
public interface IControlConnectionCallBack {
    void onControlConnected(IXmControlApi controlApi, Bundle initResult);

    void onControlDisConnected();
}
