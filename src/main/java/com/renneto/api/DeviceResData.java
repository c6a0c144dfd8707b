/*
 * Reply from a device link, carrying a result code and a data string.
 */
package com.renneto.api;

public class DeviceResData {
    public String code;
    public String data;
}
