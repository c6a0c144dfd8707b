package com.tencent.qqmusic.third.api.contract;

import android.os.Bundle;

/** Stands in for the QQ Music SDK's player event listener (closed app SDK). */
public interface IQQMusicApiEventListener {
    void onEvent(String event, Bundle extra);

    abstract class Stub implements IQQMusicApiEventListener {
    }
}
