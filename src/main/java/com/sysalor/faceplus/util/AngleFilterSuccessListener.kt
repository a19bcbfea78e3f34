/*
 * Collects ML Kit detected faces whose X, Y and Z head Euler angles all lie within 45 degrees,
 * appends them to a list owned by the caller, and then raises a shared completion flag.
 */
package com.sysalor.faceplus.util

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.face.Face
import kotlin.jvm.internal.Ref
import timber.log.Timber
import kotlin.math.abs

class AngleFilterSuccessListener(
    private val list: MutableList<Face>,
    private val ref: Ref.BooleanRef
) : OnSuccessListener<List<Face>> {

    override fun onSuccess(detectFaces: List<Face>?) {
        val faceList = mutableListOf<Face>()
        detectFaces?.forEach {
            Timber.tag("angle").d("x: ${it.headEulerAngleX}")
            Timber.tag("angle").d("y: ${it.headEulerAngleY}")
            Timber.tag("angle").d("z: ${it.headEulerAngleZ}")
            // The bound is inclusive on each axis: a face at 30, -50 and 10 degrees is dropped
            // because |-50| is over 45, while exactly 45 passes.
            if (abs(it.headEulerAngleY) <= 45 && abs(it.headEulerAngleX) <= 45 && abs(it.headEulerAngleZ) <= 45) {
                faceList.add(it)
            }
        }
        list.addAll(faceList)
        // The flag is set after the list is filled, so a caller polling it sees finished results.
        ref.element = true
    }
}
