/*
 * Network reply from the host; fetchConfig parses its params field as JSON.
 */
package com.renneto.api;

public class NetWorkResMessage {
    public String status;
    public String params;
}
