/*
 * Handles taps on the two answer buttons of a RatingFilterDialog, with type choosing the dislike
 * (0) or like (1) branch. Each tap logs a rating event, then logs a second copy prefixed with the
 * home event when the dialog's from text is non-empty. It then passes the tapped view's id to the
 * dialog's callback, if one is set, and dismisses the dialog. The dialog is held as Object and
 * cast on every use, so the listener must be built with a RatingFilterDialog.
 */
package com.sysalor.faceplus.ui.dialog;

import android.content.Context;
import android.view.View;

import com.sysalor.common.analytics.AnalyticsKt;
import com.hilyfux.gles.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * 0 selects the dislike events and 1 the like events; RatingFilterDialog binds 0 to tv_dislike
     * and 1 to tv_like.
     */
    public final int type;
    public final Object dialog;

   @Override
   public final void onClick(View view) {
      boolean isFromEmpty;
      Context context;
      Function1 callback;
      switch(this.type) {
      case 0:
         context = ((RatingFilterDialog) dialog).getContext();
         if (context != null) {
            AnalyticsKt.analysis(context, new int[]{R.string.anal_rating, R.string.anal_first_filter, R.string.anal_dislike, R.string.anal_click});
         }

         // Sets isFromEmpty to true when from is null or has length 0, so a dialog opened without
         // a source screen skips the home event.
         checkFrom: {
            CharSequence source = (CharSequence)((RatingFilterDialog) dialog).from;
            if (source != null) {
               if (source.length() != 0) {
                  isFromEmpty = false;
                  break checkFrom;
               }
            }

            isFromEmpty = true;
         }

         if (!isFromEmpty) {
            context = ((RatingFilterDialog) dialog).getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating, R.string.anal_first_filter, R.string.anal_dislike, R.string.anal_click});
            }
         }

         callback = ((RatingFilterDialog) dialog).callback;
         if (callback != null) {
            // The callback gets the id of the tapped view, not the type, so callers tell the two
            // answers apart by view id.
            Unit result = (Unit)callback.invoke(view.getId());
         }

         ((RatingFilterDialog) dialog).dismiss();
         break;
      case 1:
         context = ((RatingFilterDialog) dialog).getContext();
         if (context != null) {
            AnalyticsKt.analysis(context, new int[]{R.string.anal_rating, R.string.anal_first_filter, R.string.anal_like, R.string.anal_click});
         }

         checkFrom: {
            CharSequence source = (CharSequence)((RatingFilterDialog) dialog).from;
            if (source != null) {
               if (source.length() != 0) {
                  isFromEmpty = false;
                  break checkFrom;
               }
            }

            isFromEmpty = true;
         }

         if (!isFromEmpty) {
            context = ((RatingFilterDialog) dialog).getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating, R.string.anal_first_filter, R.string.anal_like, R.string.anal_click});
            }
         }

         callback = ((RatingFilterDialog) dialog).callback;
         if (callback != null) {
            Unit result = (Unit)callback.invoke(view.getId());
         }

         ((RatingFilterDialog) dialog).dismiss();
         break;
      // Any type other than 0 or 1 reaches throw null, which throws a NullPointerException.
      default:
         throw null;
      }
   }

   public OptionClickListener(int type, Object dialog) {
      super();
      this.type = type;
      this.dialog = dialog;
   }
}
