/*
 * Routes clicks on the tutorial dialog's two buttons to one handler, chosen by action, and casts
 * target to TutorialDialog on every path. Both paths log an analytics event that pairs the bean's
 * analStr with a cancel or start string, then dismiss the dialog. Only the start path also reports
 * 1001 to the dialog's onResult callback.
 */
package com.sysalor.faceplus.ui.dialog;

import android.content.Context;
import android.view.View;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.faceplus.bean.tools.ToolsTutorialBean;
import com.hilyfux.gles.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TutorialClickListener implements View.OnClickListener {
    // 0: back button, 1: start button
    public final int action;
    public final Object target;

    public TutorialClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        if (action != 0) {
            if (action != 1) {
                // Any action other than 0 or 1 reaches throw null, which throws a
                // NullPointerException.
                throw null;
            }
            ToolsTutorialBean tutorialBean = ((TutorialDialog) target).tutorialBean;
            // Analytics are skipped when the dialog has no bean or no context, but the callback
            // and dismiss still run.
            if (tutorialBean != null) {
                int analStr = tutorialBean.getAnalStr();
                Context context2 = ((TutorialDialog) target).getContext();
                if (context2 != null) {
                    AnalyticsKt.analysis(context2, new int[]{analStr, R.string.anal_enhance_tutorial_start});
                }
            }
            // The callback is invoked before dismiss, while onResult still holds the caller's
            // function; TutorialDialog.onDestroyView later sets it to null.
            Function1<? super Integer, Unit> onResult = ((TutorialDialog) target).onResult;
            if (onResult != null) {
                onResult.invoke(1001);
            }
            ((TutorialDialog) target).dismiss();
            return;
        }
        ToolsTutorialBean tutorialBean2 = ((TutorialDialog) target).tutorialBean;
        if (tutorialBean2 != null) {
            int analStr2 = tutorialBean2.getAnalStr();
            Context context3 = ((TutorialDialog) target).getContext();
            if (context3 != null) {
                AnalyticsKt.analysis(context3, new int[]{analStr2, R.string.anal_enhance_tutorial_cancel});
            }
        }
        ((TutorialDialog) target).dismiss();
    }
}
