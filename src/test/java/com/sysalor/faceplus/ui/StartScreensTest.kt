/*
 * Starts TestLottieActivity and checks its animation states. After the start button and five
 * seconds of main-looper time, the activity is in its loop state and the animation's minimum frame
 * is 62. The end button then switches it to the ending state at speed 2.
 */
package com.sysalor.faceplus.ui

import android.os.Looper
import com.sysalor.common.view.AnimationView
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ui.activity.TestLottieActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    @Test
    fun lottieTestScreenPlaysTheStartThenLoopsAndSpeedsUpForTheEnd() {
        val activity = Robolectric.buildActivity(TestLottieActivity::class.java).setup().get()
        val lottie = activity.findViewById<AnimationView>(R.id.lav_loading)
        activity.findViewById<android.view.View>(R.id.btn_start).performClick()
        // idleFor moves the main-looper clock forward 5 s and runs the posted work that takes the
        // activity from start into its loop state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(activity.loopState, activity.currentState)
        assertEquals(62f, lottie.minFrame)
        activity.findViewById<android.view.View>(R.id.btn_enter_end_status).performClick()
        // No idle comes before these asserts, so the state and speed must change within the click
        // itself.
        assertEquals(activity.endingState, activity.currentState)
        assertEquals(2f, lottie.speed)
    }
}
