package com.sysalor.faceplus.tools;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.Arrays;

/** Robolectric lists an asset folder with its files' relative paths; a device names only the direct children. */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class DirectAssetList extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        return Arrays.stream(ShadowArscAssetManager14.nativeList(ptr, path)).map(s -> s.split("/")[0]).distinct().toArray(String[]::new);
    }
}
