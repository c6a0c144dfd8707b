/*
 * Subtype of MediaRequest, passed as the filter or query to repository methods.
 */
package com.bytedance.creativex.teltador.repository.api;

public interface MediaQuery extends MediaRequest {
}
