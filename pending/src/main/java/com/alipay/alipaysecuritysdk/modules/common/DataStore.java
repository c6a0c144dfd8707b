/*
 * Declares a string read and a boolean-reporting write, each taking a Context and two strings and
 * able to throw StxException.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;

import com.alipay.stxalg.StxException;

public interface DataStore {
    String readData(Context context, String str, String str2) throws StxException;

    boolean writeData(Context context, String str, String str2) throws StxException;
}
