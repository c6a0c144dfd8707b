/*
 * Extends EffectOneConfig with mutable state: an enabled flag, a non-null list of labels and an
 * integer level.
 */
package app.menu.tool;

import com.volcengine.effectone.data.EffectOneConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface EffectConfig extends EffectOneConfig {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    @NotNull
    List<String> getLabels();

    void setLabels(@NotNull List<String> labels);

    int getLevel();

    void setLevel(int level);
}
