/*
 * Gives an Activity typed access to the settings screen's rows, camera switch, recommended-app
 * list and text views by id. Each getter runs findViewById again on every read, with no cache, and
 * yields null while the activity's content holds no view of that id, for example before
 * setContentView.
 */
package kotlinx.android.synthetic.main.activity_settings

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout activity_settings that its callers use, looked up as the Kotlin synthetic import did.

val Activity.cl_camera get() = findViewById<ConstraintLayout>(R.id.cl_camera)
val Activity.cl_clear_cache get() = findViewById<ConstraintLayout>(R.id.cl_clear_cache)
val Activity.cl_facebook get() = findViewById<ConstraintLayout>(R.id.cl_facebook)
val Activity.cl_feedback get() = findViewById<ConstraintLayout>(R.id.cl_feedback)
val Activity.cl_ins get() = findViewById<ConstraintLayout>(R.id.cl_ins)
val Activity.cl_privacy_policy get() = findViewById<ConstraintLayout>(R.id.cl_privacy_policy)
val Activity.cl_provide_pictures get() = findViewById<ConstraintLayout>(R.id.cl_provide_pictures)
val Activity.cl_select_language get() = findViewById<ConstraintLayout>(R.id.cl_select_language)
val Activity.cl_tutorial get() = findViewById<ConstraintLayout>(R.id.cl_tutorial)
val Activity.cl_user_agreement get() = findViewById<ConstraintLayout>(R.id.cl_user_agreement)
val Activity.cl_version get() = findViewById<ConstraintLayout>(R.id.cl_version)
val Activity.cl_vip_card get() = findViewById<ConstraintLayout>(R.id.cl_vip_card)
val Activity.cl_vip_try_now get() = findViewById<ConstraintLayout>(R.id.cl_vip_try_now)
val Activity.cl_works get() = findViewById<ConstraintLayout>(R.id.cl_works)
/**
 * This resolves R.id.iv_back, the same id the iv_back getters of the other activity layout
 * packages use, so which package is imported changes nothing about the view found.
 */
val Activity.iv_back get() = findViewById<AppCompatImageView>(R.id.iv_back)
val Activity.iv_pay_settings_flash get() = findViewById<AppCompatImageView>(R.id.iv_pay_settings_flash)
val Activity.rv_recommend_app get() = findViewById<RecyclerView>(R.id.rv_recommend_app)
/**
 * A fresh lookup still returns the existing view object, so a checked-change listener set through
 * one read stays on the switch seen by later reads.
 */
val Activity.switch_camera get() = findViewById<SwitchCompat>(R.id.switch_camera)
/**
 * Reading this twice searches the view tree twice but gives the same object, so a caller may keep
 * it in a local value.
 */
val Activity.tv_cache_size get() = findViewById<AppCompatTextView>(R.id.tv_cache_size)
val Activity.tv_version_info get() = findViewById<AppCompatTextView>(R.id.tv_version_info)
val Activity.tv_vip_title get() = findViewById<AppCompatTextView>(R.id.tv_vip_title)
