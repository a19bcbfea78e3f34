/*
 * Writes the held bitmap as a PNG via ImageUtilKt.saveImageToInternalDirectory and emits its Uri
 * to the subscriber, or an error if saving returns null. Unlike CropImageSaver it passes the
 * Application rather than the activity.
 */
package app.tools.listeners;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import app.helper.StringHelper;
import com.sysalor.common.util.ImageUtilKt;
import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonEditActivity;

import java.io.File;
import java.io.FileNotFoundException;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class QuickArtCartoonSaver
        implements ObservableOnSubscribe<Uri> {

    public final QuickArtCartoonEditActivity activity;
    public final Bitmap bitmap;


    public QuickArtCartoonSaver(QuickArtCartoonEditActivity activity, Bitmap bmp) {
        this.activity = activity;
        bitmap = bmp;
    }


    @Override
    public final void subscribe(ObservableEmitter<Uri> it) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(it, "emitter");
        String path = StringHelper.appendTwoStrings(new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator)
                .append("crop"), File.separator, "temp");
        Application application = activity.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        Bitmap source = bitmap;
        // The bitmap field may be null at construction; this check then throws
        // NullPointerException at subscription time, which Observable.create routes to onError.
        Intrinsics.checkNotNull(source);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        int quality = 100;
        Uri savedUri = ImageUtilKt.saveImageToInternalDirectory(
                application,
                path,
                source,
                format,
                quality);
        // Only one signal is sent per subscription, and the path is the same crop/temp location
        // CropImageSaver uses.
        if (savedUri != null) {
            it.onNext(savedUri);
        } else it.onError(new Throwable("error"));
    }
}
