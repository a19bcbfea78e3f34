/*
 * A no-op completion callback; invoking it has no effect.
 */
package com.sysalor.aiservice.repository.removeobj

object ServiceRemoveObjectDone : () -> Unit {
    override fun invoke() {
    }
}
