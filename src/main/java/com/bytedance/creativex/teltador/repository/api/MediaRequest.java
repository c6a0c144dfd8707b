/*
 * Empty root type shared by MediaQuery and CategoryKey, declaring no members.
 */
package com.bytedance.creativex.teltador.repository.api;

public interface MediaRequest {
}
