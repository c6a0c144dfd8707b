/*
 * Holds the constant MAX_ITEMS, set to 500.
 */
package com.bytedance.creativex.teltador.repository.api;

public final class RepositoryLimits {
    public static final int MAX_ITEMS = 500;
}
