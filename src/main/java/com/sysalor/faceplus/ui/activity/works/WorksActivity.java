/*
 * Hosts a WorksFragment. onCreate logs an analytics event, then commits a new fragment into the
 * content container, tagged with its simple class name.
 */
package com.sysalor.faceplus.ui.activity.works;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.faceplus.ui.base.BaseActivity;
import com.sysalor.faceplus.ui.fragment.work.WorksFragment;
import com.video.reface.app.faceplay.deepface.photo.R;

import androidx.fragment.app.FragmentTransaction;

public final class WorksActivity extends BaseActivity {

    public WorksFragment worksFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works);

        AnalyticsKt.analysis(this, new int[]{R.string.anal_work_1});
        worksFragment = new WorksFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // replace removes any fragment already in R.id.content. The tag lets this one be found
        // later with findFragmentByTag.
        beginTransaction.replace(R.id.content, this.worksFragment, WorksFragment.class.getSimpleName());
        beginTransaction.commit();
    }
}
