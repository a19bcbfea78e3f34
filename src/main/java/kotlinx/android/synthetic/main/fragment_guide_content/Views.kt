package kotlinx.android.synthetic.main.fragment_guide_content

import android.app.Activity
import com.sysalor.common.view.texturevideoview.widget.TextureVideoView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout fragment_guide_content that its callers use, looked up as the Kotlin synthetic import did.

val Activity.surfaceview get() = findViewById<TextureVideoView>(R.id.surfaceview)
