/*
 * Handles three taps on the dynamic face screen held in target: closing it, opening its tutorial,
 * and removing the chosen background music. Each path first records an analytics event if the
 * fragment still has a context, and then acts. Removing music resets the fragment's playback
 * fields, which are the play state, the media player and the audio path. It then restores the
 * title text, hides the pause icon and plays the video again from videoPath. Any other mode throws
 * a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import app.binding.VideoPreviewBinding;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.faceplus.repositorys.tools.TutorialRepository;
import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.sysalor.faceplus.ui.dialog.TutorialDialog;
import com.sysalor.faceplus.ui.fragment.tools.DynamicFaceFragment;
import com.hilyfux.gles.R;

/**
 * 动态相框点击事件列表
 */
public final class DynamicFaceClickListener implements View.OnClickListener {

    /**
     * 模式
     * 0:点击关闭
     * 1:点击教程
     * 2:点击删除音乐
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
    public DynamicFaceClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // getContext is null after the fragment is detached; only the analytics call is
                // skipped then, and goBack still runs.
                Context context1 = ((DynamicFaceFragment) target).getContext();
                if (context1 != null) {
                    AnalyticsKt.analysis(context1, R.string.anal_dynamic_close);
                }

                ((DynamicFaceFragment) target).goBack();
                break;
            case 1:
                Context context2 = ((DynamicFaceFragment) target).getContext();
                if (context2 != null) {
                    AnalyticsKt.analysis(context2,
                            R.string.anal_dynamic,
                            R.string.anal_tutorial_click);
                }

                // The tutorial comes from the repository's dynamic tutorial, with 0 and 2 as
                // further factory arguments. It is shown on the parent fragment manager under
                // "tutorialDialog".
                BaseDialogFragment dialog = TutorialDialog.Factory.newInstance(TutorialDialog.factory, TutorialRepository.Companion.getInstance().getDynamicTutorial(), 0, 2);
                FragmentManager parentFragmentManager = ((DynamicFaceFragment) target).getParentFragmentManager();
                dialog.show(parentFragmentManager, "tutorialDialog");
                break;
            case 2:
                Context context3 = ((DynamicFaceFragment) target).getContext();
                if (context3 != null) {
                    AnalyticsKt.analysis(context3, R.string.anal_dynamic_delete_music);
                }
                ((DynamicFaceFragment) target).playState = -1;
                MediaPlayer mediaPlayer = ((DynamicFaceFragment) target).mediaPlayer;
                // The music stops only if a player exists, and the player object itself is kept
                // rather than released.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }

                ((DynamicFaceFragment) target).audioPath = "";
                // The binding and each view inside it are null-checked. When the view is gone,
                // these UI updates are skipped, but the playback reset above still applies.
                VideoPreviewBinding binding = ((DynamicFaceFragment) target).binding;
                if (binding != null) {
                    TextView titleText = binding.titleText;
                    if (titleText != null) {
                        titleText.setText(((DynamicFaceFragment) target).getString(R.string.p505));
                    }
                }
                VideoPreviewBinding binding2 = ((DynamicFaceFragment) target).binding;
                if (binding2 != null) {
                    AppCompatImageView pauseIcon = binding2.pauseIcon;
                    if (pauseIcon != null) {
                        pauseIcon.setVisibility(View.GONE);
                    }
                }
                ((DynamicFaceFragment) target).playVideo(((DynamicFaceFragment) target).videoPath);
                break;
            default:
                throw null;
        }
    }
}
