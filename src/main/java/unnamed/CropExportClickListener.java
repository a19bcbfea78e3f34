/*
 * Handles back and export taps on the dynamic crop screen held in target. Mode 0 runs the
 * activity's back handling, and mode 1 asks the activity to export the cropped bitmap. Any other
 * mode throws a NullPointerException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import app.export.BitmapExporter;
import com.sysalor.faceplus.ui.activity.tools.DynamicCropActivity;

/**
 * 裁剪相关响应列表
 */
public final class CropExportClickListener implements View.OnClickListener {

    /**
     * 模式
     * 0:点击返回
     * 1:点击导出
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
    public CropExportClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((DynamicCropActivity) target).onBackPressed();
                break;
            case 1:
                // Export runs only once the activity has a crop view helper; until then a tap on
                // export is ignored.
                BitmapExporter bitmapExporter = ((DynamicCropActivity) target).cropViewHelper;
                if (bitmapExporter != null) {
                    ((DynamicCropActivity) target).exportCropBitmap();
                }
                break;
            default:
                throw null;
        }
    }
}
