/*
 * Switches the app language when a row in the language list is tapped. It updates the selection
 * marks, saves and applies the chosen code, and refreshes CommonParams. It then restarts
 * HomeActivity as the root of a fresh task.
 */
package app.listener

import android.content.Intent
import android.view.View
import app.params.CommonParams
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.common.util.LanguageUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.api.FaceJoyApi
import com.sysalor.faceplus.bean.language.LanguageBean
import com.sysalor.faceplus.ui.activity.HomeActivity
import com.sysalor.faceplus.ui.activity.SettingsLanguageActivity
import com.video.reface.app.faceplay.deepface.photo.R

class LanguageItemClickListener(
    private val activity: SettingsLanguageActivity
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ads are released and unregistered before the language changes.
        AdManager.getInstance().release()
        AdLoad.unregister()

        val bean = adapter.data[position] as LanguageBean
        // If languageAdapter is null, the marks are left alone but the switch still happens.
        // Otherwise the tapped row is set and every other selected row is cleared, which leaves
        // one selection.
        activity.languageAdapter?.apply {
            data[position].select = true
            for (i in 0 until data.size) {
                if (i != position && data[i].select) {
                    data[i].select = false
                }
            }
            notifyDataSetChanged()
        }

        val code = bean.code
        // The code is both stored and applied before CommonParams is rebuilt, so the new params
        // see the new language.
        LanguageUtil.setLanguageCode(App.holder.get(), code)
        LanguageUtil.changeAppLanguage(App.holder.get(), code)
        CommonParams.params = FaceJoyApi.getCommonParams()

        // Restart the home screen so the new language is applied
        val intent = Intent(activity, HomeActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops the existing back stack, and the extra tells HomeActivity
        // it was started by a language switch.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("intent_switch_language", true)
        activity.startActivity(intent)
        activity.overridePendingTransition(
            R.anim.activity_forward_enter_horizontal,
            R.anim.activity_forward_exit_horizontal
        )
        activity.finish()
    }
}
