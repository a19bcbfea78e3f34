/*
 * Handles two taps on the animated-style tool screen held in target. Mode 0 logs a close event and
 * leaves the screen, and mode 1 logs a tutorial event and shows the tutorial dialog. Analytics are
 * recorded only while the fragment has a context, but the navigation step runs either way. Any
 * other mode throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.faceplus.repositorys.tools.TutorialRepository;
import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.sysalor.faceplus.ui.dialog.TutorialDialog;
import com.sysalor.faceplus.ui.fragment.tools.AnimStyleFragment;
import com.hilyfux.gles.R;

/**
 * 动态相框教程点击事件监听器
 */
public final class AnimStyleTutorialClickListener implements View.OnClickListener {

    /**
     * 模式
     * 0:点击关闭
     * 1:点击教程
     */
    public final int mode;

    /**
     * 目标
     */
    public final Object target;

    /**
     * @param mode   模式
     * @param target 目标
     */
    public AnimStyleTutorialClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // getContext returns null once the fragment is detached, so only the analytics
                // call is skipped then; goBack still runs.
                Context context1 = ((AnimStyleFragment) target).getContext();
                if (context1 != null) {
                    AnalyticsKt.analysis(context1, R.string.anal_anim_style_close);
                }

                ((AnimStyleFragment) target).goBack();
                break;
            case 1:
                Context context2 = ((AnimStyleFragment) target).getContext();
                if (context2 != null) {
                    AnalyticsKt.analysis(context2,
                            R.string.anal_anim_style,
                            R.string.anal_tutorial_click);
                }

                // The dialog is built from the repository's animation tutorial, with 0 and 2 as
                // the factory's further arguments.
                BaseDialogFragment dialog = TutorialDialog.Factory.newInstance(TutorialDialog.factory, TutorialRepository.Companion.getInstance().getAnimTutorial(), 0, 2);
                FragmentManager parentFragmentManager = ((AnimStyleFragment) target).getParentFragmentManager();
                // The dialog is shown on the parent fragment manager, which hosts this fragment,
                // under the tag "tutorialDialog".
                dialog.show(parentFragmentManager, "tutorialDialog");
                break;
            default:
                throw null;
        }
    }
}
