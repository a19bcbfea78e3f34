/*
 * Describes a gallery folder: its name, count, optional Uri, bucket id and paths, all with
 * defaults.
 */
package com.sysalor.faceplus.bean.gallery

import android.net.Uri

import java.io.Serializable

data class GalleryFolder(
    var name: String = "",
    var count: Int = 0,
    var uri: Uri? = null,
    var bucketId: String = "",
    var parentPath: String = "",
    var relativePath: String = "",
) : Serializable
