// Stand-in for ObjectBox's DbFullException (io.objectbox:objectbox-java, whose native library is served
// for x86-64 Linux only). The in-memory store has no size limit, so nothing throws it; callers catch it.
package io.objectbox.exception;

public class DbFullException extends RuntimeException {
    public DbFullException(String message) {
        super(message);
    }
}
