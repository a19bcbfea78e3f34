/*
 * An empty ViewModel that holds no state beyond what ViewModel gives.
 */
package com.sysalor.faceplus.viewmodels.vip

import androidx.lifecycle.ViewModel

class VipPromotionViewModel : ViewModel()
