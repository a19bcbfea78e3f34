/*
 * Shows the privacy tips screen: a formatted about line, a text whose agreement name is a tappable
 * link, an agree switch, a start button and a muted promo video. onCreate hands the switch and the
 * button listener objects that receive this activity, and the pause, resume and destroy callbacks
 * pause, resume and stop the same video view. navigateToHome and navigateToGuide each start the
 * next screen with a fade transition and then finish this one, so this screen does not stay on the
 * back stack.
 */
package com.sysalor.faceplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.sysalor.common.util.VideoUtil;
import com.sysalor.common.view.texturevideoview.widget.TextureVideoView;
import com.sysalor.faceplus.ui.base.BaseActivity;
import com.sysalor.faceplus.view.SwitchButton;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.listener.PrivacyAgreeListener;
import app.listener.PrivacyConfirmClickListener;
import app.listener.PrivacyLinkSpan;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class PrivacyTipsActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    // Back is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_tips);
        TextView mAboutText = (TextView) this._$_findCachedViewById(R.id.tv_about);
        if (mAboutText != null) {
            // The z138 format string is filled with the mine_photo string; the null check covers a
            // layout without tv_about.
            mAboutText.setText(this.getString(com.hilyfux.gles.R.string.z138, this.getString(com.hilyfux.gles.R.string.mine_photo)));
        }

        String text1 = this.getString(com.hilyfux.gles.R.string.privacy_agreement);
        String text2 = this.getString(com.hilyfux.gles.R.string.z143, text1);

        SpannableStringBuilder ssb = new SpannableStringBuilder(text2);
        // Finds where the agreement name sits inside the full text so only that part becomes the
        // link; for example, if text1 has 8 chars and starts at index 12, the span covers 12 to
        // 20.
        int startIndex = StringsKt.indexOf(text2, text1, 0, false);
        int endIndex = text1.length() + startIndex;
        // If the name is not found, indexOf gives -1, and endIndex was already computed from it:
        // with an 8-char name the end is 7 and the start is moved up to 0.
        startIndex = startIndex >= 0 ? startIndex : 0;

        String agreement = this.getString(com.hilyfux.gles.R.string.privacy_agreement);
        String privacy_url = this.getString(R.string.privacy_url);

        // Turns the agreement name inside the text into a link to the privacy page.
        ssb.setSpan(new PrivacyLinkSpan(this, privacy_url, agreement), startIndex, endIndex, 17);
        ssb.replace(startIndex, endIndex, text1);

        TextView mPrivacyTxtView = (TextView) _$_findCachedViewById(R.id.tv_privacy_info);
        if (mPrivacyTxtView != null) {
            mPrivacyTxtView.setText(ssb);
            // LinkMovementMethod is what makes the clickable span respond to taps; without it the
            // link text shows but does nothing.
            mPrivacyTxtView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        SwitchButton mPrivacyBtn = (SwitchButton) _$_findCachedViewById(R.id.switch_agree);
        if (mPrivacyBtn != null) {
            // The switch takes its listener through a public field rather than a setter.
            mPrivacyBtn.switchListener = new PrivacyAgreeListener(this);
        }

        TextView mConfirmTxtView = (TextView) _$_findCachedViewById(R.id.tv_start);
        if (mConfirmTxtView != null) {
            mConfirmTxtView.setOnClickListener(new PrivacyConfirmClickListener(this));
        }

        ((TextureVideoView) _$_findCachedViewById(R.id.video_view)).mute();
        ((TextureVideoView) _$_findCachedViewById(R.id.video_view))
                .setVideoURI(VideoUtil.INSTANCE.getRawVideoUri(this, R.raw.vip_propaganda_video_2));
        ((TextureVideoView) _$_findCachedViewById(R.id.video_view)).start();
    }

    @Override
    public void onDestroy() {
        TextureVideoView mVideoView = (TextureVideoView) _$_findCachedViewById(R.id.video_view);
        if (mVideoView != null) {
            mVideoView.stop();
        }
        // The video is stopped before the superclass teardown runs.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((TextureVideoView) _$_findCachedViewById(R.id.video_view)).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextureVideoView) _$_findCachedViewById(R.id.video_view)).resume();
    }

    public static final void navigateToHome(PrivacyTipsActivity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        // The fade animation has to be set right after startActivity to apply to this transition.
        activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        activity.finish();
    }

    public static final void navigateToGuide(PrivacyTipsActivity activity) {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        activity.finish();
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
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
