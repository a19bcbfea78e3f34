package com.sysalor.faceplus.viewmodels.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The custom tab's view model; the tab reads its application, Home creates it early. */
class HomeCustomMaterialViewModel(application: Application) : AndroidViewModel(application)
