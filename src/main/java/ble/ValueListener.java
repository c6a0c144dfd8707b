package ble;

/**
 * Callback that receives one value of type A per call.
 */
public interface ValueListener<A> {
    void onValue(A value);

    /** The name most callers use to hand a state holder its next action. */
    default void dispatch(A value) {
        onValue(value);
    }
}
