// Stand-in for ML Kit face detection (face-detection is not served here, and its model is native).
package com.google.mlkit.vision.face;

public final class FaceDetection {
    public static FaceDetector getClient() {
        return new FaceDetector();
    }
}
