package com.ss.android.dalrivio.listener;

import androidx.annotation.Keep;

/**
 * Description: Ret回调
 */
@Keep
public interface VERetCallback extends RetCallback {
}
