/*
 * Returns the given activity's default ViewModel factory on each call, acting as a function that
 * produces a factory.
 */
package com.sysalor.faceplus.ui.activity

import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity

class HomeActivityViewModelFactory7(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
