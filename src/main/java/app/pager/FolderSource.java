/*
 * Supplies MaterialCategory folders as observable LiveData, plus a clearFolders call; what
 * clearing publishes to observers is up to the implementation.
 */
package app.pager;

import androidx.lifecycle.LiveData;

import com.bytedance.creativex.teltador.repository.api.MaterialCategory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FolderSource {
    @NotNull
    LiveData<List<MaterialCategory>> observeFolders();

    void clearFolders();
}
