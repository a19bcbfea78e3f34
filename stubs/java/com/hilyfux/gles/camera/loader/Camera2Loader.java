// Stand-in for the maker's GL image library com.hilyfux.gles (not on Maven; it renders with OpenGL ES).
// This loader opens no camera (there is none on a JVM), so no preview frame and no face tracking
// arrive; it keeps the facing and flash the screen sets and reads the sensor orientation when a camera
// of that facing exists.
package com.hilyfux.gles.camera.loader;

import android.app.Activity;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.hilyfux.gles.camera.ICamera;

public class Camera2Loader implements ICamera {
    private final Activity activity;
    private boolean facingBack = true;
    private boolean flashOn;

    public Camera2Loader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setOnPreviewFrame(PreviewFrameListener listener) {}

    @Override
    public void setFaceTracker(FaceTracker tracker) {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void release() {}

    @Override
    public void switchCamera() {
        facingBack = !facingBack;
    }

    @Override
    public boolean isFacingBack() {
        return facingBack;
    }

    @Override
    public void flash(boolean on) {
        flashOn = on;
    }

    @Override
    public boolean isFlashOn() {
        return flashOn;
    }

    @Override
    public int cameraOrientation() {
        try {
            CameraManager manager = activity.getSystemService(CameraManager.class);
            int facing = facingBack ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer lens = characteristics.get(CameraCharacteristics.LENS_FACING);
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                if (lens != null && lens == facing && orientation != null) return orientation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
