/*
 * Handles a successful ML Kit face detection. It records whether the detector returned any face at
 * all and keeps only the faces whose X, Y and Z head angles are each within 45 degrees. It adds
 * the kept faces to the caller's list and then sets the completion flag.
 */
package com.sysalor.faceplus.util

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.face.Face
import kotlin.jvm.internal.Ref
import timber.log.Timber
import kotlin.math.abs

class DetectSuccessListener(
    private val numRef: Ref.BooleanRef,
    private val faceList: MutableList<Face>,
    private val ref: Ref.BooleanRef
) : OnSuccessListener<List<Face>> {

    override fun onSuccess(detectFaces: List<Face>?) {
        // numRef reflects the unfiltered result, so it stays true even when every face is later
        // rejected by angle.
        numRef.element = detectFaces?.size!! > 0
        val filterFaceList = mutableListOf<Face>()

        detectFaces.forEach {
            Timber.tag("angle").d("x: ${it.headEulerAngleX}")
            Timber.tag("angle").d("y: ${it.headEulerAngleY}")
            Timber.tag("angle").d("z: ${it.headEulerAngleZ}")
            if (abs(it.headEulerAngleY) <= 45 && abs(it.headEulerAngleX) <= 45 && abs(it.headEulerAngleZ) <= 45) {
                filterFaceList.add(it)
            }
        }
        faceList.addAll(filterFaceList)
        // The flag is set only after the list is filled, so a caller polling it reads complete
        // results.
        ref.element = true
    }
}
