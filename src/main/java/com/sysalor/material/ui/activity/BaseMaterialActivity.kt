package com.sysalor.material.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import base.ui.page.PageComponent

/**
 * Base of the material library's pages: sets the layout, then runs init. A page that says back is
 * not enabled stays open on back.
 */
abstract class BaseMaterialActivity : AppCompatActivity() {
    protected abstract fun initLayout()

    protected abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout()
        init()
    }

    override fun onBackPressed() {
        if ((this as? PageComponent)?.isBackEnabled != false) {
            super.onBackPressed()
        }
    }
}
