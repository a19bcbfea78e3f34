// Stand-in for the maker's GL image library com.hilyfux.gles (not on Maven; it renders with OpenGL ES).
package com.hilyfux.gles.util;

import android.content.Context;

public final class DimenUtil {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
