package app.pager

/** Simple event classes capturing data drag and drop **/
sealed class ItemDragEvent {
    data class ItemDrag(val position: Int) : ItemDragEvent()
    data class ItemMoved(val from: Int, val to: Int) : ItemDragEvent()
    /**
     * Same fields as ItemMoved; only the type tells release from movement.
     */
    data class ItemReleased(val from: Int, val to: Int) : ItemDragEvent()
}
