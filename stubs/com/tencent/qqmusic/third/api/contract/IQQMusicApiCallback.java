package com.tencent.qqmusic.third.api.contract;

import android.os.Bundle;

/** Stands in for the QQ Music SDK's async result callback (closed app SDK). */
public interface IQQMusicApiCallback {
    void onReturn(Bundle result);

    abstract class Stub implements IQQMusicApiCallback {
    }
}
