// Stand-in for the effect SDK's image-crop contract factory (closed SDK): asks the system crop
// action to crop the source Uri into the output Uri.
package com.volcengine.effectone.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class ActivityContractFactory : CropImageContract {
    override fun createContract(): ActivityResultContract<Pair<Uri, Uri>, Intent> =
        object : ActivityResultContract<Pair<Uri, Uri>, Intent>() {
            override fun createIntent(context: Context, input: Pair<Uri, Uri>): Intent =
                Intent("com.android.camera.action.CROP")
                    .setDataAndType(input.first, "image/*")
                    .putExtra(CropImageContract.EXTRA_SOURCE_URI, input.first)
                    .putExtra(CropImageContract.EXTRA_OUTPUT_URI, input.second)
                    .putExtra(MediaStore.EXTRA_OUTPUT, input.second)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            override fun parseResult(resultCode: Int, intent: Intent?): Intent =
                (intent ?: Intent()).putExtra(CropImageContract.EXTRA_RESULT, resultCode == Activity.RESULT_OK)
        }
}
