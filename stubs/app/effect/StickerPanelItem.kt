// Stand-in for the effect SDK's panel config base (closed SDK): a resource panel with its icon.
package app.effect

import com.volcengine.effectone.data.PanelData

abstract class StickerPanelItem : PanelData {
    var iconUrl: String = ""
}
