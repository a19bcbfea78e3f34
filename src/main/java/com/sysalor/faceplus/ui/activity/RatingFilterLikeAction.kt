package com.sysalor.faceplus.ui.activity

import androidx.lifecycle.lifecycleScope
import com.sysalor.common.util.GotoUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.dialog.RatingSecondaryFilterDialog
import com.video.reface.app.faceplay.deepface.photo.R
import kotlinx.coroutines.launch

/**
 * Handles clicks from the rating filter; only tv_like does anything, other ids are ignored.
 */
internal class RatingFilterLikeAction(private val activity: HomeActivity) : (Int) -> Unit {
    override fun invoke(id : Int) {
        when(id) {
            R.id.tv_like -> {

                activity.lifecycleScope.launch {
                    val config = AppRemoteConfig.getInstance()

                    // Audit_switch defaults to false when unset, which selects the second dialog's
                    // texts and flag.
                    if (config.getBoolean("Audit_switch", false)) {


                        RatingSecondaryFilterDialog.newInstance(
                            R.string.a270,
                            R.string.a271,
                            R.string.a272,
                            true,
                            "首页"
                        ).run {
                            callback = {
                                when (it) {
                                    // Only the rating button opens Google Play; any other id from
                                    // the dialog is ignored.
                                    R.id.tv_rating -> {
                                        this@RatingFilterLikeAction.activity?.let {
                                            GotoUtil.gotoGooglePlay(
                                                it,
                                                it.packageName,
                                                R.string.no_activity_found
                                            )
                                        }
                                    }
                                }
                            }

                            this@RatingFilterLikeAction.activity.supportFragmentManager.let {
                                show(it, "RatingSecondaryFilterDialog")
                            }

                        }
                    } else {

                        RatingSecondaryFilterDialog.newInstance(
                            R.string.a278,
                            R.string.a271,
                            R.string.a279,
                            false,
                            "首页 "
                        ).run {
                            callback = {
                                when (it) {
                                    R.id.tv_rating -> {
                                        // The five_stars flag is saved before leaving for the
                                        // store, and only in this branch.
                                        SPUtil.setSP("five_stars", true)
                                        this@RatingFilterLikeAction.activity?.let {
                                            GotoUtil.gotoGooglePlay(
                                                it,
                                                it.packageName,
                                                R.string.no_activity_found
                                            )
                                        }

                                    }
                                }
                            }

                            // Shown under the same tag as the dialog in the other branch.
                            this@RatingFilterLikeAction.activity.supportFragmentManager.let {
                                show(it, "RatingSecondaryFilterDialog")
                            }

                        }

                    }

                }


            }
        }
    }
}
