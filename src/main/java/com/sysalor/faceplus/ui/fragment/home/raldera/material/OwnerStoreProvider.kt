/*
 * Resolves a ViewModelStore through the supplied owner producer, calling that producer on every
 * invoke rather than caching its owner.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

// ViewModelLazy store provider: returns viewModelStore of the owner
class OwnerStoreProvider(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
