/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.lannerex.supervision.library.base.subscaleview.decoder;

public final class DecoderDefaults {
}
