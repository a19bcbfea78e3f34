// Stand-in for the maker's GL image library com.hilyfux.gles (not on Maven; it renders with OpenGL ES).
package com.hilyfux.gles.camera;

public interface ICamera {
    interface PreviewFrameListener {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    interface FaceTracker {
        void onFaceTracked(boolean found);
    }

    void setOnPreviewFrame(PreviewFrameListener listener);

    void setFaceTracker(FaceTracker tracker);

    void onResume();

    void onPause();

    void release();

    void switchCamera();

    boolean isFacingBack();

    void flash(boolean on);

    boolean isFlashOn();

    int cameraOrientation();
}
