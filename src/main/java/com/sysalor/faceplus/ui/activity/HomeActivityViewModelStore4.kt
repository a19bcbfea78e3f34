/*
 * Each invocation returns the given activity's ViewModelStore, so ViewModels kept there are scoped
 * to that activity.
 */
package com.sysalor.faceplus.ui.activity

import androidx.lifecycle.ViewModelStore
import androidx.activity.ComponentActivity

class HomeActivityViewModelStore4(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
