/*
 * Shows each LanguageBean's display name in tv_language and marks the chosen language through the
 * selected state of iv_select.
 */
package com.sysalor.faceplus.adapter.language;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.faceplus.bean.language.LanguageBean;
import com.video.reface.app.faceplay.deepface.photo.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingLanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {
    public SettingLanguageAdapter(int layoutResId, @Nullable List<LanguageBean> data) {
        super(layoutResId, null);
    }

    /**
     * The selected state is written on every bind, both true and false, so a recycled row never
     * keeps a stale mark.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull LanguageBean item) {
        helper.setText(R.id.tv_language, item.getDisplayName());

        ((AppCompatImageView)helper.getView(R.id.iv_select)).setSelected(item.getSelect());
    }
}
