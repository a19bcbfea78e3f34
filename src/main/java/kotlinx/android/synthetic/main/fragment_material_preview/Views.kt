package kotlinx.android.synthetic.main.fragment_material_preview

import androidx.fragment.app.Fragment
import com.sysalor.faceplus.view.face.FaceSwapAnimView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout fragment_material_preview that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.cl_progress get() = FaceSwapAnimView::class.java.cast(view?.findViewById(R.id.cl_progress))
