/*
 * Displays an image from any source Glide can load into an ImageView, loading it as a Drawable; it
 * does nothing when the context or the view is null.
 */
package com.sysalor.material.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.sysalor.ad.adbase.ImageLoader;

import com.bumptech.glide.Glide;

public final class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object source, ImageView imageView) {
        if (context == null) {
            return;
        }
        if(imageView!=null) {
            Glide.with(context).asDrawable().load(source).into(imageView);
        }
    }
}
