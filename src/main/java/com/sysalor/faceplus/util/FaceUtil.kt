/*
 * Runs ML Kit face detection on bitmaps and turns the results into face regions. Each suspend
 * method creates a fresh detector client and attaches a success listener that fills a local list,
 * plus a failure listener. It then polls the shared done flag every 100 ms, closes the client and
 * reads the list. getExpandedFaceRect enlarges each face box and clamps it to the bitmap, and it
 * feeds both the single-rectangle result and the cropped face beans.
 */
package com.sysalor.faceplus.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import com.sysalor.faceplus.bean.face.FaceBean
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

object FaceUtil {
    /**
     * Scales the box 1.5 times wide and 2 times tall about its center, then clamps each edge into
     * the bitmap. For example, a 100x100 box centered at (200,200) becomes left 125, top 100,
     * right 275, bottom 300.
     */
    fun getExpandedFaceRect(bitmap: Bitmap, face: Face): Rect {
        val rectF = RectF(face.boundingBox)
        val matrix = Matrix()
        matrix.postScale(1.5f, 2f, rectF.centerX(), rectF.centerY())
        matrix.mapRect(rectF)
        var left = rectF.left.toInt()
        var top = rectF.top.toInt()
        var right = rectF.right.toInt()
        var bottom = rectF.bottom.toInt()
        if (left < 0) {
            left = 0
        }
        if (left > bitmap.width - 1) {
            left = bitmap.width - 1
        }
        if (right < 0) {
            right = 0
        }
        if (right > bitmap.width - 1) {
            right = bitmap.width - 1
        }
        if (top < 0) {
            top = 0
        }
        if (top > bitmap.height - 1) {
            top = bitmap.height - 1
        }
        if (bottom < 0) {
            bottom = 0
        }
        if (bottom > bitmap.height - 1) {
            bottom = bitmap.height - 1
        }
        return Rect(left, top, right, bottom)
    }

    suspend fun getFaceRect(bitmap: Bitmap): Rect {
        try {
            val image = InputImage.fromBitmap(bitmap, 0)
            val detector = FaceDetection.getClient()

            val faceList = mutableListOf<Face>()
            val faceOk = Ref.BooleanRef()
            faceOk.element = false

            detector
                .process(image)
                .addOnSuccessListener(AngleFilterSuccessListener(faceList, faceOk))
                .addOnFailureListener(FaceDetectFailureListener(faceOk))

            try {
                // Suspends in 100 ms steps until either listener sets the flag. If the coroutine
                // is cancelled during delay, the finally block still closes the detector.
                while (!faceOk.element) {
                    delay(100)
                }
            } finally {
                detector.close()
            }

            // Takes the first kept face. If the list is empty, this throws, and the catch below
            // returns an empty Rect.
            return getExpandedFaceRect(bitmap, faceList[0])
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the generic catch.
            throw e
        } catch (e: Exception) {
            return Rect()
        }
    }

    suspend fun detect(bitmap: Bitmap): Pair<Int, Boolean> {
        val faceNum = Ref.BooleanRef()
        faceNum.element = false

        val image = InputImage.fromBitmap(bitmap, 0)
        val detector = FaceDetection.getClient()

        val faceList = mutableListOf<Face>()
        val faceOk = Ref.BooleanRef()
        faceOk.element = false

        detector
            .process(image)
            .addOnSuccessListener(FaceDetectSuccessListener(faceNum, faceList, faceOk))
            .addOnFailureListener(FaceDetectFailureListener(faceOk))

        try {
            while (!faceOk.element) {
                delay(100)
            }
        } finally {
            detector.close()
        }

        val count = faceList.size

        faceList.clear()
        // The first value counts faces within the angle limit, and the second says whether the
        // detector found any face at all.
        return Pair(count, faceNum.element)
    }


    suspend fun faceDetect(bitmap: Bitmap): Pair<List<FaceBean>, Boolean> {
        val faceNum = Ref.BooleanRef()
        faceNum.element = false

        val image = InputImage.fromBitmap(bitmap, 0)
        val detector = FaceDetection.getClient()

        val faceList = mutableListOf<Face>()
        val faceOk = Ref.BooleanRef()
        faceOk.element = false

        detector
            .process(image)
            .addOnSuccessListener(FaceDetectSuccessListener(faceNum, faceList, faceOk))
            .addOnFailureListener(FaceDetectFailureListener(faceOk))

        try {
            while (!faceOk.element) {
                delay(100)
            }
        } finally {
            detector.close()
        }

        val newFaceList = mutableListOf<FaceBean>()
        faceList.forEach {
            val rect = getExpandedFaceRect(bitmap, it)
            val faceBitmap =
                Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
            newFaceList.add(
                FaceBean(
                    rect,
                    faceBitmap
                )
            )
        }
        return Pair(newFaceList, faceNum.element)
    }
}
