/*
 * Shows a remove-ads offer with a title formatted from the app name and two buttons, continue and
 * upgrade, both handled by RemoveAdsClickListener and told apart by the ints 0 and 1. When a
 * started activity returns, the privacy tips screen is opened only for request code 23001 with an
 * OK result while BaseContext reports a VIP state.
 */
package com.sysalor.faceplus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sysalor.common.BaseContext;
import com.sysalor.faceplus.ui.base.BaseActivity;
import com.video.reface.app.faceplay.deepface.photo.R;

import java.util.HashMap;

import unnamed.RemoveAdsClickListener;

public final class RemoveAdsActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_remove_ads);
        TextView mTitle = (TextView) this._$_findCachedViewById(R.id.tv_title);
        if (mTitle!= null) {
            mTitle.setText(this.getString(com.hilyfux.gles.R.string.z133, this.getString(com.sysalor.faceswap.R.string.app_name)));
        }
        TextView mContinueBtn = (TextView) this._$_findCachedViewById(R.id.tv_continue);
        if (mContinueBtn != null) {
            mContinueBtn.setOnClickListener(new RemoveAdsClickListener(0, this));
        }

        TextView mUpgradeBtn = (TextView) this._$_findCachedViewById(R.id.tv_upgrade);
        mUpgradeBtn.setOnClickListener(new RemoveAdsClickListener(1, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a cancelled result or a non-VIP state leaves the user on
        // this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 23001 && BaseContext.INSTANCE.isVip()) {
            Intent intent = new Intent(this, PrivacyTipsActivity.class);
            this.startActivity(intent);
        }
    }

    // Swallows the back key.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true marks the event as consumed, so the default back handling that would
        // close the activity never runs; other keys go to the superclass.
        return keyCode == 4 ? true : super.onKeyDown(keyCode, keyEvent);
    }

    // Looks views up once and keeps them by id.
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        // Null lookups are cached as well, but they are searched again next time because null
        // counts as a miss.
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
