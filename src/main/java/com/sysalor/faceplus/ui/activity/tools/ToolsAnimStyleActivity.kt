/*
 * Opens AnimStyleFragment full screen for an image uri passed in the intent data, with the tapped
 * position kept as an extra.
 */
package com.sysalor.faceplus.ui.activity.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.fragment.tools.AnimStyleFragment

/**
 * Hosts AnimStyleFragment with the picked image (intent data) as its "image_uri" argument.
 */
class ToolsAnimStyleActivity : BaseActivity() {
    companion object {
        fun start(context: Context, uri: Uri, position: Int) {
            context.startActivity(Intent(context, ToolsAnimStyleActivity::class.java).setData(uri)
                .putExtra("intent_click_position", position))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the first creation adds the fragment. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content,
                AnimStyleFragment().apply { arguments = bundleOf("image_uri" to intent.data) }).commit()
        }
    }
}
