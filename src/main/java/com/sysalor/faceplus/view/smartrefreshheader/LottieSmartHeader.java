/*
 * Supplies a pull-to-refresh header for the SmartRefreshLayout library that shows a Lottie loading
 * animation while a refresh runs. Each constructor builds the same child tree: a full-width, 50 dp
 * tall row with the 120 by 30 dp animation view centred horizontally in it. The library drives the
 * header through its RefreshHeader callbacks, and only the start and finish callbacks touch the
 * animation. Drag, state and colour callbacks are left empty, so the header looks the same
 * throughout a pull.
 */
package com.sysalor.faceplus.view.smartrefreshheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalor.common.util.DimenUtil;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.video.reface.app.faceplay.deepface.photo.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Header view showing a looping Lottie animation. The animation starts in onStartAnimator and pauses in onFinish; the
 * other callbacks do nothing.
 */
public final class LottieSmartHeader extends LinearLayout implements RefreshHeader {
    /**
     * Created in initLayout, which each constructor calls, so it is set before any library
     * callback arrives.
     */
    public LottieAnimationView lottieView;

    @Override
    public boolean isSupportHorizontalDrag() {
        // Tells the layout that this header does not react to horizontal drags, so
        // onHorizontalDrag feedback is not needed.
        return false;
    }

    public LottieSmartHeader(Context context) {
        super(context);
        initLayout(context);
    }

    public LottieSmartHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public LottieSmartHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide down together with the content as it is pulled, rather
        // than staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int i) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
        }
        // SmartRefreshLayout treats this return value as the delay in milliseconds before the
        // header closes, which keeps the paused animation visible for half a second.
        return 500;
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Returning false declines auto-open requests, leaving the opening to the layout itself.
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
    }

    public final void initLayout(Context context) {
        // Gravity value 1 is CENTER_HORIZONTAL, which centres the inner row within this header.
        setGravity(1);

        LinearLayout linearLayout = new LinearLayout(context);
        // Width -1 is MATCH_PARENT, so the row spans the header width and fixes the header height
        // at 50 dp.
        linearLayout.setLayoutParams(new LayoutParams(-1, DimenUtil.dp2px(context, 50)));
        linearLayout.setGravity(1);
        this.lottieView = new LottieAnimationView(context);
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.setAnimation((int) R.raw.home_material_header_loading);
        }
        LottieAnimationView animationView = this.lottieView;
        if (animationView != null) {
            // A repeat count of Integer.MAX_VALUE keeps the animation looping for as long as it
            // plays, until onFinish pauses it.
            animationView.setRepeatCount(Integer.MAX_VALUE);
        }
        linearLayout.addView(this.lottieView, DimenUtil.dp2px(context, 120), DimenUtil.dp2px(context, 30));
        addView(linearLayout);
    }
}
