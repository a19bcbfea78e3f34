/*
 * Shows a language list in a vertical RecyclerView whose adapter starts empty, has a back button
 * handler and passes item clicks to a listener that gets this activity. The list fills once the
 * view model's getLanguages returns, and teardown hands the activity to ExceptionManager.
 */
package com.sysalor.faceplus.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.LanguageItemClickListener
import app.listener.SettingsBackClickListener
import mine.viewmodel.MineViewModel
import mine.viewmodel.getLanguages
import com.sysalor.common.exception.manager.ExceptionManager
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.language.SettingLanguageAdapter
import com.sysalor.faceplus.ui.base.BaseActivity
import com.video.reface.app.faceplay.deepface.photo.R as AppR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsLanguageActivity : BaseActivity() {
    var languageAdapter: SettingLanguageAdapter? = null
    private val viewModel: MineViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_settings_language)
        findViewById<NoCrashImageView>(R.id.iv_back).setOnClickListener(
            SettingsBackClickListener(
                this
            )
        )
        // The adapter gets null data, so the list shows nothing until the loading coroutine below
        // delivers languages.
        languageAdapter = SettingLanguageAdapter(AppR.layout.rv_item_language_item, null)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = languageAdapter
        languageAdapter?.run {
            setOnItemClickListener(LanguageItemClickListener(this@SettingsLanguageActivity))
        }
        // The result is posted back on Dispatchers.Main so that the adapter is updated on the UI
        // thread, whatever thread the load ran on.
        launchWithLifecycle {
            val data = viewModel.getLanguages()
            withContext(Dispatchers.Main) {
                // toMutableList always makes a new list, so the adapter gets its own copy rather
                // than the view model's collection.
                languageAdapter?.setNewData(data.toMutableList())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after the superclass teardown and passes the activity so ExceptionManager can
        // drop what it keeps for it.
        ExceptionManager.INSTANCE.clearAny(this@SettingsLanguageActivity)
    }
}
