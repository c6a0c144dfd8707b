/*
 * Builds the non-null list of PreviewHost instances for a given activity and lifecycle owner.
 */
package app.menu.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PreviewHostFactory {

    @NotNull
    List<PreviewHost> create(@NotNull FragmentActivity activity, @NotNull LifecycleOwner lifecycleOwner);

}
