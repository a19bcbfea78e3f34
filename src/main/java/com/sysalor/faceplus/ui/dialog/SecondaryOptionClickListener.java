/*
 * Handles taps on the two buttons of a RatingSecondaryFilterDialog, with type 0 for tv_thanks and
 * type 1 for tv_rating. Each tap logs a pair of rating events chosen by isFormal: rating_3 or
 * rating_2 with rating_4 when it is true, and rating_7 or rating_6 with rating_8 otherwise. It
 * repeats the pair prefixed with the home event when from is non-null. Type 0 then dismisses the
 * dialog and calls its callback, while type 1 calls the callback, stores the five_stars preference
 * and then dismisses.
 */
package com.sysalor.faceplus.ui.dialog;

import android.content.Context;
import android.view.View;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.SPUtil;
import com.hilyfux.gles.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SecondaryOptionClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held as Object and cast to RatingSecondaryFilterDialog on each use; callback is read from it
     * at click time, not captured when the listener is built.
     */
    public final Object dialog;
    /**
     * The is_formal value read in initView; a null here compares unequal to TRUE, so it takes the
     * same branch as false.
     */
    public final Object isFormal;
    /**
     * The from argument; only null versus non-null matters here, so an empty string still sends
     * the home events.
     */
    public final Object from;

   @Override
   public final void onClick(View view) {
      Context context;
      Function1 callback;
      switch(this.type) {
      case 0:
         if (Intrinsics.areEqual((Boolean)this.isFormal, Boolean.TRUE)) {
            context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_rating_3});
            }

            context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_rating_4});
            }

            if ((String)this.from != null) {
               context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
               if (context != null) {
                  AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating_3});
               }

               context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
               if (context != null) {
                  AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating_4});
               }
            }
         } else {
            context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_rating_7});
            }

            context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_rating_8});
            }

            if ((String)this.from != null) {
               context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
               if (context != null) {
                  AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating_7});
               }

               context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
               if (context != null) {
                  AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating_8});
               }
            }
         }

         ((RatingSecondaryFilterDialog)this.dialog).dismissAllowingStateLoss();
         // The dialog is dismissed before this callback runs, the reverse of type 1's order.
         // Unlike dismiss, dismissAllowingStateLoss does not throw when the host's state has
         // already been saved.
         callback = ((RatingSecondaryFilterDialog)this.dialog).callback;
         if (callback != null) {
            Unit result = (Unit)callback.invoke(view.getId());
         }
         break;
      case 1:
         if (Intrinsics.areEqual((Boolean)this.isFormal, Boolean.TRUE)) {
            context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_rating_2});
            }

            context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_rating_4});
            }

            if ((String)this.from != null) {
               context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
               if (context != null) {
                  AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating_2});
               }

               context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
               if (context != null) {
                  AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating_4});
               }
            }
         } else {
            context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_rating_6});
            }

            context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
            if (context != null) {
               AnalyticsKt.analysis(context, new int[]{R.string.anal_rating_8});
            }

            if ((String)this.from != null) {
               context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
               if (context != null) {
                  AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating_6});
               }

               context = ((RatingSecondaryFilterDialog)this.dialog).getContext();
               if (context != null) {
                  AnalyticsKt.analysis(context, new int[]{R.string.anal_home, R.string.anal_rating_8});
               }
            }
         }

         callback = ((RatingSecondaryFilterDialog)this.dialog).callback;
         if (callback != null) {
            Unit result = (Unit)callback.invoke(view.getId());
         }

         // Set only on the type 1 path, whichever isFormal branch ran, and after the callback has
         // returned.
         SPUtil.setSP("five_stars", Boolean.TRUE);
         ((RatingSecondaryFilterDialog)this.dialog).dismissAllowingStateLoss();
         return;
      default:
         // Any type other than 0 or 1 throws a NullPointerException.
         throw null;
      }
   }

   public SecondaryOptionClickListener(int type, Object dialog, Object isFormal, Object from) {
      super();
      this.type = type;
      this.dialog = dialog;
      this.isFormal = isFormal;
      this.from = from;
   }
}
