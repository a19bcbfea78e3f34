/*
 * Takes the Uri of a saved image, loads it into the crop view with an output Uri from the
 * activity, resets the crop helper, then hides the loading indicator.
 */
package app.tools.listeners;

import android.net.Uri;

import app.export.BitmapExporter;
import com.sysalor.faceplus.ui.activity.tools.DynamicCropActivity;
import com.yalantis.ucrop.view.TransformImageView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CropResultConsumer
        implements Consumer<Object> {

    public final DynamicCropActivity activity;


    public CropResultConsumer(DynamicCropActivity ctx) {
        activity = ctx;
    }


    @Override
    public void accept(Object it) throws Exception {
        {
            Uri uri = (Uri) it;
            Intrinsics.checkNotNullParameter(uri, "uri");
            // Asked of the activity on each call and passed as the crop destination.
            Uri destPath = activity.createCropOutputUri();
            BitmapExporter exporter = activity.cropViewHelper;
            // When cropViewHelper or its transformImageView is null the image is not loaded, yet
            // hideLoading still runs below, so the loading state still clears.
            if (exporter != null) {
                Intrinsics.checkNotNullParameter(uri, "inputImageUri");
                Intrinsics.checkNotNullParameter(destPath, "outPutImageUri");
                TransformImageView cropView = exporter.transformImageView;
                if (cropView != null) {
                    cropView.setImageUri(
                            uri,
                            destPath);
                }
            }

            exporter = activity.cropViewHelper;
            if (exporter != null) {
                exporter.reset();
            }

            activity.hideLoading();
        }
    }
}
