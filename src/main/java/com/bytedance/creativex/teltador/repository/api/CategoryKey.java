/*
 * Subtype of MediaRequest used as a category key, adding no members.
 */
package com.bytedance.creativex.teltador.repository.api;

public interface CategoryKey extends MediaRequest {
}
