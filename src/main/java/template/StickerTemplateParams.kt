package template

/**
 * Layout of a text template sticker as the engine reports it: each text item with its box
 * [x0, y0, x1, y1] in the -1..1 canvas space.
 */
data class StickerTemplateParams(val items: List<Item> = emptyList()) {
    data class Item(val content: String = "", val rect: List<Double> = emptyList())
}
