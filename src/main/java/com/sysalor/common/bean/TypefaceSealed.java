/*
 * Names a font source as one of two nested subclasses of an abstract base: an asset path or a
 * filesystem path. Each path is kept non-null by its constructor and setter.
 * TypefaceSealedKt.loadTypeface reads the path and builds the Typeface from it.
 */
package com.sysalor.common.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TypefaceSealed {
    public TypefaceSealed() {
    }


    /**
     * Both nested subclasses call this overload with null; it ignores the marker and runs the
     * no-arg constructor.
     */
    public TypefaceSealed(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }



    public static final class AssetsTypeface extends TypefaceSealed {
        /**
         * Path relative to the app's assets, passed unchanged to Typeface.createFromAsset.
         */
        public String assetsPath;

        public AssetsTypeface(String str) {
            super(null);
            Intrinsics.checkNotNullParameter(str, "assetsPath");
            this.assetsPath = str;
        }

        public final String getAssetsPath() {
            return this.assetsPath;
        }

        public final void setAssetsPath(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.assetsPath = str;
        }
    }

    public static final class FileTypeface extends TypefaceSealed {
        public String filePath;

        public FileTypeface(String str) {
            super(null);
            Intrinsics.checkNotNullParameter(str, "filePath");
            this.filePath = str;
        }

        public final String getFilePath() {
            return this.filePath;
        }

        public final void setFilePath(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.filePath = str;
        }
    }
}
