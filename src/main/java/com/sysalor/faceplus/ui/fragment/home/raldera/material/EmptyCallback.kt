package com.sysalor.faceplus.ui.fragment.home.raldera.material

import u.a.e.a

/**
 * Callback whose a() does nothing; instance is one shared untyped object.
 */
class EmptyCallback<O> : a<O> {
    companion object {
        val instance = EmptyCallback<Any>()
    }

    override fun a(o: O) {
    }
}
