package com.sysalor.common.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import i.d.a.Glide;
import i.d.a.RequestBuilder;
import i.d.a.l.q.i_2;
import i.d.a.p.e;

import kotlin.NoWhenBranchMatchedException;

import z.s.b.DefaultConstructorMarker;
import z.s.b.Intrinsics;

/**
 * Closed set of image sources: Res, File, Uri, Bitmap, Drawable and Assets. Loaders branch on
 * these exact subclasses and throw NoWhenBranchMatchedException for any other, so a new subclass
 * needs a branch in every loader here and in MaterialLoadSealedKt.
 */
public abstract class MaterialLoadSealed {
    public MaterialLoadSealed() {
    }


    public MaterialLoadSealed(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Static entry point; forwards to Companion.loadMaterial unchanged.
     */
    public static final RequestBuilder<Drawable> loadMaterial(Context context, MaterialLoadSealed sealed) {
        return Companion.loadMaterial(context, sealed);
    }

    public static final class AssetsMaterial extends MaterialLoadSealed {
        public String fileName;

        public AssetsMaterial(String str) {
            super(null);
            Intrinsics.e(str, "fileName");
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
            Intrinsics.d(parse, "Uri.parse(\"file:///android_asset/$fileName\")");
            return parse;
        }

        public final void setFileName(String str) {
            Intrinsics.e(str, "<set-?>");
            this.fileName = str;
        }
    }

    public static final class BitmapMaterial extends MaterialLoadSealed {
        /**
         * Holds the caller's bitmap instance; loaders hand this same object on.
         */
        public Bitmap bitmap;

        public BitmapMaterial(Bitmap bitmap) {
            super(null);
            Intrinsics.e(bitmap, "bitmap");
            this.bitmap = bitmap;
        }

        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        public final void setBitmap(Bitmap bitmap) {
            Intrinsics.e(bitmap, "<set-?>");
            this.bitmap = bitmap;
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Branch order carries no meaning, since the subclasses are final and distinct. Asset
         * sources reuse the Uri path through getUri().
         */
        public final RequestBuilder<Drawable> loadMaterial(Context context, MaterialLoadSealed materialLoadSealed) {
            RequestBuilder<Drawable> requestBuilder;
            Intrinsics.e(context, "context");
            Intrinsics.e(materialLoadSealed, "materialLoadSealed");
            if (materialLoadSealed instanceof ResMaterial) {
                RequestBuilder<Drawable> resRequest = Glide.with(context).p(((ResMaterial) materialLoadSealed).getResId());
                Intrinsics.d(resRequest, "Glide.with(context)\n    \u2026materialLoadSealed.resId)");
                requestBuilder = resRequest;
            } else if (materialLoadSealed instanceof FileMaterial) {
                RequestBuilder<Drawable> fileRequest = Glide.with(context).q(((FileMaterial) materialLoadSealed).getFilePath());
                Intrinsics.d(fileRequest, "Glide.with(context)\n    \u2026erialLoadSealed.filePath)");
                requestBuilder = fileRequest;
            } else if (materialLoadSealed instanceof UriMaterial) {
                RequestBuilder<Drawable> uriRequest = Glide.with(context).o(((UriMaterial) materialLoadSealed).getUri());
                Intrinsics.d(uriRequest, "Glide.with(context)\n    \u2026d(materialLoadSealed.uri)");
                requestBuilder = uriRequest;
            } else if (materialLoadSealed instanceof BitmapMaterial) {
                RequestBuilder<Drawable> bitmapRequest = Glide.with(context).n(((BitmapMaterial) materialLoadSealed).getBitmap());
                Intrinsics.d(bitmapRequest, "Glide.with(context)\n    \u2026aterialLoadSealed.bitmap)");
                requestBuilder = bitmapRequest;
            } else if (materialLoadSealed instanceof DrawableMaterial) {
                // Only the drawable branch builds its request through k().E(...) and adds the
                // e.v(i_2.a) option; the other branches make one call on the Glide.with(context)
                // result.
                RequestBuilder<Drawable> drawableRequest = Glide.with(context).k().E(((DrawableMaterial) materialLoadSealed).getDrawable()).a(e.v(i_2.a));
                Intrinsics.d(drawableRequest, "Glide.with(context)\n    \u2026erialLoadSealed.drawable)");
                requestBuilder = drawableRequest;
            } else if (materialLoadSealed instanceof AssetsMaterial) {
                RequestBuilder<Drawable> assetsRequest = Glide.with(context).o(((AssetsMaterial) materialLoadSealed).getUri());
                Intrinsics.d(assetsRequest, "Glide.with(context)\n    \u2026erialLoadSealed.getUri())");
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
            Intrinsics.e(drawable, "drawable");
            this.drawable = drawable;
        }

        public final Drawable getDrawable() {
            return this.drawable;
        }

        public final void setDrawable(Drawable drawable) {
            Intrinsics.e(drawable, "<set-?>");
            this.drawable = drawable;
        }
    }

    public static final class FileMaterial extends MaterialLoadSealed {
        public String filePath;

        public FileMaterial(String str) {
            super(null);
            Intrinsics.e(str, "filePath");
            this.filePath = str;
        }

        public final String getFilePath() {
            return this.filePath;
        }

        public final void setFilePath(String str) {
            Intrinsics.e(str, "<set-?>");
            this.filePath = str;
        }
    }

    public static final class ResMaterial extends MaterialLoadSealed {
        /**
         * No check is made on resId; any int is stored.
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
            Intrinsics.e(uri, "uri");
            this.uri = uri;
        }

        public final Uri getUri() {
            return this.uri;
        }

        public final void setUri(Uri uri) {
            Intrinsics.e(uri, "<set-?>");
            this.uri = uri;
        }
    }
}
