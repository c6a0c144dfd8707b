package no.nordicsemi.android.ble.livedata.state;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * A type describing the current bond state of a Bluetooth device.
 */
public class BondState {

    /**
     * The Bonded state.
     */
    public static final class Bonded extends BondState {
        /**
         * Each state without data is a single shared instance, and the private constructor
         * prevents any others.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public static final Bonded INSTANCE = new Bonded();

        private Bonded() {
            super(State.BONDED);
        }
    }

    /**
     * The Bonding state.
     */
    public static final class Bonding extends BondState {
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public static final Bonding INSTANCE = new Bonding();

        private Bonding() {
            super(State.BONDING);
        }
    }

    /**
     * The Not bonded state.
     */
    public static final class NotBonded extends BondState {
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public static final NotBonded INSTANCE = new NotBonded();

        private NotBonded() {
            super(State.NOT_BONDED);
        }
    }

    public enum State {
        /** The device is not bonded. */
        NOT_BONDED,
        /** The device is during bonding process. */
        BONDING,
        /** The device has been bonded. */
        BONDED
    }

    protected final State state;

    /**
     * The constructor is private, so only the nested classes can extend this type and the set of
     * states stays closed.
     */
    private BondState(@NonNull final State state) {
        this.state = state;
    }

    /**
     * Returns the state.
     */
    public final State getState() {
        return state;
    }

    /**
     * Only BONDED counts, and BONDING returns false.
     */
    public final boolean isBonded() {
        return state == State.BONDED;
    }
}
