package errors;

/**
 * Exposes the underlying cause of a failure.
 */
public interface CauseHolder {
  /**
   * A Throwable subclass implementing this satisfies it through its inherited getCause.
   */
  Throwable getCause();
}
