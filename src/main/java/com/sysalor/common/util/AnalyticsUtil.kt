/*
 * Builds, once, a table from numeric action source ids to display names read from string
 * resources, and answers lookups from it. The names are stored as plain strings when the object is
 * first used, so later resource or locale changes do not reach them. getFromAction is the only
 * reader, and nothing changes the table after init.
 */
package com.sysalor.common.util

import com.sysalor.common.R

import java.util.HashMap

object AnalyticsUtil {
    /**
     * 各个权限来源名称
     */
    private var actionNames: HashMap<Int, String> = HashMap()

    /**
     * The entries are put in no particular order, which does not matter for a HashMap. Ids run
     * from 10000 to 10024 with 10017 absent, and a repeated key would overwrite the earlier name.
     */
    init {
        // 添加各个权限来源名称
        actionNames[10000] = R.string.anal_edit_camera.resToString()
        // 添加各个权限来源名称
        actionNames[10001] = R.string.anal_edit.resToString()
        // 添加各个权限来源名称
        actionNames[10003] = R.string.anal_ad_tips.resToString()
        // 添加各个权限来源名称
        actionNames[10005] = R.string.anal_custom_bg_3.resToString()
        // 添加各个权限来源名称
        actionNames[10004] = R.string.anal_custom_edit_add_material.resToString()
        // 添加各个权限来源名称
        actionNames[10002] = R.string.anal_custom_edit.resToString()
        // 添加各个权限来源名称
        actionNames[10006] = R.string.anal_custom_bg_7.resToString()
        // 添加各个权限来源名称
        actionNames[10007] = R.string.anal_guide_4.resToString()
        // 添加各个权限来源名称
        actionNames[10008] = R.string.anal_guide_5.resToString()
        // 添加各个权限来源名称
        actionNames[10009] = R.string.anal_guide_7.resToString()
        // 添加各个权限来源名称
        actionNames[10012] = R.string.anal_home_vip_show.resToString()
        // 添加各个权限来源名称
        actionNames[10010] = R.string.anal_vip_home_icon.resToString()
        // 添加各个权限来源名称
        actionNames[10011] = R.string.anal_setting_vip_show.resToString()
        // 添加各个权限来源名称
        actionNames[10013] = R.string.anal_editor_face.resToString()
        // 添加各个权限来源名称
        actionNames[10014] = R.string.anal_editor_free_plan_invalid.resToString()
        // 添加各个权限来源名称
        actionNames[10018] = R.string.anal_tools_invalid.resToString()
        // 添加各个权限来源名称
        actionNames[10015] = R.string.anal_editor_get_more.resToString()
        // 添加各个权限来源名称
        actionNames[10016] = R.string.anal_edit_video.resToString()
        // 添加各个权限来源名称
        actionNames[10019] = R.string.anal_dynamic.resToString()
        // Like every entry, these are resolved during object initialisation, so an exception from
        // resToString here surfaces on the first access to AnalyticsUtil.
        actionNames[10020] = R.string.anal_sketch_effects.resToString()
        actionNames[10021] = R.string.anal_anim_style.resToString()
        actionNames[10022] = R.string.anal_cartoon_contrast.resToString()
        actionNames[10023] = R.string.anal_loading_proc.resToString()
        actionNames[10024] = R.string.anal_material.resToString()
    }

    /**
     * 根据 actionId来源id 获得权限来源名称
     *
     * @param actionId
     * @return
     */
    fun getFromAction(actionId: Int): String {
        // Unknown ids, 10017 among them, yield an empty string rather than null, so callers cannot
        // tell a missing id from an empty name.
        return actionNames[actionId] ?: ""
    }
}
