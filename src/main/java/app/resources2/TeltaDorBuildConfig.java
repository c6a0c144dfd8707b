/*
 * Compile-time build constants: debugging off, a package-name string and the build type.
 */
package app.resources2;

public final class TeltaDorBuildConfig {
    public static final boolean debugEnabled = false;

    public static final String libraryPackageName = "com.bytedance.creativex.teltador";

    public static final String buildType = "release";
}
