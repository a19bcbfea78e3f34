/*
 * Filename filter that accepts only entries which resolve to directories inside the listed folder.
 */
package com.sysalor.faceplus.repositorys.home

import java.io.File
import java.io.FilenameFilter

object DirectoryFilter : FilenameFilter {
    override fun accept(dir: File, name: String) = File(dir, name).isDirectory
}
