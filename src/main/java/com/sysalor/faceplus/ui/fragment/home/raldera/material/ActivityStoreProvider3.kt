/*
 * Yields the host activity's ViewModelStore on each invoke, so ViewModels kept there outlive the
 * fragment; it throws when the fragment is detached.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityStoreProvider3(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
