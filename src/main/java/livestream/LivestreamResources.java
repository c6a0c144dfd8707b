/*
 * Nested holders split the IDs by kind, one for views and one for layouts, and private
 * constructors stop any of these classes being instantiated.
 */
package livestream;

/**
 * Resource IDs of the livestream module.
 */
public final class LivestreamResources {
  private LivestreamResources() {
  }

  public static final class IdResources {
    public static final int webview = 2131363843;

    private IdResources() {
    }
  }

  public static final class LayoutResources {
    public static final int app_layout_activity_oauth_web = 2131558470;

    private LayoutResources() {
    }
  }
}
