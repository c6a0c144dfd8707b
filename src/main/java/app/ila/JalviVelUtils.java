/*
 * Holds no members, and the private constructor keeps it from being instantiated elsewhere.
 */
package app.ila;

public final class JalviVelUtils {
  private JalviVelUtils() {
  }
}
