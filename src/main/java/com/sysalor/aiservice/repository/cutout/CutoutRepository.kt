/*
 * Provides one lazily created instance; the class has no other members.
 */
package com.sysalor.aiservice.repository.cutout

class CutoutRepository {
    companion object {
        val instance by lazy { CutoutRepository() }
    }
}
