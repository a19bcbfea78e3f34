/*
 * Handles the export screen's back button: it ignores repeated taps, logs an analytics event, then
 * performs the activity's normal back action.
 */
package app.listener

import android.view.View
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.hilyfux.gles.R

class ExportBackClickListener(
    private val activity: ExportActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Taps on the same view id within 1000 ms are ignored.
        if (ClickUtil.isFastDoubleClick(view.id, 1000L)) {
            return
        }
        // The event is sent before leaving, while the activity and its clickPosition are still
        // available.
        activity.analysis(
            AnalyticsUtil.getFromAction(activity.clickPosition),
            resToString(R.string.anal_export_page),
            resToString(R.string.anal_back_click)
        )
        activity.onBackPressed()
    }
}
