/*
 * Shows a tips dialog with two buttons, and both send their clicks to this fragment's onClick. The
 * wait button only dismisses; the check-process button opens ProgressActivity and then dismisses.
 * Clicks that ClickUtil reports as fast double clicks are dropped before either action runs.
 */
package com.sysalor.faceplus.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.sysalor.common.util.ClickUtil;
import com.sysalor.faceplus.ui.activity.ProgressActivity;
import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.video.reface.app.faceplay.deepface.photo.R;

import java.util.HashMap;

public final class VideoFaceSwapTipsDialog extends BaseDialogFragment implements View.OnClickListener {
    public HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lazy id-to-view cache; returns null without caching when getView() is null, and
     * onDestroyView empties it.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_face_swap_tips;
    }

    @Override
    public void initView(View view) {
        ((AppCompatButton) _$_findCachedViewById(com.sysalor.faceplus.R.id.btn_wait)).setOnClickListener(this);
        ((AppCompatButton) _$_findCachedViewById(com.sysalor.faceplus.R.id.btn_check_process)).setOnClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onClick(View view) {
        // A click flagged by ClickUtil.isFastDoubleClick for this view id with 500L does nothing.
        // An id other than the two buttons passes the check but has no effect.
        if (!ClickUtil.isFastDoubleClick(view.getId(), 500L)) {
            int id = view.getId();
            if (id != R.id.btn_check_process) {
                if (id == R.id.btn_wait) {
                    dismiss();
                    return;
                }
                return;
            }
            // requireContext is called before dismiss, while the fragment still has a context; it
            // throws IllegalStateException when there is none.
            Context requireContext = requireContext();
            requireContext.startActivity(new Intent(requireContext, ProgressActivity.class));
            dismiss();
        }
    }
}
