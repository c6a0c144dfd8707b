// Stand-in for ObjectBox's FileCorruptException (io.objectbox:objectbox-java, whose native library is
// served for x86-64 Linux only). The in-memory store has no file, so nothing throws it; callers catch it.
package io.objectbox.exception;

public class FileCorruptException extends RuntimeException {
    public FileCorruptException(String message) {
        super(message);
    }
}
