// Stand-in for the network library's per-request options (closed network SDK): timeouts in ms.
package com.bytedance.ttnet.http;

public class RequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
}
