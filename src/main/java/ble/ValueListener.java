package ble;

/**
 * Callback that receives one value of type A per call.
 */
public interface ValueListener<A> {
    void onValue(A value);
}
