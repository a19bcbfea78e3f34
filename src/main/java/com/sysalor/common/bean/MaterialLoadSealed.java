/*
 * Models an image source as one of six nested subclasses of an abstract base, each holding a
 * single value: a resource id, a file path, a Uri, a Bitmap, a Drawable or an asset file name.
 * Companion.loadMaterial tests the runtime subclass and hands the held value to a Glide request.
 * It returns the RequestBuilder<Drawable> for the caller to finish, for example with into. The
 * static loadMaterial on the base class only forwards to that Companion method.
 */
package com.sysalor.common.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MaterialLoadSealed {
    public MaterialLoadSealed() {
    }


    /**
     * Ignores the marker and runs the no-arg constructor; each nested subclass reaches the base
     * through this overload by passing null.
     */
    public MaterialLoadSealed(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Forwards to the Companion singleton, so both entry points build the same request for the
     * same material.
     */
    public static final RequestBuilder<Drawable> loadMaterial(Context context, MaterialLoadSealed sealed) {
        return Companion.loadMaterial(context, sealed);
    }

    public static final class AssetsMaterial extends MaterialLoadSealed {
        /**
         * Name relative to the asset root; getUri prepends the android_asset file URI prefix to
         * it.
         */
        public String fileName;

        public AssetsMaterial(String str) {
            super(null);
            Intrinsics.checkNotNullParameter(str, "fileName");
            this.fileName = str;
        }

        public final String getFileName() {
            return this.fileName;
        }

        public final Uri getUri() {
            StringBuilder sb = new StringBuilder();
            sb.append("file:///android_asset/");
            sb.append(this.fileName);
            Uri parse = Uri.parse(sb.toString());
            Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(\"file:///android_asset/$fileName\")");
            return parse;
        }

        public final void setFileName(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.fileName = str;
        }
    }

    public static final class BitmapMaterial extends MaterialLoadSealed {
        /**
         * Kept and handed on as the same instance; nothing in this class copies or recycles it.
         */
        public Bitmap bitmap;

        public BitmapMaterial(Bitmap bitmap) {
            super(null);
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            this.bitmap = bitmap;
        }

        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        public final void setBitmap(Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
            this.bitmap = bitmap;
        }
    }

    /**
     * Created once when the class initializes; the static loadMaterial above depends on it being
     * non-null.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each subclass is final and the checks test disjoint types, so their order does not
         * change the result. Context and material are both checked for null before Glide is
         * touched. Any other subclass of the abstract base falls to the else branch and throws
         * NoWhenBranchMatchedException instead of returning a request.
         */
        public final RequestBuilder<Drawable> loadMaterial(Context context, MaterialLoadSealed materialLoadSealed) {
            RequestBuilder<Drawable> requestBuilder;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(materialLoadSealed, "materialLoadSealed");
            if (materialLoadSealed instanceof ResMaterial) {
                // getResId returns an int, which selects Glide's resource-id overload of load.
                RequestBuilder<Drawable> resRequest = Glide.with(context).load(((ResMaterial) materialLoadSealed).getResId());
                Intrinsics.checkNotNullExpressionValue(resRequest, "Glide.with(context)\n    \u2026materialLoadSealed.resId)");
                requestBuilder = resRequest;
            } else if (materialLoadSealed instanceof FileMaterial) {
                RequestBuilder<Drawable> fileRequest = Glide.with(context).load(((FileMaterial) materialLoadSealed).getFilePath());
                Intrinsics.checkNotNullExpressionValue(fileRequest, "Glide.with(context)\n    \u2026erialLoadSealed.filePath)");
                requestBuilder = fileRequest;
            } else if (materialLoadSealed instanceof UriMaterial) {
                RequestBuilder<Drawable> uriRequest = Glide.with(context).load(((UriMaterial) materialLoadSealed).getUri());
                Intrinsics.checkNotNullExpressionValue(uriRequest, "Glide.with(context)\n    \u2026d(materialLoadSealed.uri)");
                requestBuilder = uriRequest;
            } else if (materialLoadSealed instanceof BitmapMaterial) {
                RequestBuilder<Drawable> bitmapRequest = Glide.with(context).load(((BitmapMaterial) materialLoadSealed).getBitmap());
                Intrinsics.checkNotNullExpressionValue(bitmapRequest, "Glide.with(context)\n    \u2026aterialLoadSealed.bitmap)");
                requestBuilder = bitmapRequest;
            } else if (materialLoadSealed instanceof DrawableMaterial) {
                RequestBuilder<Drawable> drawableRequest = Glide.with(context).load(((DrawableMaterial) materialLoadSealed).getDrawable());
                Intrinsics.checkNotNullExpressionValue(drawableRequest, "Glide.with(context)\n    \u2026erialLoadSealed.drawable)");
                requestBuilder = drawableRequest;
            } else if (materialLoadSealed instanceof AssetsMaterial) {
                // Assets go through getUri rather than the raw file name, so Glide receives an
                // android_asset file URI instead of a bare relative string.
                RequestBuilder<Drawable> assetsRequest = Glide.with(context).load(((AssetsMaterial) materialLoadSealed).getUri());
                Intrinsics.checkNotNullExpressionValue(assetsRequest, "Glide.with(context)\n    \u2026erialLoadSealed.getUri())");
                requestBuilder = assetsRequest;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            return requestBuilder;
        }
    }

    public static final class DrawableMaterial extends MaterialLoadSealed {
        public Drawable drawable;

        public DrawableMaterial(Drawable drawable) {
            super(null);
            Intrinsics.checkNotNullParameter(drawable, "drawable");
            this.drawable = drawable;
        }

        public final Drawable getDrawable() {
            return this.drawable;
        }

        public final void setDrawable(Drawable drawable) {
            Intrinsics.checkNotNullParameter(drawable, "<set-?>");
            this.drawable = drawable;
        }
    }

    public static final class FileMaterial extends MaterialLoadSealed {
        public String filePath;

        public FileMaterial(String str) {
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

    public static final class ResMaterial extends MaterialLoadSealed {
        /**
         * Primitive int, so unlike the other subclasses there is no null check in the constructor
         * or the setter.
         */
        public int resId;

        public ResMaterial(int i) {
            super(null);
            this.resId = i;
        }

        public final int getResId() {
            return this.resId;
        }

        public final void setResId(int i) {
            this.resId = i;
        }
    }

    public static final class UriMaterial extends MaterialLoadSealed {
        public Uri uri;

        public UriMaterial(Uri uri) {
            super(null);
            Intrinsics.checkNotNullParameter(uri, "uri");
            this.uri = uri;
        }

        public final Uri getUri() {
            return this.uri;
        }

        public final void setUri(Uri uri) {
            Intrinsics.checkNotNullParameter(uri, "<set-?>");
            this.uri = uri;
        }
    }
}
