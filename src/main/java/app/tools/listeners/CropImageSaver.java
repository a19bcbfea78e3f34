/*
 * Saves the held bitmap as a PNG through ImageUtilKt.saveImageToInternalDirectory and emits the
 * resulting Uri, or an error when saving returns null. Used as an Observable source for
 * DynamicCropActivity.
 */
package app.tools.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import app.helper.StringHelper;
import com.sysalor.common.util.ImageUtilKt;
import com.sysalor.faceplus.ui.activity.tools.DynamicCropActivity;

import java.io.File;
import java.io.FileNotFoundException;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CropImageSaver
        implements ObservableOnSubscribe<Uri> {

    public final DynamicCropActivity activity;
    public final Bitmap bitmap;


    public CropImageSaver(DynamicCropActivity ctx, Bitmap bmp) {
        activity = ctx;
        bitmap = bmp;
    }


    @Override
    public final void subscribe(ObservableEmitter<Uri> it) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(it, "emitter");
        // The relative path is built from the DCIM directory name, a crop segment and temp through
        // StringHelper.
        String path = StringHelper.appendTwoStrings(new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator)
                .append("crop"), File.separator, "temp");
        Bitmap bitmap = this.bitmap;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        // PNG is lossless, so Android ignores this quality value.
        int quality = 100;
        Uri savedUri = ImageUtilKt.saveImageToInternalDirectory(
                activity,
                path,
                bitmap,
                format,
                quality);
        // Exactly one of onNext or onError is sent; a FileNotFoundException thrown above also
        // reaches the subscriber as an error through Observable.create.
        if (savedUri != null) {
            it.onNext(savedUri);
        } else
            it.onError(new Throwable("error"));
    }
}
