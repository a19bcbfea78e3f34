/*
 * A StaggeredGridLayoutManager with the given span count and orientation, adding no behaviour.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ExpandStaggeredManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation)
