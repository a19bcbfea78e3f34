/*
 * Sets up the home screen in a fixed order: it reads the remote custom switch on IO, optionally
 * shows a bouncing footer tip, attaches the three tab fragments and builds the bottom menu grid.
 * The same switch controls whether the custom tab exists in the menu and which span count the grid
 * gets.
 */
package com.sysalor.faceplus.ui.activity

import android.animation.ObjectAnimator
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.adapter.home.HomeMenuAdapter
import com.sysalor.faceplus.bean.home.HomeMenuBean
import com.sysalor.faceplus.repositorys.home.HomeCustomMaterialRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import app.listener.HomeMenuItemListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.video.reface.app.faceplay.deepface.photo.R

suspend fun HomeActivity.initConfig() {
    // Only the remote read runs on IO. The result stays in the activity field that every later
    // branch in this method checks.
    withContext(Dispatchers.IO) {
        isFirstRun =
            AppRemoteConfig.getInstance().getBoolean("custom_switch", true)
    }
    if (isFirstRun) {
        //预加载
        homeCustomViewModel
        HomeCustomMaterialRepository.getInstance()
        val spKey = "sp_show_custom_add_image_tips_count"
        // Returns the count from before the increment and saves that count plus one. With the
        // switch on, stored values 0, 1 and 2 give true and 3 gives false, so the tip appears on
        // three runs. The counter keeps growing afterwards.
        val showAnim = SPUtil.getSP(spKey, 0).let {
            SPUtil.setSP(spKey, it + 1)
            it
        } < 3
        // When the count is used up, the footer is hidden outright rather than just left still.
        binding?.footerLayout?.isVisible = showAnim
        if (showAnim) {
            binding?.footerLayout?.let {
                val animationYFrom = it.translationY
                val animationYTo = animationYFrom + resources.getDimension(R.dimen.x20)
                // Moves from the current offset down by the x20 dimension and back, 600 ms each
                // way, repeating forever. The animator is kept in the field so other code can stop
                // it.
                animator = ObjectAnimator.ofFloat(it, "translationY", animationYFrom, animationYTo)
                animator?.repeatMode=ObjectAnimator.REVERSE
                animator?.repeatCount=ObjectAnimator.INFINITE
                animator?.duration=600L
                animator?.start()
            }
            // Launched separately so the hide delay doesn't hold up the fragment and menu setup
            // below.
            lifecycleScope.launch {
                hideTipsAfterDelay()
            }
        }
    }
    // All three fragments go in one transaction with only swap visible. The commit is
    // asynchronous, so they aren't attached yet when this method returns.
    supportFragmentManager.beginTransaction().apply {
        add(R.id.fl_home, swapFragment, "Home")
        add(R.id.fl_home, customFragment, "custom")
        add(R.id.fl_home, toolsFragment, "tools")
        hide(customFragment)
        hide(toolsFragment)
        show(swapFragment)
    }.commit()

    // The column count follows the same switch as the custom menu item below.
    val spanCount = if (isFirstRun) tabEditIndex else tabSwapIndex
    binding?.faceRecycler?.layoutManager = GridLayoutManager(this, spanCount)
    val menuList = ArrayList<HomeMenuBean>().apply {
        val homeMenu0 = getString(R.string.p406)
        add(HomeMenuBean(R.drawable.selector_home_menu_swap, homeMenu0, true, 0))
        val homeMenu1 = getString(R.string.p416)
        // With the switch off the list has two items, so tools sits at position 1 while its last
        // argument stays 2.
        if (isFirstRun) add(HomeMenuBean(R.drawable.selector_home_menu_custom, homeMenu1, false, 1))
        val homeMenu2 = getString(R.string.p408)
        add(HomeMenuBean(R.drawable.selector_home_menu_tools, homeMenu2, false, 2))
    }
    menuAdapter = HomeMenuAdapter(menuList).apply {
        // The listener gets the same list instance that the adapter displays.
        setOnItemClickListener(HomeMenuItemListener(this@initConfig, menuList))
    }
    binding?.faceRecycler?.adapter = menuAdapter
}
