/*
 * Builds fixed ToolsTutorialBean values for the sketch and cartoon tools. Each call makes a new
 * bean, and the aliases return equal values.
 */
package com.sysalor.faceplus.viewmodels.tools

import androidx.lifecycle.ViewModel
import com.sysalor.faceplus.bean.tools.ToolsTutorialBean
import com.hilyfux.gles.R
import com.video.reface.app.faceplay.deepface.photo.R as AppR

/** Tutorial beans of the tools that have no entry in TutorialRepository; same argument order. */
class TutorialViewModel : ViewModel() {

    /**
     * The fifth argument is -1 here, where the cartoon bean passes R.string.p427. Both beans use
     * tutorial_anim_before as their first image.
     */
    fun getSketchTutorial() = ToolsTutorialBean(
        R.string.sketch_effects,
        AppR.string.tools_sketch_course,
        R.string.p395,
        AppR.string.tools_sketch_flag_2,
        -1,
        R.string.anal_sketch_effects,
        AppR.drawable.tutorial_anim_before,
        AppR.drawable.tutorial_sketch_after
    )

    fun getCartoon0Tutorial() = ToolsTutorialBean(
        R.string.p425,
        AppR.string.tools_cartoon_course,
        R.string.p395,
        AppR.string.tools_cartoon_flag_2,
        R.string.p427,
        R.string.anal_cartoon,
        AppR.drawable.tutorial_anim_before,
        AppR.drawable.tutorial_anim_after
    )

    fun getTutorialFunctionSketch() = getSketchTutorial()

    fun getCartoonTutorial() = getCartoon0Tutorial()

    /**
     * A property form of the cartoon bean, built again on each read.
     */
    val tutorialBean get() = getCartoon0Tutorial()
}
