/*
 * Unregisters the held listener from contextAware each time it is invoked, whatever Throwable is
 * passed in.
 */
package androidx.activity.contextaware

import android.content.Context

/**
 * 协程被取消时，从 contextAware 中移除等待上下文的监听器。
 */
class ContextAwareCancelListener(
    private val listener: OnContextAvailableListener,
    private val contextAware: ContextAware,
    private val onContextAvailable: (Context) -> Unit
): (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        contextAware.removeOnContextAvailableListener(listener)
    }
}
