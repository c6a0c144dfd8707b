package app.resource2;

import com.volcengine.effectone.data.PanelData;
import com.volcengine.effectone.resource.api.EOResourcePanelKey;

import app.effect.ItemConverter;
import app.effect.StickerPanelItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResourcePanelItem extends StickerPanelItem implements PanelData {
    @Nullable
    private ItemConverter listener;
    @NotNull
    private final String name;
    @NotNull
    private final String id;
    private boolean enabled;

    /**
     * Name and id both come from the TALNENOR_TEMPLATES key value, so they always match. New items
     * start enabled.
     */
    public ResourcePanelItem() {
        EOResourcePanelKey talnenorTemplates = EOResourcePanelKey.TALNENOR_TEMPLATES;
        this.name = talnenorTemplates.getValue();
        this.id = talnenorTemplates.getValue();
        this.enabled = true;
    }

    /**
     * Returns the converter last stored by setConverter. It is null until setConverter is called.
     */
    @Override // com.volcengine.effectone.data.PanelData
    @Nullable
    public ItemConverter getConverter() {
        return this.listener;
    }

    @Override // com.volcengine.effectone.data.PanelData
    @NotNull
    public String getId() {
        return this.id;
    }

    @Override // com.volcengine.effectone.data.PanelData
    @NotNull
    public String getName() {
        return this.name;
    }

    /**
     * Accepts null, which clears the stored converter.
     */
    @Override // com.volcengine.effectone.data.PanelData
    public void setConverter(@Nullable ItemConverter itemConverter) {
        this.listener = itemConverter;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
