/*
 * Clickable text span for links in the privacy text. A tap tries to open the url in an external
 * viewer, and the link is drawn in a fixed colour with no underline.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sysalor.faceplus.ui.activity.FestivalWebActivity;
import com.sysalor.faceplus.ui.activity.PrivacyTipsActivity;
import com.video.reface.app.faceplay.deepface.photo.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final PrivacyTipsActivity activity;
    public final String url;
    public final String title;

    public PrivacyLinkSpan(PrivacyTipsActivity activity, String str, String title) {
        this.activity = activity;
        this.url = str;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        // startActivity throws ActivityNotFoundException when no app handles the VIEW intent. Any
        // exception here falls back to showing the same url and title inside FestivalWebActivity.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            FestivalWebActivity.launch(activity, url, title);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        // super applies the default link styling first, so the colour and underline set after it
        // override that styling.
        super.updateDrawState(textPaint);
        textPaint.setColor(ContextCompat.getColor(activity, R.color.color_604BFF));
        textPaint.setUnderlineText(false);
    }
}
