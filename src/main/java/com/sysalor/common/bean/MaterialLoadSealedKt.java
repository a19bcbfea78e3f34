/*
 * Turns a MaterialLoadSealed into an image in two ways. Three getBitmap-style methods decode a
 * Bitmap at once through BitmapUtil, and two load methods return Glide requests, one typed as
 * Drawable and one as Bitmap. Every method first rejects a null material or context, then tests
 * the six subclasses in turn and throws NoWhenBranchMatchedException for any other subclass. The
 * decode methods differ only in which BitmapUtil call they use for resources, files and Uris;
 * Bitmap, Drawable and asset materials are handled the same way in all three.
 */
package com.sysalor.common.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sysalor.common.util.BitmapUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialLoadSealedKt {
    /**
     * Passes i and i2 on to BitmapUtil only for resource, Uri and file materials; Bitmap, Drawable
     * and asset materials ignore both values. A BitmapMaterial returns its held Bitmap itself, so
     * a caller that recycles the result also recycles the material's bitmap.
     */
    public static final Bitmap getBitmap(Context context, MaterialLoadSealed materialLoadSealed, int i, int i2) {
        Bitmap bitmap;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(materialLoadSealed, "materialLoadSealed");
        if (materialLoadSealed instanceof MaterialLoadSealed.ResMaterial) {
            bitmap = BitmapUtil.decodeResource(context, ((MaterialLoadSealed.ResMaterial) materialLoadSealed).getResId(), i, i2);
        } else if (materialLoadSealed instanceof MaterialLoadSealed.UriMaterial) {
            bitmap = BitmapUtil.decodeUri(context, ((MaterialLoadSealed.UriMaterial) materialLoadSealed).getUri(), i, i2);
        } else if (materialLoadSealed instanceof MaterialLoadSealed.BitmapMaterial) {
            // Returned without decoding, so neither i nor i2 has any effect on this result.
            bitmap = ((MaterialLoadSealed.BitmapMaterial) materialLoadSealed).getBitmap();
        } else if (materialLoadSealed instanceof MaterialLoadSealed.FileMaterial) {
            bitmap = BitmapUtil.decodeFile(context, ((MaterialLoadSealed.FileMaterial) materialLoadSealed).getFilePath(), i, i2);
        } else if (materialLoadSealed instanceof MaterialLoadSealed.DrawableMaterial) {
            // The Drawable is converted with no target size passed, whatever i and i2 hold.
            bitmap = BitmapUtil.drawableToBitmap(((MaterialLoadSealed.DrawableMaterial) materialLoadSealed).getDrawable());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.AssetsMaterial) {
            // Assets are decoded by file name through the Context here, not through the
            // android_asset Uri that the Glide methods use.
            bitmap = BitmapUtil.decodeFromAsset(context, ((MaterialLoadSealed.AssetsMaterial) materialLoadSealed).getFileName());
        } else {
            // Reached only by a subclass other than the six tested; nothing is decoded before the
            // throw.
            throw new NoWhenBranchMatchedException();
        }
        return bitmap;
    }

    /**
     * Same dispatch without the two int arguments. File paths and Uris both go to
     * decodeBitmapFromFile overloads, while resources use the two-argument decodeResource.
     */
    public static final Bitmap getBitmap(MaterialLoadSealed materialLoadSealed, Context context) {
        Bitmap bitmap;
        Intrinsics.checkNotNullParameter(materialLoadSealed, "$this$getBitmap");
        Intrinsics.checkNotNullParameter(context, "context");
        if (materialLoadSealed instanceof MaterialLoadSealed.ResMaterial) {
            bitmap = BitmapUtil.decodeResource(context, ((MaterialLoadSealed.ResMaterial) materialLoadSealed).getResId());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.FileMaterial) {
            bitmap = BitmapUtil.decodeBitmapFromFile(context, ((MaterialLoadSealed.FileMaterial) materialLoadSealed).getFilePath());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.UriMaterial) {
            bitmap = BitmapUtil.decodeBitmapFromFile(context, ((MaterialLoadSealed.UriMaterial) materialLoadSealed).getUri());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.BitmapMaterial) {
            bitmap = ((MaterialLoadSealed.BitmapMaterial) materialLoadSealed).getBitmap();
        } else if (materialLoadSealed instanceof MaterialLoadSealed.DrawableMaterial) {
            bitmap = BitmapUtil.drawableToBitmap(((MaterialLoadSealed.DrawableMaterial) materialLoadSealed).getDrawable());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.AssetsMaterial) {
            bitmap = BitmapUtil.decodeFromAsset(context, ((MaterialLoadSealed.AssetsMaterial) materialLoadSealed).getFileName());
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return bitmap;
    }

    /**
     * Differs from the getBitmap above only for Uri and file materials, which go to
     * BitmapUtil.decodeBitmap instead of decodeBitmapFromFile. The other four branches match it
     * call for call.
     */
    public static final Bitmap getBitmapBySourceSize(MaterialLoadSealed materialLoadSealed, Context context) {
        Bitmap bitmap;
        Intrinsics.checkNotNullParameter(materialLoadSealed, "$this$getBitmapBySourceSize");
        Intrinsics.checkNotNullParameter(context, "context");
        if (materialLoadSealed instanceof MaterialLoadSealed.ResMaterial) {
            bitmap = BitmapUtil.decodeResource(context, ((MaterialLoadSealed.ResMaterial) materialLoadSealed).getResId());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.UriMaterial) {
            bitmap = BitmapUtil.decodeBitmap(context, ((MaterialLoadSealed.UriMaterial) materialLoadSealed).getUri());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.BitmapMaterial) {
            bitmap = ((MaterialLoadSealed.BitmapMaterial) materialLoadSealed).getBitmap();
        } else if (materialLoadSealed instanceof MaterialLoadSealed.FileMaterial) {
            bitmap = BitmapUtil.decodeBitmap(context, ((MaterialLoadSealed.FileMaterial) materialLoadSealed).getFilePath());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.DrawableMaterial) {
            bitmap = BitmapUtil.drawableToBitmap(((MaterialLoadSealed.DrawableMaterial) materialLoadSealed).getDrawable());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.AssetsMaterial) {
            bitmap = BitmapUtil.decodeFromAsset(context, ((MaterialLoadSealed.AssetsMaterial) materialLoadSealed).getFileName());
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return bitmap;
    }

    /**
     * Repeats MaterialLoadSealed.Companion.loadMaterial branch for branch, so a change to one
     * dispatch needs the same change in the other to keep both entry points in step. No loading
     * starts until the caller finishes the returned request.
     */
    public static final RequestBuilder<Drawable> loadMaterial(Context context, MaterialLoadSealed materialLoadSealed) {
        RequestBuilder<Drawable> requestBuilder;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(materialLoadSealed, "materialLoadSealed");
        if (materialLoadSealed instanceof MaterialLoadSealed.ResMaterial) {
            RequestBuilder<Drawable> resRequest = Glide.with(context).load(((MaterialLoadSealed.ResMaterial) materialLoadSealed).getResId());
            Intrinsics.checkNotNullExpressionValue(resRequest, "Glide.with(context)\n    …materialLoadSealed.resId)");
            requestBuilder = resRequest;
        } else if (materialLoadSealed instanceof MaterialLoadSealed.FileMaterial) {
            RequestBuilder<Drawable> fileRequest = Glide.with(context).load(((MaterialLoadSealed.FileMaterial) materialLoadSealed).getFilePath());
            Intrinsics.checkNotNullExpressionValue(fileRequest, "Glide.with(context)\n    …erialLoadSealed.filePath)");
            requestBuilder = fileRequest;
        } else if (materialLoadSealed instanceof MaterialLoadSealed.UriMaterial) {
            RequestBuilder<Drawable> uriRequest = Glide.with(context).load(((MaterialLoadSealed.UriMaterial) materialLoadSealed).getUri());
            Intrinsics.checkNotNullExpressionValue(uriRequest, "Glide.with(context)\n    …d(materialLoadSealed.uri)");
            requestBuilder = uriRequest;
        } else if (materialLoadSealed instanceof MaterialLoadSealed.BitmapMaterial) {
            RequestBuilder<Drawable> bitmapRequest = Glide.with(context).load(((MaterialLoadSealed.BitmapMaterial) materialLoadSealed).getBitmap());
            Intrinsics.checkNotNullExpressionValue(bitmapRequest, "Glide.with(context)\n    …aterialLoadSealed.bitmap)");
            requestBuilder = bitmapRequest;
        } else if (materialLoadSealed instanceof MaterialLoadSealed.DrawableMaterial) {
            RequestBuilder<Drawable> drawableRequest = Glide.with(context).load(((MaterialLoadSealed.DrawableMaterial) materialLoadSealed).getDrawable());
            Intrinsics.checkNotNullExpressionValue(drawableRequest, "Glide.with(context)\n    …erialLoadSealed.drawable)");
            requestBuilder = drawableRequest;
        } else if (materialLoadSealed instanceof MaterialLoadSealed.AssetsMaterial) {
            RequestBuilder<Drawable> assetsRequest = Glide.with(context).load(((MaterialLoadSealed.AssetsMaterial) materialLoadSealed).getUri());
            Intrinsics.checkNotNullExpressionValue(assetsRequest, "Glide.with(context)\n    …erialLoadSealed.getUri())");
            requestBuilder = assetsRequest;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return requestBuilder;
    }

    /**
     * Calls asBitmap before load in every branch, so Glide decodes to a Bitmap and the result is
     * RequestBuilder<Bitmap> rather than Drawable. Otherwise the branch order and the values
     * passed match loadMaterial.
     */
    public static final RequestBuilder<Bitmap> loadMaterialBitmap(Context context, MaterialLoadSealed materialLoadSealed) {
        RequestBuilder<Bitmap> requestBuilder;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(materialLoadSealed, "materialLoadSealed");
        if (materialLoadSealed instanceof MaterialLoadSealed.ResMaterial) {
            requestBuilder = Glide.with(context).asBitmap().load(((MaterialLoadSealed.ResMaterial) materialLoadSealed).getResId());
            Intrinsics.checkNotNullExpressionValue(requestBuilder, "Glide.with(context).asBi…materialLoadSealed.resId)");
        } else if (materialLoadSealed instanceof MaterialLoadSealed.FileMaterial) {
            requestBuilder = Glide.with(context).asBitmap().load(((MaterialLoadSealed.FileMaterial) materialLoadSealed).getFilePath());
            Intrinsics.checkNotNullExpressionValue(requestBuilder, "Glide.with(context).asBi…erialLoadSealed.filePath)");
        } else if (materialLoadSealed instanceof MaterialLoadSealed.UriMaterial) {
            requestBuilder = Glide.with(context).asBitmap().load(((MaterialLoadSealed.UriMaterial) materialLoadSealed).getUri());
            Intrinsics.checkNotNullExpressionValue(requestBuilder, "Glide.with(context).asBi…d(materialLoadSealed.uri)");
        } else if (materialLoadSealed instanceof MaterialLoadSealed.BitmapMaterial) {
            // Bitmap and Drawable sources skip the disk cache (Glide's load does that for them).
            RequestBuilder<Bitmap> bitmapRequest = Glide.with(context).asBitmap().load(((MaterialLoadSealed.BitmapMaterial) materialLoadSealed).getBitmap());
            Intrinsics.checkNotNullExpressionValue(bitmapRequest, "Glide.with(context).asBi…aterialLoadSealed.bitmap)");
            requestBuilder = bitmapRequest;
        } else if (materialLoadSealed instanceof MaterialLoadSealed.DrawableMaterial) {
            RequestBuilder<Bitmap> drawableRequest = Glide.with(context).asBitmap().load(((MaterialLoadSealed.DrawableMaterial) materialLoadSealed).getDrawable());
            Intrinsics.checkNotNullExpressionValue(drawableRequest, "Glide.with(context).asBi…erialLoadSealed.drawable)");
            requestBuilder = drawableRequest;
        } else if (materialLoadSealed instanceof MaterialLoadSealed.AssetsMaterial) {
            // Loads the android_asset file URI from getUri, matching the asset branch of
            // loadMaterial.
            requestBuilder = Glide.with(context).asBitmap().load(((MaterialLoadSealed.AssetsMaterial) materialLoadSealed).getUri());
            Intrinsics.checkNotNullExpressionValue(requestBuilder, "Glide.with(context)\n    …erialLoadSealed.getUri())");
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return requestBuilder;
    }
}
