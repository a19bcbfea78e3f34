package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

// ViewModelLazy owner provider: returns current fragment for viewModels()
class FragmentOwnerProvider(private val fragment: Fragment) : Function0<Fragment> {
    /**
     * Always the same fragment, so ViewModels get fragment scope, not activity scope.
     */
    override fun invoke(): Fragment = fragment
}
