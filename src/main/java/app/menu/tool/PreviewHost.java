/*
 * Declares a named, indexed host that binds an ImageView, attaches a View, exposes its lifecycle
 * owner and activity, and can be released; the view getters may return null.
 */
package app.menu.tool;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PreviewHost {

    @NotNull
    String getName();

    void bindImage(@NotNull ImageView imageView);

    void attachView(@NotNull View view);

    @NotNull
    LifecycleOwner getOwner();

    @Nullable
    View getView();

    @Nullable
    ImageView getImageView();

    int getIndex();

    void release();

    @NotNull
    FragmentActivity getActivity();
}
