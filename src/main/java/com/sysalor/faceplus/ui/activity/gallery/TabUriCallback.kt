/*
 * Turns a Uri picked in a tab into finishing the loader's GalleryActivity with that Uri.
 */
package com.sysalor.faceplus.ui.activity.gallery

import android.net.Uri
import app.gallery.tabs.GalleryTabsLoader

internal class TabUriCallback(
    private val tabsLoader: GalleryTabsLoader<*>
) : Function1<Uri, Unit> {

    override fun invoke(uri: Uri) {
        GalleryActivity.finishWithUri(tabsLoader.activity, uri)
    }
}
