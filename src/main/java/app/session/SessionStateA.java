/*
 * Empty final subtype of BleResponse2 that adds no fields or behaviour.
 */
package app.session;

import ble2.BleResponse2;

public final class SessionStateA extends BleResponse2 {
}
