/*
 * Reads an asset file into a string through a buffered loop with a 4096-byte buffer. Read errors
 * are logged under the FileUtil tag and do not throw, so the caller gets whatever text was read,
 * or the empty string.
 */
package app.asset;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class AssetReader {

    public static final String readAssetText(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        BufferedInputStream bufferedInputStream = null;
        try {
            AssetManager assets = context.getAssets();
            // A null asset name fails here with an exception that the IOException handler does not
            // catch.
            Intrinsics.checkNotNull(str);
            InputStream input = assets.open(str);
            bufferedInputStream = new BufferedInputStream(input);
            byte[] buf = new byte[4096];
            int len;
            // read returns -1 at end of stream, and the loop stops on any count that is not
            // positive.
            while ((len = bufferedInputStream.read(buf)) > 0) {
                output.write(buf, 0, len);
            }
        } catch (IOException e2) {
            Timber.Tree tree = Timber.tag("FileUtil");
            Object[] objArr = new Object[1];
            String message = e2.getMessage();
            if (message == null) {
                message = "";
            }
            objArr[0] = message;
            tree.d("IOException :%s", objArr);
        } finally {
            // the stream stays null when the asset could not be opened
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String stringWriter = output.toString();
        Intrinsics.checkNotNullExpressionValue(stringWriter, "bos.toString()");
        return stringWriter;
    }
}
