package com.ss.android.dalrivio.listener;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ss.android.ttve.model.VEFrame;

/**
 * Description: 获取帧的回调
 */
@Keep
public interface VEGetFrameCallback {
    /**
     * 获取完成回调
     *
     * @param frame 帧信息
     * @param ret   错误码
     */
    void onGetFrame(@Nullable VEFrame frame, int ret);
}
