/*
 * Handles the photo picked from the create-photo tips dialog. It closes the dialog, records the
 * picked photo's parent folder on the fragment as pathKey, and then reloads the project data.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.util.FileUtil
import com.sysalor.faceplus.ui.dialog.CreatePhotoTipsDialog
import java.io.File
import kotlinx.coroutines.launch

class CreatePhotoTipsResultHandler(
    private var fragment: MaterialPreviewControlFragment,
    private val dialog: CreatePhotoTipsDialog
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        dialog.dismiss()
        fragment.lifecycleScope.launch {
            // remember the folder of the picked photo, then reload the project data
            fragment.pathKey = File(FileUtil.getPath(fragment.context, uri)).parent
            // The reload waits until the fragment is at least CREATED. It runs after pathKey is
            // assigned, so the load sees the new folder.
            fragment.lifecycleScope.launchWhenCreated {
                MaterialPreviewControlFragmentLoadProjectData1(fragment).invokeSuspend(this)
            }
        }
    }
}
