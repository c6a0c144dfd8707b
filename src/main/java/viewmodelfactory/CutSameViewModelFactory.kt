@file:JvmName("CutSameViewModelFactory")

package viewmodelfactory

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.volcengine.talnenor.album.viewmodel.TalneNorAlbumViewModel

/**
 * The cut-same album's shared holder, scoped to the activity so its fragments and views read the
 * same instance.
 */
fun FragmentActivity.getCutSameAlbumViewModel(): TalneNorAlbumViewModel =
    ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
        .get(TalneNorAlbumViewModel::class.java)
