/*
 * Displays the details of one saved work, passed in as intent extras. start packs the name, type,
 * folder, date in seconds, width, height, size and path under the intent_* keys. onCreate reads
 * them back and fills a text view only when its value is present, so empty strings and zero or
 * negative numbers leave the layout's own text. Views are looked up through getCachedView, which
 * remembers findViewById results by id.
 */
package com.sysalor.faceplus.ui.activity.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.util.DateUtil;
import com.sysalor.faceplus.ui.base.BaseActivity;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.share.FileSizeUtil;

import java.util.HashMap;

/**
 * intent_name
 * intent_type
 * intent_folder
 * intent_date
 * intent_width
 * intent_height
 * intent_size
 * intent_path
 */
public final class WorksInfoActivity extends BaseActivity {

    /**
     *
     * @param context
     * @param name 文件名
     * @param type 类型
     * @param folder 输出目录
     * @param date 日期时间（秒）
     * @param width  宽度
     * @param height  高度
     * @param size 文件大小
     * @param path 文件路径
     */
    public static final void start(Context context, String name, String type, String folder,
                                   long date, int width, int height, long size, String path) {
        // These keys must match the ones onCreate reads; a mismatched key leaves that field blank.
        Intent it = new Intent(context, WorksInfoActivity.class);
        it.putExtra("intent_name", name);
        it.putExtra("intent_type", type);
        it.putExtra("intent_folder", folder);
        it.putExtra("intent_date", date);
        it.putExtra("intent_width", width);
        it.putExtra("intent_height", height);
        it.putExtra("intent_size", size);
        it.putExtra("intent_path", path);
        context.startActivity(it);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_info);
        ((AppCompatImageView) getCachedView(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                WorksInfoActivity.this.onBackPressed();
            }
        });

        Intent it = this.getIntent();
        // Numeric extras default to 0 when absent, and the checks below treat 0 as not set.
        if (it != null) {
            try {
                //名称
                String name = it.getStringExtra("intent_name");
                //类型
                String type = it.getStringExtra("intent_type");
                //输出目录
                String folder = it.getStringExtra("intent_folder");
                //日期时间
                long addDate = it.getLongExtra("intent_date", 0);
                //分辨率
                int width = it.getIntExtra("intent_width", 0);
                int height = it.getIntExtra("intent_height", 0);
                //大小
                long size = it.getLongExtra("intent_size", 0);
                //路径
                String path = it.getStringExtra("intent_path");
                if (!TextUtils.isEmpty(name)) {
                    AppCompatTextView textView = (AppCompatTextView) getCachedView(R.id.tv_name_activity_works_info);
                    textView.setText(name);
                }
                if (!TextUtils.isEmpty(type)) {
                    AppCompatTextView textView = (AppCompatTextView) getCachedView(R.id.tv_type_activity_works_info);
                    textView.setText(type);
                }
                if (!TextUtils.isEmpty(folder)) {
                    AppCompatTextView textView = (AppCompatTextView) getCachedView(R.id.tv_folder_activity_works_info);
                    textView.setText(folder);
                }
                if (addDate > 0) {
                    AppCompatTextView textView = (AppCompatTextView) getCachedView(R.id.tv_date_activity_works_info);
                    // The date arrives in seconds and is multiplied by 1000 before being passed to
                    // DateUtil as a string with two string resources. For example, 90 becomes
                    // "90000".
                    textView.setText( DateUtil.getDate(this,String.valueOf(addDate*1000),R.string.works_16, R.string.works_17));
                }
                // Resolution is shown only when both dimensions are positive.
                if (width>0&&height>0){
                    String resolution= height+"x"+width;
                    AppCompatTextView textView = (AppCompatTextView) getCachedView(R.id.tv_resolution_activity_works_info);
                    textView.setText(resolution);
                }
                if (size>0){
                    AppCompatTextView textView = (AppCompatTextView) getCachedView(R.id.tv_size_activity_works_info);
                    // The byte count is passed to FileSizeUtil as a decimal string; for example,
                    // 2048 is passed as "2048".
                    textView.setText(FileSizeUtil.formatFileSize(String.valueOf(size)));
                }
                if (!TextUtils.isEmpty(path)) {
                    AppCompatTextView textView = (AppCompatTextView) getCachedView(R.id.tv_path_activity_works_info);
                    textView.setText(path);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lazily created map from view id to the view found for it.
     */
    public HashMap viewCache;

    /**
     * Calls findViewById only on the first request for an id. A null result is stored, but get
     * then returns null again, so that id is searched anew on each call.
     */
    public View getCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return view;
    }

}
