package app.callbacks;

import android.view.View;

/**
 * The view is passed so one listener can serve several views.
 */
public interface ViewToggleListener {
    /**
     * 关联的View显示状态变化回调
     * @param view         关联的View
     * @param isVisibility 关联的View当前是否显示
     */
    void onViewToggled(View view, boolean isVisibility);
}
