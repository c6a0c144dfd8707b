/*
 * A dispatcher that rejects every command by throwing StxException with code -3.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import com.alipay.stxalg.StxException;

public class UnsupportedStxInvoker implements DynamicDispatcher {
    @Override
    public <T> T invoke(int cmd, Object... objArr) throws StxException {
        throw new StxException(-3);
    }
}
