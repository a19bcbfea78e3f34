package com.sysalor.faceplus.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver

/**
 * An AndroidViewModel a screen can also add to its lifecycle, for the view models that react to ON_CREATE.
 */
open class LifecycleAndroidViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver
