/*
 * Lists scan error codes, each with a base message that getMessage can fill with format arguments.
 */
package com.alipay.InnerBleApi.ble;

import com.alipay.util.LocalLogUtils;

public enum  ErrorCode {

    Q11101("ble scanner start error")
    ,Q11102("ble scan not found")
    ;

    private final String baseMsg;

    ErrorCode(String baseMsg) {
        this.baseMsg = baseMsg;
    }

    public String getMessage(Object ... args){
        if(args == null){
            return baseMsg;
        }else if(args != null && args.length == 0) {
            return baseMsg;
        }else{
            // The message texts contain no format specifiers, so extra arguments are ignored; if
            // formatting throws, the error is logged and the base text returned.
            try {
                return String.format(baseMsg, args);
            } catch (Throwable throwable) {
                LocalLogUtils.e("", ""+throwable.getMessage());
                return baseMsg;
            }
        }
    }
}
