/*
 * Base list contract offering LiveData of the current DATA list and of a CommonUiState, plus
 * refresh to request content; both FolderSelectionHolder and MediaListHolder extend it.
 */
package app.pager;

import androidx.lifecycle.LiveData;

import com.ss.android.ugc.tools.view.widget.state.CommonUiState;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ListStateHolder<DATA> {
    @NotNull
    LiveData<List<DATA>> observeItems();

    @NotNull
    LiveData<CommonUiState> observeUiState();

    void refresh();
}
