package no.nordicsemi.android.ble.livedata.state;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * 连接状态
 */
public class ConnectionState {

    /**
     * The Connecting state.
     */
    public static final class Connecting extends ConnectionState {
        /**
         * These states carry no data, so one shared object per state is enough.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public static final Connecting INSTANCE = new Connecting();

        private Connecting() {
            super(State.CONNECTING);
        }
    }

    /**
     * The Initializing state.
     */
    public static final class Initializing extends ConnectionState {
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public static final Initializing INSTANCE = new Initializing();

        private Initializing() {
            super(State.INITIALIZING);
        }
    }

    /**
     * The Ready state.
     */
    public static final class Ready extends ConnectionState {
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public static final Ready INSTANCE = new Ready();

        private Ready() {
            super(State.READY);
        }
    }

    /**
     * The Disconnecting state.
     */
    public static final class Disconnecting extends ConnectionState {
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public static final Disconnecting INSTANCE = new Disconnecting();

        private Disconnecting() {
            super(State.DISCONNECTING);
        }
    }

    /**
     * The Disconnected state.
     */
    public static final class Disconnected extends ConnectionState {
        /**
         * Disconnected is the only state with data, so a new instance is made for each
         * disconnection instead of a shared one.
         */
        private final int reason;

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public Disconnected(final int reason) {
            super(State.DISCONNECTED);
            this.reason = reason;
        }

        @SuppressWarnings("WeakerAccess")
        public int getReason() {
            return reason;
        }
    }

    /**
     * Each value maps to exactly one nested class, and only DISCONNECTED carries a reason.
     */
    public enum State {
        /** The device is connecting. 设备正在链接*/
        CONNECTING,
        /** The device has connected and the service discovery in progress. 设备进行了连接并且服务正在备搜索*/
        INITIALIZING,
        /**
         * The device is connected and has service discovery finished.
         * 该设备已连接并完成了服务发现
         */
        READY,
        /** The device is in the process of disconnecting. 设备正在断开连接 */
        DISCONNECTING,
        /**
         * The device is not connected. 设备未连接
         */
        DISCONNECTED
    }

    protected final State state;

    /**
     * The constructor is private, so subclasses are limited to the nested ones.
     */
    private ConnectionState(@NonNull final State state) {
        this.state = state;
    }

    /**
     * Returns the state.
     */
    public final State getState() {
        return state;
    }

    /**
     * Returns whether the device is connected, i.e. initializing or ready.
     *
     * @return True if the device is connected, false otherwise.
     */
    public final boolean isConnected() {
        // INITIALIZING counts as connected even though service discovery has not finished, so
        // check isReady before using services.
        return state == State.INITIALIZING || state == State.READY;
    }

    /**
     * Returns whether the device is ready to be used.
     *
     * @return True if the device is ready to be used, false otherwise.
     */
    public final boolean isReady() {
        return state == State.READY;
    }
}
