/*
 * Select-pay entry points: a constructor taking a Context and a SelectPayCallback, a
 * package-private BLE pay start, and a hook that receives a BQCScanResult.
 */
package com.alipay.InnerSelectApi;

import android.content.Context;

import com.alipay.mobile.bqcscanservice.BQCScanResult;

public class SelectPayManager {

    public SelectPayManager(Context context, SelectPayCallback selectPayCallback) {

    }

    void startBlePay(){
    }

    public void onMaCodeInterceptor(BQCScanResult bqcScanResult) {

    }
}
