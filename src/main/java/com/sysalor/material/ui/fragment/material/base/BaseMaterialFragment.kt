package com.sysalor.material.ui.fragment.material.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the material library's fragments: the layout given, init once the view exists, a
 * coroutine scope on the main thread and a CompositeDisposable, both ended with the fragment.
 */
abstract class BaseMaterialFragment(layoutRes: Int) : Fragment(layoutRes), CoroutineScope by MainScope() {
    val compositeDisposable = CompositeDisposable()

    protected abstract fun init()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroy() {
        cancel()
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
