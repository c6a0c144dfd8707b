/*
 * Combines the item selection, import event, media selection and import state listeners.
 */
package com.bytedance.creativex.teltador.repository.api;

public interface TeltaDorCallbacks extends
        ItemSelectionListener,
        ImportEventListener,
        MediaSelectionListener,
        ImportStateListener {
}
