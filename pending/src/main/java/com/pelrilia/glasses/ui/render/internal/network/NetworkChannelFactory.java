package com.pelrilia.glasses.ui.render.internal.network;

import android.util.Log;

import com.pelrilia.glasses.ui.render.internal.helper.RoleDetector;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory class for creating network channels.
 * Supports real network mode (AGSConnectivityManager), loopback mode (local callbacks) and TCP mode.
 */
public class NetworkChannelFactory {
    private static final String TAG = "NetworkChannelFactory";

    /**
     * Network channel creation mode
     */
    public enum NetworkMode {
        /**
         * Use real AGSConnectivityManager for cross-device communication
         */
        REAL,

        /**
         * Use local callback loopback (single process)
         */
        LOOPBACK,

        /**
         * Use TCP server mode for network communication
         */
        TCP_SERVER
    }

    /**
     * Shared by every caller. createChannel reads it on each call, so channels made before a mode
     * change keep their type. destroy() resets it to REAL. Passing null to setNetworkMode makes
     * the switch in createChannel throw NullPointerException.
     */
    private static NetworkMode currentMode = NetworkMode.REAL;
    /**
     * Pair for a null or empty sessionId. It is created lazily and set back to null only by
     * destroy().
     */
    private static LoopbackChannel.LoopbackChannelPair loopbackPair;

    // Loopback channel pairs per sessionId
    private static final Map<String, LoopbackChannel.LoopbackChannelPair> loopbackPairs = new HashMap<>();

    /**
     * Sets the network mode for channel creation
     * @param mode Network mode
     */
    public static void setNetworkMode(NetworkMode mode) {
        currentMode = mode;
        Log.i(TAG, "Network mode set to: " + mode);
    }

    /**
     * Gets current network mode
     * @return NetworkMode
     */
    public static NetworkMode getNetworkMode() {
        return currentMode;
    }

    /**
     * Creates network channel based on current mode
     * @return INetworkChannel instance for current device role
     */
    public static INetworkChannel createChannel() {
        return createChannel(null);
    }

    /**
     * Creates network channel for the given session based on current mode
     * @param sessionId Session id, or null for the default session
     * @return INetworkChannel instance for current device role
     */
    public static INetworkChannel createChannel(String sessionId) {
        // REAL also covers any mode without its own case.
        switch (currentMode) {
            case LOOPBACK:
                return createLoopbackChannel(sessionId);
            case TCP_SERVER:
                return createTcpServerChannel(sessionId);
            case REAL:
            default:
                return createRealChannel(sessionId);
        }
    }

    /**
     * Creates loopback channel; each non-empty sessionId gets its own channel pair
     */
    private static INetworkChannel createLoopbackChannel(String sessionId) {
        Log.d(TAG, "Creating LoopbackChannel for session: " + (sessionId != null ? sessionId : "default"));

        // An empty sessionId counts as null, so "" and null share the one default pair.
        if (sessionId != null && !sessionId.isEmpty()) {
            // Per-session channel pair
            LoopbackChannel.LoopbackChannelPair pair = loopbackPairs.get(sessionId);
            // The first call for a sessionId creates the pair and later calls return that same
            // instance. This is how a phone-role caller and a glasses-role caller in one process
            // end up on opposite ends of one pair.
            if (pair == null) {
                pair = new LoopbackChannel.LoopbackChannelPair();
                loopbackPairs.put(sessionId, pair);
                Log.i(TAG, "Created new loopback channel pair for session: " + sessionId);
            }

            RoleDetector.DeviceRole currentRole = RoleDetector.getCurrentRole();
            switch (currentRole) {
                case PHONE:
                    return pair.phoneChannel;
                case GLASSES:
                    return pair.glassesChannel;
                // Roles other than PHONE and GLASSES get the phone end.
                default:
                    return pair.phoneChannel;
            }
        } else {
            // No sessionId: use the shared pair
            if (loopbackPair == null) {
                loopbackPair = new LoopbackChannel.LoopbackChannelPair();
            }

            RoleDetector.DeviceRole currentRole = RoleDetector.getCurrentRole();
            switch (currentRole) {
                case PHONE:
                    return loopbackPair.phoneChannel;
                case GLASSES:
                    return loopbackPair.glassesChannel;
                default:
                    return loopbackPair.phoneChannel;
            }
        }
    }

    /**
     * Creates real channel for the given session
     */
    private static INetworkChannel createRealChannel(String sessionId) {
        Log.d(TAG, "Creating RealChannel with sessionId: " + (sessionId != null ? sessionId : "default"));
        return new RealChannel(sessionId);
    }

    /**
     * Gets the shared loopback channel pair, creating it if missing
     * @return LoopbackChannelPair
     */
    public static LoopbackChannel.LoopbackChannelPair getLoopbackChannelPair() {
        return getLoopbackChannelPair(null);
    }

    /**
     * Gets the loopback channel pair of the given session, creating it if missing
     * @param sessionId Session id, or null/empty for the shared pair
     * @return LoopbackChannelPair for the specified session
     */
    public static LoopbackChannel.LoopbackChannelPair getLoopbackChannelPair(String sessionId) {
        // Same lookup-or-create rule as createLoopbackChannel, so the pair returned here is the
        // one channels are handed out from.
        if (sessionId != null && !sessionId.isEmpty()) {
            LoopbackChannel.LoopbackChannelPair pair = loopbackPairs.get(sessionId);
            if (pair == null) {
                pair = new LoopbackChannel.LoopbackChannelPair();
                loopbackPairs.put(sessionId, pair);
                Log.i(TAG, "Created new loopback channel pair for session: " + sessionId);
            }
            return pair;
        } else {
            // No sessionId: use the shared pair
            if (loopbackPair == null) {
                loopbackPair = new LoopbackChannel.LoopbackChannelPair();
            }
            return loopbackPair;
        }
    }

    /**
     * Creates TCP server channel for phone role
     * @param sessionId Session identifier for channel naming
     * @return TcpServerChannel instance
     */
    private static INetworkChannel createTcpServerChannel(String sessionId) {
        Log.d(TAG, "Creating TcpServerChannel for session: " + (sessionId != null ? sessionId : "default"));

        RoleDetector.DeviceRole currentRole = RoleDetector.getCurrentRole();
        // Roles other than PHONE get a loopback channel instead of an error.
        if (currentRole != RoleDetector.DeviceRole.PHONE) {
            Log.w(TAG, "TCP Server mode only supported on PHONE role, current role: " + currentRole);
            // Fallback to loopback mode
            return createLoopbackChannel(sessionId);
        }

        try {
            // The port is only logged by TcpServerChannel, and the constructor opens no socket.
            // This catch therefore covers construction only. A failed TCP connection shows up
            // later, after connect(), as onConnectionStateChanged(false).
            return new TcpServerChannel(sessionId, 9999);
        } catch (Exception e) {
            Log.e(TAG, "Failed to create TcpServerChannel", e);
            return createLoopbackChannel(sessionId);
        }
    }

    /**
     * Destroys all channels and cleans up resources
     */
    public static void destroy() {
        Log.d(TAG, "Destroying NetworkChannelFactory");

        // Clean up the shared loopback pair
        if (loopbackPair != null) {
            if (loopbackPair.phoneChannel != null) {
                loopbackPair.phoneChannel.destroy();
            }
            if (loopbackPair.glassesChannel != null) {
                loopbackPair.glassesChannel.destroy();
            }
            loopbackPair = null;
        }

        // Clean up the per-session pairs
        for (Map.Entry<String, LoopbackChannel.LoopbackChannelPair> entry : loopbackPairs.entrySet()) {
            LoopbackChannel.LoopbackChannelPair pair = entry.getValue();
            if (pair != null) {
                if (pair.phoneChannel != null) {
                    pair.phoneChannel.destroy();
                }
                if (pair.glassesChannel != null) {
                    pair.glassesChannel.destroy();
                }
            }
        }
        // Clearing after the loop keeps the map unchanged while it is being iterated.
        loopbackPairs.clear();

        // Reset to default mode
        currentMode = NetworkMode.REAL;
    }

    /**
     * Destroys the loopback channel pair of the given session
     * @param sessionId Session id
     */
    public static void destroyChannelPair(String sessionId) {
        // Only per-session pairs can be removed here. The shared default pair is released only by
        // destroy().
        if (sessionId != null && !sessionId.isEmpty()) {
            LoopbackChannel.LoopbackChannelPair pair = loopbackPairs.remove(sessionId);
            if (pair != null) {
                if (pair.phoneChannel != null) {
                    pair.phoneChannel.destroy();
                }
                if (pair.glassesChannel != null) {
                    pair.glassesChannel.destroy();
                }
                Log.i(TAG, "Destroyed loopback channel pair for session: " + sessionId);
            }
        } else {
            Log.w(TAG, "Cannot destroy channel pair with null or empty sessionId");
        }
    }

    /**
     * Gets debug information about current state
     * @return Debug info string
     */
    public static String getDebugInfo() {
        // multiInstancePairs counts per-session pairs only; the shared pair is reported
        // separately.
        return String.format("NetworkChannelFactory{mode=%s, loopbackPair=%s, multiInstancePairs=%d}",
                currentMode,
                loopbackPair != null ? "created" : "null",
                loopbackPairs.size());
    }
}
