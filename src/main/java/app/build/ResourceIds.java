/*
 * Keeps the string resource id for the application name as a constant inside nested classes that
 * cannot be instantiated.
 */
package app.build;

public final class ResourceIds {
    private ResourceIds() {
        // Prevent instantiation
    }

    public static final class StringIds {
        private StringIds() {
            // Prevent instantiation
        }

        /* Application name */
        public static final int app_name = 2131951903;
    }

}
