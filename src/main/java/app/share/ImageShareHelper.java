/*
 * Sends one image URI to one named installed app through a share chooser and reports whether that
 * app was found. It looks up the package first. If the package exists, it copies a '#'-prefixed
 * app name to the clipboard, builds a SEND intent limited to that package and starts it. If not,
 * it shows a toast and returns false.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;

import com.sysalor.common.util.AppUtil;
import com.sysalor.common.util.ToastUtil;
import com.hilyfux.gles.R;

import java.util.ArrayList;

public final class ImageShareHelper {
    public static final boolean shareImagesToPackage(Context context, String packageName, String type, Uri imageUri) {
        boolean shared = true;
        // The list holds exactly one URI, so the size check below always takes the single-item
        // branch.
        ArrayList imageUris = kotlin.collections.CollectionsKt.arrayListOf(new Uri[]{imageUri});
        // Dereferences packageName, so a null name fails here with a NullPointerException.
        packageName.length();
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed. That
            // case becomes a null packageInfo.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            AppUtil appUtil = AppUtil.INSTANCE;
            StringBuilder label = new StringBuilder("#");
            label.append(AppUtil.INSTANCE.getAppName(context));
            // The clipboard text is '#' followed by this app's name, for example '#MyApp' for an
            // app named MyApp.
            appUtil.copyToClipboard(context, label.toString());
            Intent intent = new Intent("android.intent.action.SEND");
            if (imageUris.size() > 1) {
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
            } else {
                intent.putExtra("android.intent.extra.STREAM", (Parcelable) imageUris.get(0));
            }
            // 1 is FLAG_GRANT_READ_URI_PERMISSION, so the target can read the content URI.
            // Required when context is not an activity.
            intent.addFlags(1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType(type);
            // setPackage limits the intent to the requested app. The chooser is given an empty
            // title.
            intent.setPackage(packageName);
            context.startActivity(Intent.createChooser(intent, ""));
        } else {
            // The package is not installed, so the method shows a short toast and reports failure.
            ToastUtil.shortTop(R.string.a114);
            shared = false;
        }
        return shared;
    }
}
