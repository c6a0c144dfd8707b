/*
 * Contract for objects that free their held resources on demand.
 */
package com.bytedance.creativex.teltador.repository.internal.main;

public interface Releasable {

    void release();
}
