/*
 * Serializable wrapper around a string-to-string map; getValue returns null when the key is
 * absent.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParamHolder implements Serializable {

    public Map<String, String> values = new HashMap<String, String>();

    public String getValue(String key) {
        return values.get(key);
    }

}
