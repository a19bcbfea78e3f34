package kotlinx.android.synthetic.main.activity_export

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.sysalor.faceplus.view.video.EmptyControlVideo
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout activity_export that its callers use, looked up as the Kotlin synthetic import did.

val Activity.gsy_video_player get() = findViewById<EmptyControlVideo>(R.id.gsy_video_player)
val Activity.iv_play_state get() = findViewById<AppCompatImageView>(R.id.iv_play_state)
val Activity.ll_ad_content get() = findViewById<LinearLayout>(R.id.ll_ad_content)
