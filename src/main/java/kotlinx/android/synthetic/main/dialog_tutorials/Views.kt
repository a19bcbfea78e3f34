package kotlinx.android.synthetic.main.dialog_tutorials

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout dialog_tutorials that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.iv_close get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_close))
val Fragment.rv_tutorials get() = RecyclerView::class.java.cast(view?.findViewById(R.id.rv_tutorials))
