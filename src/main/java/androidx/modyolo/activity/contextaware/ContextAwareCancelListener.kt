package androidx.modyolo.activity.contextaware

import android.content.Context
import u.a.d.a
import u.a.d.c

/**
 * 协程被取消时，从 contextAware 中移除等待上下文的监听器。
 */
class ContextAwareCancelListener(
    private val listener: c,
    private val contextAware: a,
    private val onContextAvailable: (Context) -> Unit
): (Throwable) -> Unit {

    /**
     * The cancellation cause is ignored. Any cancel only detaches the pending listener, so it
     * never fires later.
     */
    override fun invoke(e: Throwable) {
        contextAware.removeOnContextAvailableListener(listener)
    }
}
