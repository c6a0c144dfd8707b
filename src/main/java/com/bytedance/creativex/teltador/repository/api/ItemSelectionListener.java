/*
 * Notified with a selected item's position and a fileChooser flag.
 */
package com.bytedance.creativex.teltador.repository.api;

public interface ItemSelectionListener {
    void onItemSelected(int position, boolean fileChooser);
}
