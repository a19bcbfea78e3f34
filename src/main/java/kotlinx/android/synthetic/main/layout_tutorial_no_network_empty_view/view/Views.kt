package kotlinx.android.synthetic.main.layout_tutorial_no_network_empty_view.view

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout layout_tutorial_no_network_empty_view that its callers use, looked up as the Kotlin synthetic import did.

val View.btn_retry get() = findViewById<AppCompatButton>(R.id.btn_retry)
