/*
 * Shows a full-screen tutorial for one tool, filled from a ToolsTutorialBean handed over through
 * the fragment arguments. Callers build it through Factory.newInstance, which stores the bean
 * under "courseBean". initView then binds the layout, reads the bean back, and picks either an
 * animated image or a before/after CompareView. It also fills the title and flag texts and wires
 * the back key, the back button and the start button. Each way of closing logs an analytics event
 * first, only the start button reports to onResult, and outside touches do not close the dialog.
 */
package com.sysalor.faceplus.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.TutorialDialogBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.BitmapUtil;
import com.sysalor.faceplus.bean.tools.ToolsTutorialBean;
import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.sysalor.faceplus.view.CompareView;
import com.video.reface.app.faceplay.deepface.photo.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TutorialDialog extends BaseDialogFragment {
    /**
     * Instance passed as the first argument of Factory.newInstance by the one-argument
     * newInstance.
     */
    public static final Factory factory = new Factory(null);

    /**
     * Read from the arguments in initView and null when no arguments were set; in that case all
     * bean-driven content and every analytics call are skipped.
     */
    public ToolsTutorialBean tutorialBean;

    /**
     * Set by the caller; TutorialClickListener invokes it with 1001 when start is tapped, and
     * onDestroyView clears it so the dialog stops holding the caller's function.
     */
    public Function1<? super Integer, Unit> onResult;

    /**
     * Assigned in initView only after every required view was found, so each of its view fields
     * refers to a view from the layout.
     */
    public TutorialDialogBinding binding;

    /**
     * Maps view ids to views found under getView(); created lazily by _$_findCachedViewById and
     * emptied in onDestroyView so views of a destroyed hierarchy are not handed out again.
     */
    public HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds it under getView() and caches it. When
     * getView() is null it returns null without caching. A null lookup result is stored, but it
     * reads as a miss, so the next call looks it up again.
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

    public static final class Factory {
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Example: newInstance(bean) passes clickPosition 0 with mask 2; 2 & 2 is nonzero, so
         * 10020 is stored instead of 0. A mask with that bit clear keeps the given clickPosition.
         * The position is boxed to an Integer for putSerializable.
         */
        public static TutorialDialog newInstance(Factory factory, ToolsTutorialBean toolsTutorialBean, int clickPosition, int defaultsMask) {
            // bit 2 of the mask means the caller left out the click position
            int position = (defaultsMask & 2) != 0 ? 10020 : clickPosition;
            TutorialDialog dialog = new TutorialDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("courseBean", toolsTutorialBean);
            bundle.putSerializable("intent_click_position", position);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    /**
     * Builds a dialog for bean with the default click position, through the mask described in
     * Factory.newInstance.
     */
    public static TutorialDialog newInstance(ToolsTutorialBean bean) {
        return Factory.newInstance(factory, bean, 0, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tools_tutorial;
    }

    @Override
    public void initView(View view) {
        // bind every required view; missingId remembers the first one not found
        TutorialDialogBinding newBinding = null;
        // missingId is advanced just before each lookup, so when one fails and the chain stops, it
        // still names that view. Example: if cl_bottom_bar and cl_top_bar are found but cv_compare
        // is not, missingId stays R.id.cv_compare and newBinding stays null.
        int missingId = R.id.cl_bottom_bar;
        ConstraintLayout clBottomBar = (ConstraintLayout) view.findViewById(R.id.cl_bottom_bar);
        if (clBottomBar != null) {
            missingId = com.hilyfux.gles.R.id.cl_top_bar;
            ConstraintLayout clTopBar = (ConstraintLayout) view.findViewById(com.hilyfux.gles.R.id.cl_top_bar);
            if (clTopBar != null) {
                missingId = R.id.cv_compare;
                CompareView cvCompare = (CompareView) view.findViewById(R.id.cv_compare);
                if (cvCompare != null) {
                    missingId = R.id.iv_back;
                    AppCompatImageView ivBack = (AppCompatImageView) view.findViewById(R.id.iv_back);
                    if (ivBack != null) {
                        missingId = R.id.iv_dynamic_face;
                        AppCompatImageView ivDynamicFace = (AppCompatImageView) view.findViewById(R.id.iv_dynamic_face);
                        if (ivDynamicFace != null) {
                            missingId = R.id.iv_flag_1;
                            AppCompatImageView ivFlag1 = (AppCompatImageView) view.findViewById(R.id.iv_flag_1);
                            if (ivFlag1 != null) {
                                missingId = R.id.iv_flag_2;
                                AppCompatImageView ivFlag2 = (AppCompatImageView) view.findViewById(R.id.iv_flag_2);
                                if (ivFlag2 != null) {
                                    missingId = R.id.iv_flag_3;
                                    AppCompatImageView ivFlag3 = (AppCompatImageView) view.findViewById(R.id.iv_flag_3);
                                    if (ivFlag3 != null) {
                                        missingId = R.id.tv_flag_1;
                                        AppCompatTextView tvFlag1 = (AppCompatTextView) view.findViewById(R.id.tv_flag_1);
                                        if (tvFlag1 != null) {
                                            missingId = R.id.tv_flag_2;
                                            AppCompatTextView tvFlag2 = (AppCompatTextView) view.findViewById(R.id.tv_flag_2);
                                            if (tvFlag2 != null) {
                                                missingId = R.id.tv_flag_3;
                                                AppCompatTextView tvFlag3 = (AppCompatTextView) view.findViewById(R.id.tv_flag_3);
                                                if (tvFlag3 != null) {
                                                    missingId = R.id.tv_start;
                                                    AppCompatTextView tvStart = (AppCompatTextView) view.findViewById(R.id.tv_start);
                                                    if (tvStart != null) {
                                                        missingId = com.hilyfux.gles.R.id.tv_title;
                                                        AppCompatTextView tvTitle = (AppCompatTextView) view.findViewById(com.hilyfux.gles.R.id.tv_title);
                                                        if (tvTitle != null) {
                                                            missingId = R.id.tv_title_course;
                                                            AppCompatTextView tvTitleCourse = (AppCompatTextView) view.findViewById(R.id.tv_title_course);
                                                            if (tvTitleCourse != null) {
                                                                newBinding = new TutorialDialogBinding((ConstraintLayout) view, clBottomBar, clTopBar,
                                                                        cvCompare, ivBack, ivDynamicFace, ivFlag1, ivFlag2, ivFlag3, tvFlag1,
                                                                        tvFlag2, tvFlag3, tvStart, tvTitle, tvTitleCourse);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (newBinding == null) {
            // getResourceName turns the id into a readable name for the message; the exception
            // leaves initView before binding or any listener is set.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = newBinding;
        Bundle arguments = getArguments();
        this.tutorialBean = arguments != null ? (ToolsTutorialBean) arguments.getSerializable("courseBean") : null;
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            arguments2.getInt("intent_click_position", 0);
        }
        ToolsTutorialBean toolsTutorialBean = this.tutorialBean;
        if (toolsTutorialBean != null) {
            // When the bean's title id equals R.string.p338, the Glide-loaded image in
            // iv_dynamic_face replaces the CompareView. Any other title shows the two decoded
            // bitmaps in the CompareView.
            if (toolsTutorialBean.getTitle() == com.hilyfux.gles.R.string.p338) {
                AppCompatImageView appCompatImageView = (AppCompatImageView) _$_findCachedViewById(com.sysalor.faceplus.R.id.iv_dynamic_face);
                // 0 and 8 are the values of View.VISIBLE and View.GONE.
                appCompatImageView.setVisibility(0);
                CompareView compareView = (CompareView) _$_findCachedViewById(com.sysalor.faceplus.R.id.cv_compare);
                compareView.setVisibility(8);
                TutorialDialogBinding tutorialDialogBinding = this.binding;
                if (!(tutorialDialogBinding == null || tutorialDialogBinding.ivDynamicFace == null)) {
                    // optionalTransform applies the CenterCrop-based WebpDrawableTransformation
                    // only when the loaded resource is a WebpDrawable, so animated WebP frames are
                    // cropped as well.
                    Glide.with(requireContext())
                            .load(toolsTutorialBean.getIconSource())
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                            .into(tutorialDialogBinding.ivDynamicFace);
                }
            } else {
                // The bean's icon ids are resource ids decoded to bitmaps; both are assigned to
                // the view before prepareBitmaps and refresh are called.
                Bitmap decodeResource = BitmapUtil.decodeResource(getContext(), toolsTutorialBean.getIconSource());
                Bitmap decodeResource2 = BitmapUtil.decodeResource(getContext(), toolsTutorialBean.getIconCompare());
                TutorialDialogBinding tutorialDialogBinding2 = this.binding;
                if (!(tutorialDialogBinding2 == null || tutorialDialogBinding2.cvCompare == null)) {
                    CompareView compareView2 = this.binding.cvCompare;
                    compareView2.sourceBitmap = decodeResource;
                    compareView2.compareBitmap = decodeResource2;
                    compareView2.prepareBitmaps();
                    compareView2.refresh();
                }
            }
            TutorialDialogBinding tutorialDialogBinding3 = this.binding;
            if (!(tutorialDialogBinding3 == null || tutorialDialogBinding3.tvTitle == null)) {
                // Title, course title and the first two flags are string resource ids taken from
                // the bean and turned into text with getString.
                this.binding.tvTitle.setText(getString(toolsTutorialBean.getTitle()));
            }
            TutorialDialogBinding tutorialDialogBinding4 = this.binding;
            if (!(tutorialDialogBinding4 == null || tutorialDialogBinding4.tvTitleCourse == null)) {
                this.binding.tvTitleCourse.setText(getString(toolsTutorialBean.getCourseTitle()));
            }
            TutorialDialogBinding tutorialDialogBinding5 = this.binding;
            if (!(tutorialDialogBinding5 == null || tutorialDialogBinding5.tvFlag1 == null)) {
                this.binding.tvFlag1.setText(getString(toolsTutorialBean.getFlag_1()));
            }
            TutorialDialogBinding tutorialDialogBinding6 = this.binding;
            if (!(tutorialDialogBinding6 == null || tutorialDialogBinding6.tvFlag2 == null)) {
                this.binding.tvFlag2.setText(getString(toolsTutorialBean.getFlag_2()));
            }
            // A third flag id of -1 hides both the third icon and its text. Any other value shows
            // them and sets the text, so the row's visibility is set explicitly on both branches.
            if (toolsTutorialBean.getFlag_3() == -1) {
                TutorialDialogBinding tutorialDialogBinding7 = this.binding;
                if (!(tutorialDialogBinding7 == null || tutorialDialogBinding7.ivFlag3 == null)) {
                    tutorialDialogBinding7.ivFlag3.setVisibility(View.GONE);
                }
                TutorialDialogBinding tutorialDialogBinding8 = this.binding;
                if (!(tutorialDialogBinding8 == null || tutorialDialogBinding8.tvFlag3 == null)) {
                    tutorialDialogBinding8.tvFlag3.setVisibility(View.GONE);
                }
            } else {
                TutorialDialogBinding tutorialDialogBinding9 = this.binding;
                if (!(tutorialDialogBinding9 == null || tutorialDialogBinding9.ivFlag3 == null)) {
                    tutorialDialogBinding9.ivFlag3.setVisibility(View.VISIBLE);
                }
                TutorialDialogBinding tutorialDialogBinding10 = this.binding;
                if (!(tutorialDialogBinding10 == null || tutorialDialogBinding10.tvFlag3 == null)) {
                    tutorialDialogBinding10.tvFlag3.setVisibility(View.VISIBLE);
                }
                TutorialDialogBinding tutorialDialogBinding11 = this.binding;
                if (!(tutorialDialogBinding11 == null || tutorialDialogBinding11.tvFlag3 == null)) {
                    this.binding.tvFlag3.setText(getString(toolsTutorialBean.getFlag_3()));
                }
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // With outside touches ignored, the dialog closes only through the back key, the back
            // button or the start button.
            dialog.setCanceledOnTouchOutside(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Only the up event of the back key logs the cancel event, dismisses and
                    // returns true. Every other key event, including the back key's down event,
                    // returns false and is left to the dialog.
                    boolean handled = false;
                    // the back key counts as cancelling the tutorial
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        ToolsTutorialBean bean = TutorialDialog.this.tutorialBean;
                        if (bean != null) {
                            int analStr = bean.getAnalStr();
                            Context context = TutorialDialog.this.getContext();
                            if (context != null) {
                                AnalyticsKt.analysis(context, new int[]{analStr, com.hilyfux.gles.R.string.anal_enhance_tutorial_cancel});
                            }
                        }
                        TutorialDialog.this.dismiss();
                        handled = true;
                    }
                    return handled;
                }
            });
        }
        TutorialDialogBinding tutorialDialogBinding12 = this.binding;
        if (tutorialDialogBinding12 != null && tutorialDialogBinding12.ivBack != null) {
            // Action 0 makes the back button log a cancel and dismiss; action 1 makes the start
            // button log a start, call onResult and dismiss.
            tutorialDialogBinding12.ivBack.setOnClickListener(new TutorialClickListener(0, this));
        }
        TutorialDialogBinding tutorialDialogBinding13 = this.binding;
        if (tutorialDialogBinding13 != null && tutorialDialogBinding13.tvStart != null) {
            tutorialDialogBinding13.tvStart.setOnClickListener(new TutorialClickListener(1, this));
        }
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog window fills the screen in
            // both directions.
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onDestroyView() {
        // onResult is cleared before the view goes away, so no click path can reach the caller's
        // function afterwards.
        this.onResult = null;
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
