/*
 * Compile-time constants for the package name, build type and debug flag, so readers get copies of
 * these values.
 */
package teltador.config;

public final class TeltaDorConfig {
  public static final String PACKAGE_NAME = "com.bytedance.creativex.teltador.repository";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
