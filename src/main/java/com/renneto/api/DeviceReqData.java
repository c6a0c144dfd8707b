/*
 * Request to a device link, carrying a type tag and a data string.
 */
package com.renneto.api;

public class DeviceReqData {
    public String type;
    public String data;
}
