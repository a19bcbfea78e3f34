/*
 * Binds colour strings to list rows by tinting the GradientDrawable background of each row's
 * iv_color view with the parsed colour.
 */
package com.sysalor.faceplus.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.reface.app.faceplay.deepface.photo.R;

public class ColorListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    protected ColorListAdapter() {
        super(0, null);
    }

    @Override
    public void convert(BaseViewHolder helper, String o) {
        // If Color.parseColor rejects the string, or the background is not a GradientDrawable, the
        // exception is printed and the row keeps its previous colour.
        try {
            ((GradientDrawable) helper.getView(R.id.iv_color).getBackground()).setColor(Color.parseColor(o));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
