// Stand-in for the maker's build of gpuimage-plus (org.wysaid; not on Maven, native code with models).
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public final class CGENativeLibrary {
    /** Edge refinement of a matte against its image; here the matte is kept as it is. */
    public static void nativeRefinement(Bitmap image, Bitmap matte) {}
}
