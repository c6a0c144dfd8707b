package previewapi;

/**
 * Holds the listener base class that pages extend to hear only some player callbacks.
 */
public final class PlayerCallback {
    private PlayerCallback() { }

    public static class PlayerListener implements VideoPlayerListener {
    }
}
