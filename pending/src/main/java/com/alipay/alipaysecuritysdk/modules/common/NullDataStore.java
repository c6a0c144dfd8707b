/*
 * Empty DataStore: writeData reports failure by returning false without storing anything, and
 * readData returns null for any subject and key.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;

import com.alipay.stxalg.StxException;

//数据存储接口的空实现
public class NullDataStore implements DataStore {
    @Override
    public boolean writeData(Context context, String subject, String data) throws StxException {
        return false;
    }

    @Override
    public String readData(Context context, String subject, String key) throws StxException {
        return null;
    }
}
