/*
 * Supplies fixed tutorial content for two tools as ToolsTutorialBean values built from resource
 * IDs. Each call builds a new bean, and the single instance from getInstance holds no state.
 */
package com.sysalor.faceplus.repositorys.tools

import com.sysalor.faceplus.bean.tools.ToolsTutorialBean
import com.hilyfux.gles.R

class TutorialRepository {
    companion object {
        private val instance = lazy { TutorialRepository() }

        fun getInstance() = instance.value
    }

    /**
     * Six string IDs come first, then the two drawable IDs. The order must match the parameter
     * positions of ToolsTutorialBean's constructor.
     */
    fun getDynamicTutorial() = ToolsTutorialBean(
        R.string.p338,
        R.string.p394,
        R.string.p395,
        R.string.p396,
        R.string.p397,
        R.string.anal_dynamic,
        com.video.reface.app.faceplay.deepface.photo.R.drawable.sample_dynamic_face,
        com.video.reface.app.faceplay.deepface.photo.R.drawable.cartoon_sample_compare,
    )

    fun getAnimTutorial() = ToolsTutorialBean(
        R.string.p424,
        R.string.p428,
        R.string.p426,
        R.string.p427,
        R.string.p521,
        R.string.anal_anim_style,
        com.video.reface.app.faceplay.deepface.photo.R.drawable.tutorial_anim_before,
        com.video.reface.app.faceplay.deepface.photo.R.drawable.tutorial_anim_after
    )
}
