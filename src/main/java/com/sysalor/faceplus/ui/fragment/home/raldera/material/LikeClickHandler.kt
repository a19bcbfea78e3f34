/*
 * Handles a tap on a material's like button, with the handler passed in as a function value. Off
 * the main thread, it reads a JSON list of liked material ids from shared preferences. For a new
 * id it calls the like API and adds the id to that list. Back on the fragment's lifecycle scope,
 * it either plays the Lottie like animation, logs analytics and refreshes the adapter item, or
 * shows a toast if the id was already liked.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.R
import com.sysalor.faceplus.api.FaceJoyApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LikeClickHandler(
    private val fragment: MaterialPreviewFragment
) : (AppCompatImageView, LottieAnimationView, Int, String?) -> Unit {

    /**
     * The lock is kept in the companion so that every handler instance shares it. This serializes
     * the read, change and write of the stored list, so two quick taps cannot both miss the id and
     * both add it.
     */
    private companion object {
        val likeMutex = Mutex()
    }

    override fun invoke(
        likesView: AppCompatImageView,
        likesAnimView: LottieAnimationView,
        position: Int,
        mid: String?
    ) {
        with(fragment) {
            lifecycleScope.launch {
                var isLike = false
                withContext(Dispatchers.IO) { likeMutex.withLock {
                    val likeMaterialSP = SPUtil.getSP(
                        "sp_like_material_list",
                        "[]"
                    )
                    // The stored value defaults to an empty JSON array, so on first use this
                    // parses to an empty list.
                    val likeMaterialList = Gson().fromJson<ArrayList<String>>(
                        likeMaterialSP, object : TypeToken<ArrayList<String>>() {}.type
                    )

                    if (likeMaterialList.contains(mid)) {
                        isLike = true
                    } else {
                        // The like request is sent before the id is saved.
                        FaceJoyApi.materialLike("1", mid)
                        // Only a non-null id is added and written back to preferences.
                        mid?.let {
                            likeMaterialList.add(it)
                            SPUtil.setSP("sp_like_material_list", Gson().toJson(likeMaterialList))
                        }
                    }
                } }

                // isLike is set inside the IO block, and withContext returns only after that block
                // ends, so this branch reads its final value.
                if (!isLike) {
                    likesView.visibility = View.GONE
                    likesAnimView.visibility = View.VISIBLE
                    likesAnimView.playAnimation()
                    // The listener is added after playback starts, and it hides nothing itself; it
                    // only restores the static icon at the end.
                    likesAnimView.addAnimatorUpdateListener(
                        LikeAnimationListener(
                            likesView
                        )
                    )

                    context?.analysis(
                        R.string.anal_edit,
                        R.string.anal_material_like,
                        R.string.anal_success
                    )

                    // This second event also carries the fragment's themeTitle, with the strings
                    // resolved.
                    context?.analysis(
                        R.string.anal_edit.resToString(),
                        R.string.anal_material_like.resToString(),
                        themeTitle,
                        R.string.anal_success.resToString()
                    )

                    previewAdapter?.run {
                        notifyItemChanged(position)
                    }
                    materialViewModel.pageIndexLiveData.value = position
                } else {
                    // When the id is already liked, no request is made and no animation plays;
                    // only a toast is shown.
                    ToastUtil.longBottom(resources.getString(R.string.p515))
                }
            }

        }
    }

}

/**
 * Shows the like icon again, selected, once the like animation has played to its end.
 */
internal class LikeAnimationListener(private val likesView: AppCompatImageView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedFraction is exactly 1.0 only on the final frame of a forward run.
        if (animation.animatedFraction == 1.0F) {
            likesView.visibility = View.VISIBLE
            likesView.setImageResource(R.drawable.ic_like_selected)
        }
    }
}
