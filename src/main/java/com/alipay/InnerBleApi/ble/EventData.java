/*
 * Base for event payloads, carrying a consumer number set within this package.
 */
package com.alipay.InnerBleApi.ble;

public class EventData {
    int consumer;

    public final int getConsumer() {
        return consumer;
    }
}
