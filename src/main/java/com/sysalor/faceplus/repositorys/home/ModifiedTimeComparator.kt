/*
 * Orders drafts newest first, reading each preview file's modification time from disk on every
 * comparison.
 */
package com.sysalor.faceplus.repositorys.home

import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.extentions.toFile
import com.sysalor.faceplus.bean.home.ProjectDraftBean

/**
 * 文件修改时间比较器
 */
object ModifiedTimeComparator : Comparator<ProjectDraftBean> {
    override fun compare(o1: ProjectDraftBean, o2: ProjectDraftBean): Int {
        val lastModified = (o1.previewImage as MaterialLoadSealed.FileMaterial).filePath.toFile().lastModified()
        val difference =
            (o2.previewImage as MaterialLoadSealed.FileMaterial).filePath.toFile().lastModified() - lastModified
        // Returns the sign of the difference instead of converting the Long to Int, which could
        // overflow. For example, o1 at 100 and o2 at 200 give 100, so the result 1 puts o1 after
        // o2.
        return when {
            difference > 0 -> 1
            difference == 0L -> 0
            else -> -1
        }
    }
}
