// Stand-in for the maker's build of gpuimage-plus (org.wysaid; not on Maven, native code with models).
// The sky model: it keeps its model path; there is no model runtime to load it into.
package org.wysaid.myUtils;

import android.content.Context;

public class CutOutSkyMobile {
    public String modelPath;

    public void load(Context context) {}
}
