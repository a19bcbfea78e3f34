/*
 * Plays a frame animation in three phases driven by a small state machine: an intro over frames 0
 * to 62, a looping middle over 62 to 407, and a closing part from 407 to finalFrame (430). The
 * start button resets the state and plays the intro. One update listener, added on the first tap
 * only, moves between phases when a pass reaches an animated fraction of exactly 1.0. The end
 * button only marks the ending state and doubles the speed, so the closing part begins when the
 * current loop pass ends.
 */
package com.sysalor.faceplus.ui.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.sysalor.common.view.AnimationView;
import com.sysalor.faceplus.ui.base.BaseActivity;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.helper.StringHelper;

import java.util.HashMap;

import timber.log.Timber;

public final class TestLottieActivity extends BaseActivity {
    /**
     * Holds one of 0 (start), 1 (loop), 2 (ending) or 3 (finished), and is read and written by
     * both click listeners and the update listener.
     */
    public int currentState;
    public final int loopState;
    public final int endingState;
    public final int finishedState;
    // Never assigned, so the start state is 0.
    public int startStatus;
    public int finalFrame;
    private boolean updateListenerAdded;
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_lottie);

        AnimationView loadingView = (AnimationView) this._$_findCachedViewById(R.id.lav_loading);
        loadingView.setAnimation(R.raw.face_swap_anim);
        ((AppCompatButton) this._$_findCachedViewById(R.id.btn_start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping start again restarts from the intro even mid-loop, because the state
                // goes back to 0 and the frame range is reset.
                currentState = startStatus;
                AnimationView loadingView = (AnimationView) _$_findCachedViewById(R.id.lav_loading);
                loadingView.setRepeatCount(1);
                ((AnimationView) _$_findCachedViewById(R.id.lav_loading)).setMinFrame(0);
                ((AnimationView) _$_findCachedViewById(R.id.lav_loading)).setMaxFrame(62);
                ((AnimationView) _$_findCachedViewById(R.id.lav_loading)).playAnimation();
                // The flag keeps a second tap from adding another listener, which would run every
                // transition check twice per update.
                if (!updateListenerAdded) {
                    updateListenerAdded = true;
                    ((AnimationView) _$_findCachedViewById(R.id.lav_loading)).addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public final void onAnimationUpdate(ValueAnimator it) {
                            float animatedValue = it.getAnimatedFraction();
                            // Logs the current frame on every update under the tag "Lottie".
                            Timber.tag("Lottie").d(StringHelper.newBuilder("当前帧：").append(((AnimationView) _$_findCachedViewById(R.id.lav_loading)).getFrame()).toString());
                            // Intro finished: loop the middle part.
                            if (currentState == startStatus && animatedValue == 1.0F) {
                                currentState = loopState;
                                ((AnimationView) _$_findCachedViewById(R.id.lav_loading)).setMinFrame(62);
                                ((AnimationView) _$_findCachedViewById(R.id.lav_loading)).setMaxFrame(407);
                                AnimationView loadingView = (AnimationView) _$_findCachedViewById(R.id.lav_loading);
                                // -1 is the infinite repeat count in ValueAnimator's convention,
                                // so the middle part keeps looping until the end button changes
                                // the state.
                                loadingView.setRepeatCount(-1);
                                ((AnimationView) _$_findCachedViewById(R.id.lav_loading)).playAnimation();
                            }
                            // End requested: play the closing part.
                            if (currentState == endingState && animatedValue == 1.0F) {
                                currentState = finishedState;
                                AnimationView loadingView = (AnimationView) _$_findCachedViewById(R.id.lav_loading);
                                // Speed goes back to 1.0 after the end button raised it to 2.0, so
                                // the doubled speed only shortens the wait for the current loop
                                // pass to finish.
                                loadingView.setSpeed(1.0F);
                                loadingView = (AnimationView) _$_findCachedViewById(R.id.lav_loading);
                                loadingView.setRepeatCount(1);
                                ((AnimationView) _$_findCachedViewById(R.id.lav_loading)).setMaxFrame(finalFrame);
                                ((AnimationView) _$_findCachedViewById(R.id.lav_loading)).setMinFrame(407);
                                ((AnimationView) _$_findCachedViewById(R.id.lav_loading)).playAnimation();
                            }
                        }
                    });
                }
            }
        });
        ((AppCompatButton)this._$_findCachedViewById(R.id.btn_enter_end_status)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Only flags the request; the switch happens in the update listener once the
                // running pass hits fraction 1.0, and if start was never tapped no listener
                // exists, so only the speed changes.
                currentState = endingState;
                AnimationView loadingView = (AnimationView)_$_findCachedViewById(R.id.lav_loading);
                loadingView.setSpeed(2.0F);
            }
        });

    }

    public TestLottieActivity() {
        this.loopState = 1;
        this.endingState = 2;
        this.finishedState = 3;
        this.currentState = 0;
        // finalFrame is the last frame of the closing part; changing it moves where the animation
        // stops.
        this.finalFrame = 430;
    }

    // Looks views up once and keeps them by id.
    public View _$_findCachedViewById(int view) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cached;
        if ((cached = (View)this._$_findViewCache.get(view)) == null) {
            cached = this.findViewById(view);
            this._$_findViewCache.put(view, cached);
        }

        return cached;
    }
}
