/*
 * Yields the host activity's default ViewModel factory, looked up on each invoke, so calling it
 * before the fragment attaches throws.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ActivityFactoryProvider2(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
