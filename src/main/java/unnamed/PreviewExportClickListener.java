/*
 * Opens a preview of the exported media from the export activity held in target. Both modes pass
 * the activity's media URI and 10001 to PreviewActivity.start, and they differ only in the last
 * flag: true for mode 0 and false for mode 1. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.sysalor.faceplus.ui.activity.ExportActivity;
import com.sysalor.faceplus.ui.activity.PreviewActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * 预览界面点击事件提出
 */
public final class PreviewExportClickListener implements View.OnClickListener {

    /**
     * 模式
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
    public PreviewExportClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ExportActivity activity1 = (ExportActivity) target;

                Uri mediaUri = activity1.getMediaUri();
                // The media URI must be set before a tap, since a null URI throws a
                // NullPointerException here before any activity starts.
                Intrinsics.checkNotNull(mediaUri);
                PreviewActivity.start(activity1, 10001, mediaUri, true);
                break;
            case 1:
                ExportActivity activity2 = (ExportActivity) target;

                Uri mediaUri2 = activity2.getMediaUri();
                // The same null check guards mode 1.
                Intrinsics.checkNotNull(mediaUri2);
                PreviewActivity.start(activity2, 10001, mediaUri2, false);

                break;
            default:
                throw null;
        }
    }
}
